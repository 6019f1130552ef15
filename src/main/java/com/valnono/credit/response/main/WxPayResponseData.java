package com.valnono.credit.response.main;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat pay parameters for one order, handed to the WeChat SDK as they come.
 */
public class WxPayResponseData {
    public String appid = "";
    public String partnerid = "";
    public String prepayid = "";
    public String noncestr = "";
    public String timestamp = "";
    @SerializedName("package")
    public String packageX = "";
    public String sign = "";
}
