/*
 * Presenter that sends three order requests, each carrying the stored login token and the order
 * number. On success, each request calls the matching PayView method.
 */
package com.valnono.credit.pay;

import android.util.ArrayMap;

import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseSubsribe;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.response.main.WxPayResponseData;
import com.valnono.utils.ToastUtils;

public class PayPresent extends BasePresenter<PayView> {
    /**
     * Reports a completed share. On success the view proceeds to the next screen.
     */
    public void shareCallbak(String orderNo) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        params.put("orderNo", orderNo);
        add(getApiService().shareSuccess(params), new BaseSubsribe<Result<Object>, PayView>(getView(), true) {
            @Override
            public void onSuccess(Result<Object> result) {
                super.onSuccess(result);
                getView().shareSuccess();
            }

        }, true);
    }
    public void wxPayResponseData(String orderNo){
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        params.put("orderNo", orderNo);
        add(getApiService().wxPay(params), new BaseSubsribe<Result<WxPayResponseData>, PayView>(getView(), true) {
            @Override
            public void onSuccess(Result<WxPayResponseData> result) {
                super.onSuccess(result);
                // Passes the payment data to the view, which registers its listener and then
                // starts the payment.
                getView().payResponseData(result.data);
            }

        }, true);
    }
    /**
     * Confirms the payment with the server after the payment result reports success. Only a
     * successful reply lets the view move on.
     */
    public void wxPayStatus(String orderNo) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        params.put("orderNo", orderNo);
        add(getApiService().wxPayStatus(params), new BaseSubsribe<Result<Object>, PayView>(getView(), true) {
            @Override
            public void onSuccess(Result<Object> result) {
                super.onSuccess(result);
                getView().payResponseStatus();
            }

            @Override
            protected void onErrorCode(int code) {
                super.onErrorCode(code);
                // Error code 1 adds a payment-failed toast on top of the base error handling.
                if (code == 1) {
                    ToastUtils.showToast("支付失败！");
                }
            }
        }, true);
    }
}
