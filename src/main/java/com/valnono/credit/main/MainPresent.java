/*
 * Loads home-screen data for a MainView, fetches profile details and requests pay orders through
 * the API service, registering each request with add. Home data takes a cache-then-network path:
 * any list stored under one disk-cache key is shown first, then a fresh request overwrites the
 * cache and shows the new list. As a result, mainDataSuccess may be called twice per load. Profile
 * data is written into PreferencesConfig, where MainOneAdapter reads the avatar and nickname and
 * MainThreeAdapter reads the report count.
 */
package com.valnono.credit.main;

import android.util.ArrayMap;

import com.valnono.credit.base.cache.DiskCacheManager;
import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseSubsribe;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.response.main.MainDataResposeList;
import com.valnono.credit.response.main.PayOrderResponseData;
import com.valnono.credit.response.main.PersonInfoResponseData;

import java.util.ArrayList;

public class MainPresent extends BasePresenter<MainView> {

    /**
     * The same key is used for reading in getCacheData and for writing in getMainData, so the two
     * must stay in step for the cache to hit.
     */
    private static final String CACHE_HOME_KEY = "homeDataFromJson";

    public void getCacheData(DiskCacheManager cacheManager) {
        // The result is null when nothing has been cached yet, for example on first run. The view
        // is then left untouched until the network answers.
        ArrayList<MainDataResposeList> mainData = (ArrayList<MainDataResposeList>) cacheManager.getSerializable(CACHE_HOME_KEY);
        if (mainData != null) {
            getView().mainDataSuccess(mainData);
        }
        // Runs on every call, hit or miss, so cached data only stands in until the request
        // completes.
        getMainData(cacheManager);
    }

    public void getMainData(DiskCacheManager cacheManager) {
        // The home request carries no parameters.
        ArrayMap<String, Object> map = new ArrayMap<>();
        add(getApiService().mainData(map), new BaseSubsribe<Result<ArrayList<MainDataResposeList>>, MainView>(getView()) {
            @Override
            public void onSuccess(Result<ArrayList<MainDataResposeList>> result) {
                super.onSuccess(result);
                // The cache is written before the view is told, so the next getCacheData call
                // starts from this list.
                cacheManager.put(CACHE_HOME_KEY, result.data);
                getView().mainDataSuccess(result.data);
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
                // Only the home request reports failure to the view. The profile and pay-order
                // requests leave error handling to BaseSubsribe.
                getView().error();
            }
        });
    }

    public void getPersonInfo() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        add(getApiService().personData(map), new BaseSubsribe<Result<PersonInfoResponseData>, MainView>(getView()) {
            @Override
            public void onSuccess(Result<PersonInfoResponseData> result) {
                super.onSuccess(result);
                PreferencesConfig.HEADIMG.set(result.data.img);
                PreferencesConfig.NICKNAME.set(result.data.nickName);
                PreferencesConfig.REPORTCOUNT.set(result.data.reportCount);
                getView().personSuccess();
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    /**
     * position is not sent. It is only passed back to payOrderSuccess so the view can match the
     * reply to the tapped row.
     */
    public void getPayOrder(String position, String type) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("type", type);
        add(getApiService().payOrder(map), new BaseSubsribe<Result<PayOrderResponseData>, MainView>(getView()) {
            @Override
            public void onSuccess(Result<PayOrderResponseData> result) {
                super.onSuccess(result);
                getView().payOrderSuccess(position, result.data);
            }

            @Override
            protected void onError(String msg) {
                super.onError(msg);
            }
        });
    }
}
