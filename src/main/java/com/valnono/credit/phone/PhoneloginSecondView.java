/*
 * Screen callbacks, extending ShowLoadView, that report request outcomes with or without data.
 */
package com.valnono.credit.phone;

import com.valnono.credit.base.view.ShowLoadView;

public interface PhoneloginSecondView extends ShowLoadView {
    void successVerifyCode();

    void error();

    void success(String data);

    void errorCode2();
}
