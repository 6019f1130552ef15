/*
 * Listener invoked with two Strings through callback.
 */
package com.valnono.credit.base.callback;

public interface CallbackTwo {
    void callback(String one,String two);
}
