/*
 * Callback through which ProtocalPresent delivers a loaded protocol to its screen.
 */
package com.valnono.credit.main;

import com.valnono.credit.base.view.ShowLoadView;
import com.valnono.credit.response.main.ProtocalResponseData;

public interface ProtocalView extends ShowLoadView {
    void mainDataSuccess(ProtocalResponseData data);
}
