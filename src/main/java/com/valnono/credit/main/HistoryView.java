/*
 * Callbacks HistoryPresent uses to deliver a history page, a server error or a network failure.
 */
package com.valnono.credit.main;

import com.valnono.credit.base.view.ShowLoadView;
import com.valnono.credit.response.main.HistoryReportResponseData;

public interface HistoryView extends ShowLoadView {
    void success(HistoryReportResponseData data);

    void error();

    void neterror();
}
