package com.valnono.credit.response.main;

/**
 * One history row; every field defaults to an empty string rather than null.
 */
public class HistoryReportList {
    public String id = "";// 为用户id或ID
    public String type = "";// 为类型
    public String name = "";// 姓名
    public String phone = "";// 手机号
    public String alipay = "";// 支付宝
    public String time = "";// 时间
    public String orderNo = "";// 存历史查询的订单号
}
