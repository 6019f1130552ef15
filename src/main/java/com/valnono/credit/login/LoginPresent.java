/*
 * Presenter for the login screen: checks the phone number and code, sends requests through the
 * base presenter's API service, and reports through LoginView. getVerifyCode sends the phone
 * number encrypted and, once the server accepts, starts verifySuccess's 60-tick countdown on the
 * button. login sends the phone number and code, saves the returned token and calls loginSuccess.
 */
package com.valnono.credit.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.valnono.credit.R;
import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseSubsribe;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.utils.AESCipher;
import com.valnono.utils.LogUtil;
import com.valnono.utils.MatchUtils;
import com.valnono.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class LoginPresent extends BasePresenter<LoginView> {

    public void getVerifyCode(String phone, TextView textView, Activity mContext) {
        // Checks run in order, empty first and then format; only a valid number reaches the
        // request.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.login_phone_empty);
        } else if (!MatchUtils.isMobilePhone(phone)) {
            ToastUtils.showToast(R.string.login_phone_error);
        } else {
            ArrayMap<String, Object> param = new ArrayMap<>();
            // The phone number is encrypted with AESCipher before it goes into the request.
            param.put("phone", AESCipher.encrypt("YOUR_AES_KEY_HERE", phone));
            add(getApiService().getVerifyCode(param), new BaseSubsribe<Result<Object>, LoginView>(getView(), true) {
                @Override
                public void onSuccess(Result<Object> result) {
                    LogUtil.i("fdsafasgafsfsfasd  success",result.toString());
                    ToastUtils.showToast(R.string.send_verify_code_success);
                    // The countdown starts only after the server accepts the request.
                    verifySuccess(textView,mContext);
                }

                @Override
                protected void onError(String msg) {
                    super.onError(msg);
                }

            },true);
        }
    }

    public void verifySuccess(TextView textView, Activity mContext) {
        // interval(0, 1s) emits 0 at once and then one value per second; take(60) keeps ticks 0 to
        // 59 and then completes. The label reads 60s at once, counts down to 1s, and onCompleted
        // resets it.
        addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs before the first tick: the button looks disabled and loses its
                        // listener, so repeated taps cannot request another code.
                        textView.setActivated(false);
                        textView.setOnClickListener(null);
                    }

                    @Override
                    public void onCompleted() {
                        textView.setActivated(true);
                        // The cast needs the activity to implement View.OnClickListener, as
                        // LoginActivity does; otherwise it throws ClassCastException.
                        textView.setOnClickListener((View.OnClickListener) mContext);
                        textView.setText(R.string.login_verifycode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only the listener is restored; the activated state and the
                        // countdown text stay as they were.
                        textView.setOnClickListener((View.OnClickListener) mContext);
                    }

                    @Override
                    public void onNext(Long tick) {
                        // 60 - tick is long arithmetic and is then joined to "s": tick 3 shows
                        // "57s".
                        textView.setText(60 - tick + "s");
                    }
                }));
    }

    public void login(String phone,String verifycode) {
        // Same phone checks as getVerifyCode, plus a check that the code is not empty; the code's
        // length is not checked.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.string.login_phone_empty);
        } else if (!MatchUtils.isMobilePhone(phone)) {
            ToastUtils.showToast(R.string.login_phone_error);
        } else if (TextUtils.isEmpty(verifycode)) {
            ToastUtils.showToast(R.string.login_verify_code_empty);
        } else {
            ArrayMap<String, Object> param = new ArrayMap<>();
            param.put("phone", phone);
            param.put("verifyCode", verifycode);
            // only the parameter names are logged, never the verification code
            LogUtil.i("fdsafasgafsfsfasd",param.keySet().toString());
            add(getApiService().login(param), new BaseSubsribe<Result<String>, LoginView>(getView(), true) {
                @Override
                public void onSuccess(Result<String> result) {
                    // The token is saved before loginSuccess, so it is stored by the time the
                    // activity finishes.
                    PreferencesConfig.TOKEN.set(result.data);
                    getView().loginSuccess();
                }

                @Override
                protected void onError(String msg) {
                    super.onError(msg);
                }

            },true);
        }
    }
}
