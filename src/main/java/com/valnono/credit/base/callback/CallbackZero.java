/*
 * Listener with no arguments, invoked through callback.
 */
package com.valnono.credit.base.callback;

public interface CallbackZero {
    void callback();
}
