/*
 * Static helper around one shared WeChat SDK API object: it builds payment and login requests,
 * checks whether WeChat is installed and which API level it supports, and opens the app. The API
 * object is created by the first getInstrance call and reused afterwards. mListener is the shared
 * slot that WXPayEntryActivity reads when a payment result arrives. setOnRespListener must
 * therefore be called before wechatPay for the result to reach anyone.
 */
package com.valnono.credit.wxapi;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valnono.credit.response.main.WxPayResponseData;

public class Wechatpay {

	static final String APP_ID = "YOUR_WECHAT_APP_ID";

	/**
	 * Created lazily and shared by both getInstrance variants; whichever runs first decides how it
	 * is created.
	 */
	private static IWXAPI wechatapi;
    public static WXPayClickListener mListener;

	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

    /**
     * Creates and registers the API object on the first call only; later calls return the same
     * object, whatever Context is passed.
     */
    public static IWXAPI getInstrance(Context mContext){
		if (wechatapi == null) {
			wechatapi = WXAPIFactory.createWXAPI(mContext,APP_ID,false);
			wechatapi.registerApp(APP_ID);
		}
		return wechatapi;
	}
    public static IWXAPI getInstrance2(Context mContext){
        if (wechatapi == null) {
            wechatapi = WXAPIFactory.createWXAPI(mContext, APP_ID);
            wechatapi.registerApp(APP_ID);
        }
        return wechatapi;
    }
    public static void setOnRespListener(WXPayClickListener listener){
        mListener = listener;
    }

	/**
	 * Copies the prepay fields of data into a PayReq one to one. The request is sent only when the
	 * installed WeChat reports at least the SDK's pay API level; otherwise a short toast is shown
	 * and nothing is sent.
	 */
	public static void wechatPay(Context mContext, WxPayResponseData data) {
		PayReq req = new PayReq();
		req.appId = data.appid;
		req.partnerId = data.partnerid;
		req.prepayId = data.prepayid;
		req.nonceStr = data.noncestr;
		req.timeStamp = data.timestamp;
		req.packageValue = data.packageX;
		req.sign = data.sign;
		if(!isWXInstalled(mContext)){
            Log.i("wechat_pay","是否进行注册" + isWXInstalled(mContext));
			getInstrance(mContext).registerApp(APP_ID);
		}
		if(!Wechatpay.getPaySupported(mContext)){
			Toast.makeText(mContext, "当前微信版本不支持支付，请升级", Toast.LENGTH_SHORT).show();
			return;
		}
		boolean send = getInstrance(mContext).sendReq(req);
		Log.i("wechat_pay","发起支付操作" + send);
	}

    /**
     * 检测 微信版本是否 支持 微信分享到朋友圈
     */
	public static boolean getVersion(Context mContext){
	    int wxSdkVersion = getInstrance(mContext).getWXAppSupportAPI();
	    // True when the reported level equals or exceeds the fixed constant.
	    return wxSdkVersion >= TIMELINE_SUPPORTED_VERSION ;
    }

    /**
     * 判断 是否 安装了 微信
     */
	public static boolean isWXInstalled(Context mContext) {
		return getInstrance(mContext).isWXAppInstalled();
	}

	/**
	 * 判断 当前 版本是否 支持支付
	 */

	public static boolean getPaySupported(final Context mContext){
		int wxSdkVersion = getInstrance(mContext).getWXAppSupportAPI();
		// Any API level below the SDK's pay level is treated as not supporting pay.
		if(wxSdkVersion >= Build.PAY_SUPPORTED_SDK_INT){
			return  true;
		}
		return false;

	}
	/**
	 * 启动 微信
	 */
	public static  boolean getOpenWXApp(Context mContext){
        return getInstrance(mContext).openWXApp();
    }

    /**
     * 打开 微信 接口
     */
    public static boolean openWeChat(Context mContext) {
         return getInstrance(mContext).openWXApp(); //打开微信
    }

    /**
     * 登录 当前微信
     */
    public static boolean loginWeChat(Context mContext) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo"; //用户信息
        req.state = "mapbar_weixin_login_state";
        return getInstrance(mContext).sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type yields only the current milliseconds; otherwise the type is prefixed, e.g.
        // "img" at time 1000 gives "img1000".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
