/*
 * A payment screen for one order, opened through startActivity, which packs the order id, type,
 * task id and title into extras that init reads back. Both the share icon and the confirm button
 * do nothing but show a hint until the agreement checkbox is ticked. Sharing goes through
 * OnekeyShare, and paying asks the presenter for WeChat payment data before launching the payment.
 * Both paths end in enterToNext, which waits briefly, opens the next screen chosen by type and
 * finishes this one.
 */
package com.valnono.credit.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valnono.credit.R;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.ui.ToolbarActivity;
import com.valnono.credit.base.ui.webview.CommonWebviewActivity;
import com.valnono.credit.main.ProtocalActivity;
import com.valnono.credit.phone.PhoneLoginActivity;
import com.valnono.credit.response.main.WxPayResponseData;
import com.valnono.credit.wxapi.Wechatpay;
import com.valnono.credit.zfb.ZfbActivity;
import com.valnono.utils.HandlerUtil;
import com.valnono.utils.LogUtil;
import com.valnono.utils.TextUtils;
import com.valnono.utils.ToastUtils;

import java.util.HashMap;

public class PayActivity extends ToolbarActivity<PayPresent> implements PayView{

    @BindView(R.id.cb_xieyi)
    CheckBox cb_xieyi;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    /**
     * These empty defaults are replaced in init by the intent extras, which are null for any extra
     * the caller did not put.
     */
    public String type = "";
    public String orderId = "";
    public String taskId = "";
    public String title = "";
    public static final String ORDERID = "orderId";
    public static final String TYPE = "type";
    public static final String TASKID = "taskid";
    public static final String TITLE = "title";
    /**
     * Static launcher that pairs with init: the four extras use the same keys that init reads
     * back.
     */
    public static void startActivity(Activity activity, String orderId, String type, String taskId, String title){
        Intent intent = new Intent(activity,PayActivity.class);
        intent.putExtra(ORDERID,orderId);
        intent.putExtra(TYPE,type);
        intent.putExtra(TASKID,taskId);
        intent.putExtra(TITLE,title);
        activity.startActivity(intent);
    }
    @Override
    protected void init(){
        getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mContext,R.color.white));
        setStatusBar(R.color.colorPrimaryDark);
        setStatusBarTextColor(true);

        // The toolbar views are looked up before super.init() runs, and the placeholder title set
        // here is overwritten with the title extra further down.
        toolBar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.error_title);
        super.init();
        Intent intent = getIntent();
        if (intent!= null){
            orderId = intent.getStringExtra(ORDERID);
            taskId = intent.getStringExtra(TASKID);
            type = intent.getStringExtra(TYPE);
            title = intent.getStringExtra(TITLE);
        }
        toolbar_title.setText(title);
        initProtocal();
    }

    /**
     * Colors the protocol text from character index 6 to the end and makes that range tappable.
     * For a 10-character string this covers characters 6 to 9. The string must have at least 6
     * characters, or setSpan throws.
     */
    private void initProtocal(){
        String mystring = getString(R.string.protocol_inquire);
        SpannableString spanableInfo = new SpannableString(mystring);
        //第一个参数设置颜色 第二个第三个表示开始结束位置
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the underline that ClickableSpan draws by default, so the link shows
                // only the blue color.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(new Intent(mContext, ProtocalActivity.class));
            }
        };
        spanableInfo.setSpan(span,6,mystring.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(clickableSpan,6,mystring.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_xieyi.setText(spanableInfo);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // link would not open.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected PayPresent createPresenter(){
        return new PayPresent();
    }

    @Override
    protected int getContentViewLayoutID(){
        return R.layout.activity_pay;
    }

    /**
     * Both buttons share the same checkbox gate: if the agreement is unticked, the user gets a
     * hint toast and nothing else happens.
     */
    @OnClick({R.id.iv_share,R.id.tv_sure})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_share:
                if (cb_xieyi.isChecked()){
                    showShare();
                }else {
                    ToastUtils.showToast(R.string.protocol_inquire_hint);
                }
                break;
            case R.id.tv_sure:
                if (cb_xieyi.isChecked()){
                    mPresenter.wxPayResponseData(orderId);
                }else {
                    ToastUtils.showToast(R.string.protocol_inquire_hint);
                }
                break;
            default:
        }
    }

    /**
     * Runs after delay milliseconds. Type "1" opens phone login with the order id, "2" opens
     * ZfbActivity with the order and task ids, and "0" opens a web view of the report URL built
     * from the order id and the stored token. Any other type opens nothing, but finish() still
     * closes this screen.
     */
    private void enterToNext(int delay){
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("fdsafasfasdfsa","enter to next");
                if (type.equals("1")){
                    PhoneLoginActivity.startActivity(mContext,orderId);
                }else if(type.equals("2")){
                    ZfbActivity.startActivity(mContext,orderId,taskId);
                }else if (type.equals("0")){
                    CommonWebviewActivity.startActivity(mContext, TextUtils.appendText("https://www.risk-report.example/App/Reports/risk/orderNo/",
                            orderId,"/token/", PreferencesConfig.TOKEN.get()));
                }
                finish();
            }
        },delay);
    }

    private void showShare(){
        OnekeyShare share = new OnekeyShare();
        share.disableSSOWhenAuthorize();

        // Chooses one of three titles by the current time in milliseconds modulo 3. For example, a
        // time ending in 1000 gives 1000 % 3 = 1, so share_title_2 is used.
        long title_of_order = System.currentTimeMillis() % 3;
        String title;
        if (title_of_order == 0) {
            title = getString(R.string.share_title_1);
        } else if (title_of_order == 1) {
            title =getString(R.string.share_title_2);
        } else {
            title = getString(R.string.share_title_3);
        }
        // Builds a title such as "[label]title", where the label is risk evaluation for type "0",
        // phone evaluation for "1", and the third label for any other type.
        share.setTitle(TextUtils.appendText("[",type.equals("0") ? getString(R.string.main_risk_evaluate) :
                type.equals("1") ? getString(R.string.main_phone_evalute) : getString(R.string.main_zfb_evalute)
                ,"]",title));

        share.setText("个人信贷风险，通信记录，出行记录，消费记录大数据查询");
        share.setImageData(BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher));
        share.setUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.valnono.credit");
        share.setTitleUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.valnono.credit");

        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(R.string.share_success);
                // For type "0" the share is first reported to the server, and the server's success
                // reply proceeds through shareSuccess. Other types proceed straight away after 800
                // ms.
                if (type.equals("0")) {//风险测评

                    mPresenter.shareCallbak(orderId);
                }else {
                    enterToNext(800);
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(R.string.share_failed);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(R.string.share_cancel);
            }
        });
        share.show(this);
    }
    /**
     * Called by the presenter once the server accepts the share report.
     */
    @Override
    public void shareSuccess(){
        enterToNext(200);
    }

    /**
     * The response listener is registered before the payment is launched, so it is already in
     * place when the payment result comes back.
     */
    @Override
    public void payResponseData(WxPayResponseData data){
        payCallback();
        Wechatpay.wechatPay(mContext,data);
    }
    /**
     * Called only after the server confirms the payment status, not directly on the payment
     * response.
     */
    @Override
    public void payResponseStatus(){
        ToastUtils.showToast(R.string.pay_success);
        enterToNext(100);
    }
    /**
     * Failure codes and cancellation only show a toast. ERR_OK asks the server to confirm the
     * order's status, and any code not listed here is ignored.
     */
    public void payCallback(){
        Wechatpay.setOnRespListener(response->{
            Log.i("wechat_pay", "onResp" + response.errStr + "   " + response.errCode);
            switch (response.errCode) {
                case BaseResp.ErrCode.ERR_COMM:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ToastUtils.showToast(R.string.pay_failed);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast(R.string.pay_cancel);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    mPresenter.wxPayStatus(orderId);
                    break;
            }
        });
    }
}
