/*
 * Validates the three risk-login inputs, then sends them with the stored token as one request
 * through getApiService().riskLogin, registered with add. The subscriber relays progress to the
 * view: onStart calls start, onSuccess shows the server message in a toast and hands data to
 * success, and onError calls error. Each override runs its super method first.
 */
package com.valnono.credit.risk;

import android.util.ArrayMap;

import com.valnono.credit.R;
import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseSubsribe;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.utils.LogUtil;
import com.valnono.utils.MatchUtils;
import com.valnono.utils.TextUtils;
import com.valnono.utils.ToastUtils;

public class RiskLoginPresent extends BasePresenter<RiskloginView> {

    public void riskLogin(String name, String phone, String idNo) {
        // checkParam returns true on failure, so a bad field stops here after its toast and no
        // request is sent.
        if (checkParam(name, phone, idNo)) return;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("name", name);
        map.put("phone", phone);
        map.put("idCard", idNo);
        add(getApiService().riskLogin(map), new BaseSubsribe<Result<String>, RiskloginView>(getView(), true) {
            @Override
            public void onSuccess(Result<String> stringResult) {
                super.onSuccess(stringResult);
                ToastUtils.showToast(stringResult.message);
                getView().success(stringResult.data);
            }

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.i("sssssssssssssfsdf", "start");
                getView().start();
            }

            @Override
            protected void onError(String message) {
                super.onError(message);
                getView().error();
            }
        }, true);
    }

    /**
     * Checks stop at the first failure, in the order name empty, phone empty, phone format, ID
     * empty. For example, name "" with phone "abc" shows only the name toast. The ID number is
     * only checked for being empty.
     */
    public Boolean checkParam(String name, String phone, String idNo) {
        if (TextUtils.equals(name, "")) {
            ToastUtils.showToast(R.string.risk_login_name_hint);
            return true;
        }
        if (TextUtils.equals(phone, "")) {
            ToastUtils.showToast(R.string.login_phone_hint);
            return true;
        }
        if (!MatchUtils.isMobilePhone(phone)) {
            ToastUtils.showToast(R.string.login_phone_error);
            return true;
        }
        if (TextUtils.equals(idNo, "")) {
            ToastUtils.showToast(R.string.risk_login_card_hint);
            return true;
        }
        return false;
    }
}
