/*
 * Requests one page of the user's report history and passes the outcome to the HistoryView. The
 * view gets the parsed data on success, error() on a server error and neterror() on a network
 * failure.
 */
package com.valnono.credit.main;

import android.util.ArrayMap;

import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseSubsribe;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.response.main.HistoryReportResponseData;

public class HistoryPresent extends BasePresenter<HistoryView> {
    /**
     * The caller supplies pageNumber. The page size is fixed at 10, and the stored login token
     * goes with every request.
     */
    public void histotyReportList(int pageNumber) {
        ArrayMap<String, Object> param = new ArrayMap<>();
        param.put("pageNumber", pageNumber);
        param.put("pageSize", 10);
        param.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        // add registers the request with the base presenter. Each callback calls super first, so
        // the base subscriber's handling runs before the view is told.
        add(getApiService().historyReport(param), new BaseSubsribe<Result<HistoryReportResponseData>, HistoryView>(getView()) {
            @Override
            public void onSuccess(Result<HistoryReportResponseData> tResult) {
                super.onSuccess(tResult);
                getView().success(tResult.data);
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                getView().error();
            }

            @Override
            public void errorNetWork() {
                super.errorNetWork();
                getView().neterror();
            }
        });
    }
}
