/*
 * Callback through which a WeChat SDK response is passed on to a registered listener.
 */
package com.valnono.credit.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface WXPayClickListener {
   void onResp(BaseResp resp);
}
