package com.valnono.credit.risk;

import com.valnono.credit.base.view.ShowLoadView;

/**
 * start() marks a request beginning; success and error both end it.
 */
public interface RiskloginView extends ShowLoadView {
    void success(String data);

    void error();

    void start();
}
