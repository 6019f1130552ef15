/*
 * Listener invoked with one String through callback.
 */
package com.valnono.credit.base.callback;

public interface CallbackOne {
    void callback(String one);
}
