/*
 * Fetches one protocol by id through the API service, sending the id as protocolId, and hands the
 * result data to the view's mainDataSuccess. Failures are handled only by BaseSubsribe, since
 * onError is not overridden.
 */
package com.valnono.credit.main;

import android.util.ArrayMap;

import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseSubsribe;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.response.main.ProtocalResponseData;

public class ProtocalPresent extends BasePresenter<ProtocalView> {

    public void getMainData(String protocolId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("protocolId", protocolId);
        add(getApiService().protocal(map), new BaseSubsribe<Result<ProtocalResponseData>, ProtocalView>(getView()) {
            @Override
            public void onSuccess(Result<ProtocalResponseData> result) {
                super.onSuccess(result);
                getView().mainDataSuccess(result.data);
            }
        });
    }

}
