/*
 * Screen callbacks, extending ShowLoadView, for a request starting, several success variants with
 * or without data, and failure.
 */
package com.valnono.credit.phone;

import com.valnono.credit.base.view.ShowLoadView;

public interface PhoneloginView extends ShowLoadView {
    void successCode2(String data);

    void success(String data);

    void error();

    void successCode3();

    void start();

    void successVerifyCode();
}
