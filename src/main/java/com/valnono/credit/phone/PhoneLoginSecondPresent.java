/*
 * Holds the requests for the second login step: the SMS resend with its 60-second countdown, and
 * the final submit of the SMS code. Results reach PhoneLoginSecondActivity through
 * successVerifyCode, success and errorCode2.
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

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class PhoneLoginSecondPresent extends BasePresenter<PhoneloginSecondView> {
    public void verifySuccess(TextView tv_get_verify, Activity mContext) {
        // Same 60-step countdown as the first step: the label goes "60s" at tick 0 down to "1s"
        // at 59, then resets.
        addSubscription(Observable.interval(0, 1, TimeUnit.SECONDS).take(60).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Long>() {
            @Override
            public void onStart() {
                super.onStart();
                tv_get_verify.setActivated(false);
                // The listener is removed before the first tick, so no resend can be sent while
                // the countdown runs.
                tv_get_verify.setOnClickListener(null);
            }

            @Override
            public void onCompleted() {
                tv_get_verify.setActivated(true);
                // Restoring the listener needs mContext to implement View.OnClickListener.
                tv_get_verify.setOnClickListener((View.OnClickListener) mContext);
                tv_get_verify.setText(R.string.login_verifycode);
            }

            @Override
            public void onError(Throwable e) {
                tv_get_verify.setOnClickListener((View.OnClickListener) mContext);
            }

            @Override
            public void onNext(Long tick) {
                tv_get_verify.setText((60 - tick) + "s");
            }
        }));
    }

    /**
     * The view starts a new countdown only after a successful send.
     */
    public void getVerifyCode(String reqId, String type) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("reqId", reqId);
        params.put("type", type);
        add(getApiService().telephoneVerifyCode(params), new BaseSubsribe<Result<Object>, PhoneloginSecondView>(getView(), true) {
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

    /**
     * Submits the SMS code for the order together with the stored login token and the reqId from
     * the first step.
     */
    public void teleSecondData(String orderNo, String reqId, String smsCode) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        params.put("orderNo", orderNo);
        params.put("reqId", reqId);
        params.put("smsCode", smsCode);
        add(getApiService().telephoneSecond(params), new BaseSubsribe<Result<Object>, PhoneloginSecondView>(getView(), true) {
            @Override
            public void onSuccess(Result<Object> result) {
                super.onSuccess(result);
                getView().success(result.message);
            }

            @Override
            protected void onNotSuccess(Result<Object> requestResult) {
                super.onNotSuccess(requestResult);
                // Only code 2 closes the screen; other failure codes get just the base class
                // handling.
                if (requestResult.code == 2) {
                    getView().errorCode2();
                }
            }
        }, true);
    }
}
