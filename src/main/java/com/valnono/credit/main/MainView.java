/*
 * Callbacks that MainPresent invokes on the main screen: home list loaded, home load failed,
 * profile saved to preferences, and pay order created for a tapped row.
 */
package com.valnono.credit.main;

import com.valnono.credit.base.view.ShowLoadView;
import com.valnono.credit.response.main.MainDataResposeList;
import com.valnono.credit.response.main.PayOrderResponseData;

import java.util.ArrayList;

public interface MainView extends ShowLoadView {
    void mainDataSuccess(ArrayList<MainDataResposeList> data);

    void error();

    void personSuccess();

    void payOrderSuccess(String position, PayOrderResponseData data);
}
