/*
 * Declares the server's form-POST endpoints as a Retrofit interface whose implementation
 * ApiServiceModule builds. Each method takes its request fields as an ArrayMap, which Retrofit
 * form-encodes and posts to the matching ApiDefine URL. Gson parses each reply into a Result, and
 * the type of its data differs per call. Calls return RxJava 1 Observables, so nothing is sent
 * until something subscribes.
 */
package com.valnono.credit.base.net;

import android.util.ArrayMap;

import com.valnono.credit.response.main.HistoryReportResponseData;
import com.valnono.credit.response.main.MainDataResposeList;
import com.valnono.credit.response.main.PayOrderResponseData;
import com.valnono.credit.response.main.PersonInfoResponseData;
import com.valnono.credit.response.main.PhoneLoginResponseData;
import com.valnono.credit.response.main.ProtocalResponseData;
import com.valnono.credit.response.main.WxPayResponseData;
import com.valnono.credit.response.main.ZfbCheckResponseData;

import java.util.ArrayList;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The annotation URLs are absolute, so Retrofit ignores the base URL passed to
 * getBaseApiService(..., url) for these methods, and only the apiBase interceptor can redirect
 * them. A field map must not hold a null key or value, since Retrofit rejects those with
 * IllegalArgumentException. Values that are not Strings are sent in their toString form.
 */
public interface ApiService {

    /**
     * 历史报告
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.HISTORYREPORT)
    Observable<Result<HistoryReportResponseData>> historyReport(@FieldMap ArrayMap<String, Object> map);

    /**
     * 验证码
     *
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.VERIFYCODE)
    Observable<Result<Object>> getVerifyCode(@FieldMap ArrayMap<String, Object> map);

    /**
     * Get协议文本信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.PROTOCAL)
    Observable<Result<ProtocalResponseData>> protocal(@FieldMap ArrayMap<String,Object> map);

    /**
     * 登录接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.LOGIN)
    Observable<Result<String>> login(@FieldMap ArrayMap<String,Object> map);

    /**
     * 首页数据接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.MAINDATA)
    Observable<Result<ArrayList<MainDataResposeList>>> mainData(@FieldMap ArrayMap<String,Object> map);

    /**
     * 微信支付请求付款信息
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.WXPAY)
    Observable<Result<WxPayResponseData>> wxPay(@FieldMap ArrayMap<String,Object> map);

    /**
     * 手机运营商登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.PHONELOGIN)
    Observable<Result<PhoneLoginResponseData>> phoneLogin(@FieldMap ArrayMap<String,Object> map);

    /**
     * 风险评估登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.RISKLOGIN)
    Observable<Result<String>> riskLogin(@FieldMap ArrayMap<String,Object> map);

    /**
     * 支付宝轮训查询接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.ZFBQUERY)
    Observable<Result<Object>> zfbQuery(@FieldMap ArrayMap<String, Object> map);

    /**
     * Posts to the same endpoint as zfbQuery, and only the parsing of data differs. Here data is
     * read into ZfbCheckResponseData, while zfbQuery's Object gets Gson's generic maps, lists,
     * strings, doubles or booleans.
     */
    @FormUrlEncoded
    @POST(ApiDefine.ZFBQUERY)
    Observable<Result<ZfbCheckResponseData>> zfbQueryNew(@FieldMap ArrayMap<String, Object> map);


    /**
     * 支付宝完成轮巡接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.ZFBDONE)
    Observable<Result<Object>> zfbDone(@FieldMap ArrayMap<String, Object> map);

    /**
     * 手机运营商第一次验证码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.PAYORDER)
    Observable<Result<PayOrderResponseData>> payOrder(@FieldMap ArrayMap<String,Object> map);

    /**
     * 个人信息接口
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.PERSONINFO)
    Observable<Result<PersonInfoResponseData>> personData(@FieldMap ArrayMap<String, Object> map);

    /**
     * 微信支付完成后查询结果
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.PAYSTATUS)
    Observable<Result<Object>> wxPayStatus(@FieldMap ArrayMap<String, Object> map);

    /**
     * 分享成功
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.SHARESUCCESS)
    Observable<Result<Object>> shareSuccess(@FieldMap ArrayMap<String, Object> map);

    /**
     * 运营商第二次验证码
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.TELEPHONEVERIFYCODE)
    Observable<Result<Object>> telephoneVerifyCode(@FieldMap ArrayMap<String,Object> map);

    /**
     * 运营商第二次登录
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST(ApiDefine.TELEPHONESECOND)
    Observable<Result<Object>> telephoneSecond(@FieldMap ArrayMap<String, Object> map);

}
