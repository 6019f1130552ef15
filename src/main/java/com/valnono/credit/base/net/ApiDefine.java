/*
 * Holds the server's endpoint URLs as compile-time String constants, each made by appending a path
 * to the shared base IP. Because they are constant expressions, ApiService can use them inside its
 * Retrofit annotations.
 */
package com.valnono.credit.base.net;

public class ApiDefine {

    public final static String IP = "https://www.credit-service.example/";
    /**
     * Get协议
     */
    public final static String PROTOCAL = ApiDefine.IP + "creditCheck/API/getProtocol";

    /**
     * 登录接口
     */
    public final static String LOGIN = ApiDefine.IP + "creditCheck/user/login";

    /**
     * 获取验证码
     */
    public final static String VERIFYCODE = ApiDefine.IP + "creditCheck/user/smsVerify";

    /**
     * 首页数据
     */
    public final static String MAINDATA = ApiDefine.IP + "creditCheck/user/index";
    /**
     * 微信支付请求接口
     */
    public final static String WXPAY = ApiDefine.IP + "creditCheck/pay/wxPay";
    /**
     * 手机运营商登录
     */
    public final static String PHONELOGIN = ApiDefine.IP + "creditCheck/credit/applyTelecomReport";
    /**
     * 风险评估登录
     */
    public final static String RISKLOGIN = ApiDefine.IP + "creditCheck/credit/applyRiskEvaluation";
    /**
     * 支付宝查询
     */
    public final static String ZFBQUERY = ApiDefine.IP + "creditCheck/credit/getAlipayQR";
    /**
     * 支付宝完成
     */
    public final static String ZFBDONE = ApiDefine.IP+"creditCheck/credit/getAlipayData";
    /**
     * 历史报告List
     */
    public final static String HISTORYREPORT = ApiDefine.IP+"creditCheck/credit/historyList";
    /**
     * 个人信息验证
     */
    public final static String PAYORDER = ApiDefine.IP+"creditCheck/credit/beforApplyTelecomReport";
    /**
     * 个人信息获取
     */
    public final static String PERSONINFO = ApiDefine.IP+"creditCheck/credit/userInfo";
    /**
     * 微信支付结果
     */
    public final static String PAYSTATUS = ApiDefine.IP+"creditCheck/credit/getWxPayStatus";

    /**
     * 分享成功接口
     */
    public final static String SHARESUCCESS = ApiDefine.IP+"creditCheck/credit/shareWechart";

    /**
     * 运营商H5详情
     */
    public final static String PHONEDETAIL = ApiDefine.IP+"App/Reports/operator/orderNo/";

    /**
     * 支付宝H5详情
     */
    public final static String ZFBDETAIL = ApiDefine.IP+"App/Reports/alipay/orderNo/";

    /**
     * 风险详情H5
     */
    public final static String RISKDETAIL = ApiDefine.IP+"App/Reports/risk/orderNo/";

    /**
     * 手机运营商第二次验证码
     */
    public final static String TELEPHONEVERIFYCODE = ApiDefine.IP+"creditCheck/credit/telecomReportSms";

    /**
     * 手机运营商第二次登录
     */
    public final static String TELEPHONESECOND = ApiDefine.IP+"creditCheck/credit/applyTelecomReportSecond";
}
