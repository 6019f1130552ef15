/*
 * Holds the request logic for the first login step. phoneLogin checks the form in a fixed order,
 * builds the request map and turns each server answer into a callback on the view. start, success
 * and error gate the submit button, and the codes 2 and 3 move the view to the SMS round or to the
 * second step. getVerifyCode asks the server for an SMS code, and verifySuccess runs the countdown
 * that locks the get-code button.
 */
package com.valnono.credit.phone;

import android.app.Activity;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.valnono.credit.R;
import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseSubsribe;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.response.main.PhoneLoginResponseData;
import com.valnono.utils.MatchUtils;
import com.valnono.utils.TextUtils;
import com.valnono.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PhoneLoginPresent extends BasePresenter<PhoneloginView> {
    /**
     * Checks name, ID card, phone presence, phone format and phone code, in that order. The first
     * failure shows its toast, calls error() and sends nothing.
     */
    public void phoneLogin(String orderId, String name, String idcard, String phone, String code, String status, String reqId, String verifycode) {
        if (TextUtils.equals(name, "")) {
            ToastUtils.showToast(R.string.risk_login_name_hint);
            getView().error();
            return;
        }
        if (TextUtils.equals(idcard, "")) {
            ToastUtils.showToast(R.string.risk_login_card_hint);
            getView().error();
            return;
        }
        if (TextUtils.equals(phone, "")) {
            ToastUtils.showToast(R.string.login_phone_hint);
            getView().error();
            return;
        }
        if (!MatchUtils.isMobilePhone(phone)) {
            ToastUtils.showToast(R.string.login_phone_error);
            getView().error();
            return;
        }
        if (TextUtils.equals(code, "")) {
            ToastUtils.showToast(R.string.phone_login_code_hint);
            getView().error();
            return;
        }
        // loginOnlyToken is read from stored preferences at the moment of each call.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        params.put("orderNo", orderId);
        params.put("realName", name);
        params.put("phone", phone);
        params.put("idCard", idcard);
        params.put("phonePass", code);
        // Only in the SMS round (status "2") are status, reqId and smsCode added. An empty SMS
        // code stops the call at this point, after the other checks have passed.
        if (!TextUtils.equals(status, "")) {
            params.put("status", status);
            params.put("reqId", reqId);
            if (TextUtils.equals(verifycode, "")) {
                ToastUtils.showToast(R.string.login_verify_code_empty);
                getView().error();
                return;
            }
            params.put("smsCode", verifycode);
        }
        add(getApiService().phoneLogin(params), new BaseSubsribe<Result<PhoneLoginResponseData>, PhoneloginView>(getView()) {

            @Override
            public void onSuccess(Result<PhoneLoginResponseData> result) {
                super.onSuccess(result);
                getView().success(result.message);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Lets the view detach its submit listener before the request goes out.
                getView().start();
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                getView().error();
            }

            @Override
            protected void onNotSuccess(Result<PhoneLoginResponseData> requestResult) {
                super.onNotSuccess(requestResult);
                // Code 1 shows the server message only; the view gets no callback.
                if (requestResult.code == 1) {
                    ToastUtils.showToast(requestResult.message);
                    return;
                }
                if (requestResult.code == 2) {
                    ToastUtils.showToast(requestResult.message);
                    // Code 2 needs a data object in the response, because reqId is read from it.
                    getView().successCode2(requestResult.data.reqId);
                } else if (requestResult.code == 3) {
                    // Code 3 moves on without a toast. Any other code gets only the base class
                    // handling.
                    getView().successCode3();
                }
            }
        }, true);
    }

    /**
     * interval(0, 1s).take(60) emits 0 to 59, the first at once. The label therefore reads 60 -
     * tick, from "60s" at 0 down to "1s" at 59, and onCompleted then restores the label.
     */
    public void verifySuccess(TextView tv_get_verify, Activity mContext) {
        addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS).take(60).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the first tick, so the button is locked before the label
                // first changes.
                tv_get_verify.setActivated(false);
                tv_get_verify.setOnClickListener(null);
            }

            @Override
            public void onCompleted() {
                tv_get_verify.setActivated(true);
                // The cast requires the caller's Activity to implement View.OnClickListener; both
                // login screens do.
                tv_get_verify.setOnClickListener((View.OnClickListener) mContext);
                tv_get_verify.setText(R.string.login_verifycode);
            }

            @Override
            public void onError(Throwable e) {
                // On error only the listener is restored; the activated state and the label stay
                // as they were.
                tv_get_verify.setOnClickListener((View.OnClickListener) mContext);
            }

            @Override
            public void onNext(Long tick) {
                tv_get_verify.setText((60 - tick) + "s");
            }
        }));
    }

    /**
     * Requests an SMS code for reqId. The view starts the countdown only when the request
     * succeeds.
     */
    public void getVerifyCode(String reqId, String type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("reqId", reqId);
        params.put("type", type);
        add(getApiService().telephoneVerifyCode(params), new BaseSubsribe<Result<Object>, PhoneloginView>(getView(), true) {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                super.onSuccess(objectResult);
                getView().successVerifyCode();
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);

            }
        }, true);
    }
}
