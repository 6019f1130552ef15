/*
 * Callbacks that PayPresent invokes on the activity after each successful request.
 */
package com.valnono.credit.pay;

import com.valnono.credit.base.view.ShowLoadView;
import com.valnono.credit.response.main.WxPayResponseData;

public interface PayView extends ShowLoadView {
    void shareSuccess();
    void payResponseData(WxPayResponseData data);
    void payResponseStatus();
}
