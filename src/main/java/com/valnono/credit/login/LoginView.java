/*
 * Login screen contract: the loading and message callbacks, plus loginSuccess, which is called
 * after the token is saved.
 */
package com.valnono.credit.login;

import com.valnono.credit.base.view.ShowLoadView;

public interface LoginView extends ShowLoadView {
    
    void loginSuccess();
}
