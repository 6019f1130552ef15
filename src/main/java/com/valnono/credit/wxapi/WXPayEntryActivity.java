/*
 * Activity that the WeChat SDK opens to hand a payment result back to the app. On creation, and
 * again on each new intent, it passes the intent to the SDK, which dispatches it to onReq or
 * onResp. onResp forwards the response to the static listener held in Wechatpay and then closes
 * the activity.
 */
package com.valnono.credit.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A separate API object is created here rather than the Wechatpay one; onNewIntent relies
        // on it having been set in onCreate.
        api = WXAPIFactory.createWXAPI(this, Wechatpay.APP_ID);
        api.registerApp(Wechatpay.APP_ID) ;

        Intent intent = getIntent();
        api.handleIntent(intent, this) ;
        Log.i("wechat_pay activity", "onCreate");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("wechat_pay activity", "onRestart");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest intent before the SDK handles it.
        setIntent(intent);
        api.handleIntent(intent, this) ;
        Log.i("wechat_pay activity", "onNewIntent");
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("wechat_pay activity", "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // With no listener set the response is dropped, but the activity still finishes.
        if(Wechatpay.mListener != null) {
            Wechatpay.mListener.onResp(baseResp);
            Log.i("wechat_pay activity", "onResp" + baseResp.errStr + "   " + baseResp.errCode);

        }
        Log.i("wechat_pay activity", "finish");
        finish();
    }

}
