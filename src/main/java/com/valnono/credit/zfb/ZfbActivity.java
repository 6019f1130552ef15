/*
 * Screen that guides the user through two QR-code scans for an order and then waits for a report
 * to finish. It is the view side of ZfbPresent: it asks the presenter for the first code, shows
 * each Base64 image it gets back, and reacts to callbacks for success, expiry and scans by
 * switching view visibility and starting the next stage. scanProgress is shared state: it decides
 * whether an expiry callback may show the renew button, and which warning appears on leaving.
 * Leaving by back or the toolbar needs confirmation and cancels every presenter subscription. A
 * finished report opens a web page and closes the screen.
 */
package com.valnono.credit.zfb;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valnono.credit.R;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.ui.ToolbarActivity;
import com.valnono.credit.base.ui.webview.CommonWebviewActivity;
import com.valnono.credit.main.ProtocalActivity;
import com.valnono.credit.response.main.ZfbCheckResponseData;
import com.valnono.credit.widget.ZfbQrcodeProgress;
import com.valnono.utils.LogUtil;
import com.valnono.utils.TextUtils;

public class ZfbActivity extends ToolbarActivity<ZfbPresent> implements ZfbView {

    public static final String ORDERID = "orderId";
    public static final String TASKID = "taskId";

    @BindView(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @BindView(R.id.tv_renew_qrcode)
    TextView tv_renew_qrcode;

    @BindView(R.id.zfbProgress)
    ZfbQrcodeProgress zfbProgress;
    @BindView(R.id.ll_again)
    LinearLayout ll_again;
    @BindView(R.id.ll_pb)
    LinearLayout ll_pb;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;

    /**
     * orderId comes only from the launching intent; taskId starts from the intent and is replaced
     * whenever a check response carries a non-empty task id, so later queries use the newest one.
     */
    private String orderId;
    private String taskId;
    /**
     * Scan stage: 0 before any scan, 1 after the first scan, 2 after the second.
     */
    private int scanProgress = 0 ;
    /**
     * Lets reportDoneSuccess open the report page only once, even if completion is reported
     * repeatedly.
     */
    private Boolean reportDone = false ;

    /**
     * Both extras are read back in init under the same keys.
     */
    public static void startActivity(Activity mContext,String orderId,String taskId){
        Intent intent = new Intent(mContext,ZfbActivity.class);
        intent.putExtra(ORDERID,orderId);
        intent.putExtra(TASKID,taskId);
        mContext.startActivity(intent);
    }

    @Override
    protected ZfbPresent createPresenter() {
        return new ZfbPresent();
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.color.white));
        //设置沉浸式状态栏
        setStatusBar(R.color.colorPrimaryDark);
        setStatusBarTextColor(true);
        //初始化toolbar
        toolBar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.zfb_title);
        super.init();

        Intent intent = getIntent();
        // Without an intent both ids stay null, and the first request below is still made with
        // them.
        if (intent != null){
            orderId = intent.getStringExtra(ORDERID);
            taskId = intent.getStringExtra(TASKID);
        }
        mPresenter.initQrcodeFirst(orderId,taskId);
        initProtocal();
    }

    private void initProtocal() {
        String mProtocol = this.getString(R.string.protocol_inquire);
        SpannableString ss = new SpannableString(mProtocol);
        //设置文字的前景色
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        // Opens ProtocalActivity on tap; the underline is removed so only the blue colour marks
        // the link.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    //去除下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext,ProtocalActivity.class);
                startActivity(intent);
            }
        };
        // The first six characters stay plain; index 6 to the end gets the colour and the click,
        // e.g. a 20-character string gets both spans on 6..19.
        ss.setSpan(span, 6, mProtocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan, 6, mProtocol.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_xieyi.setText(ss);
        //为了TextView能点击Span，必须设置这个方法
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //第一次getQrcode
    @Override
    public void checkSuccessFirst(ZfbCheckResponseData data) {
        iv_qrcode.setVisibility(View.VISIBLE);
        tv_renew_qrcode.setVisibility(View.GONE);
        // A null or empty task id in the response keeps the previous one.
        if (data.taskId != null && !"".equals(data.taskId)){
            taskId = data.taskId ;
        }
        // stringtoBitmap returns null when the string cannot be decoded into an image.
        if (data.img != null && !"".equals(data.img)){
            Bitmap bitmap = stringtoBitmap(data.img);
            iv_qrcode.setImageBitmap(bitmap);
        }
        // The countdown for the first code starts only once the code is shown.
        mPresenter.countDownFirst();
    }

    @Override
    public void queryQrcodeFirstError(String msg) {
        // The dialog cannot be cancelled, so OK is the only way out and it closes the screen; a
        // fixed text is shown instead of msg.
        new AlertDialog.Builder(mContext).setTitle(R.string.tishi)
                .setMessage(R.string.zhf_first_cancel)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create().show();
    }

    //第一次变第二次再次检查
    @Override
    public void checkAgainFirst() {
        // Re-checks the first code with action "query" and the current taskId.
        mPresenter.checkQueryFirst(orderId,"query",taskId);
    }
    //第一次扫码成功
    @Override
    public void scanSuccessFirst() {
        LogUtil.i("fdsafsdafsdafasdfsa","111111111111111");
        // Stage 1 makes checkErrorFirst stop showing the renew button; the first-stage checks are
        // then stopped, the code is hidden behind the progress ring, and the second code is
        // requested.
        scanProgress = 1;
        mPresenter.unSubscribeFrist();
        iv_qrcode.setVisibility(View.INVISIBLE);
        zfbProgress.setVisibility(View.VISIBLE);
        mPresenter.initQrcodeSecond(orderId,taskId);
        mPresenter.progressInvidate();
        LogUtil.i("fdsafsdafsdafasdfsa","22222222222222");
    }
    //第一次检查失败,重新获取二维码
    @Override
    public void checkErrorFirst() {
        // Acts at any stage other than 1: it stops the first-stage checks, returns to stage 0 and
        // offers a new code.
        if (scanProgress !=1){
            // The expired code is checked no more; renew starts a new countdown.
            mPresenter.unSubscribeFrist();
            scanProgress = 0 ;
            tv_renew_qrcode.setVisibility(View.VISIBLE);
        }
    }

    //刷新水滴进度动画
    @Override
    public void invidateProgress(int progress) {
        zfbProgress.invalidate(progress);
    }

    //第二次getQrcode
    @Override
    public void checkSuccessSecond(ZfbCheckResponseData data) {
        iv_qrcode.setVisibility(View.VISIBLE);

        // The second code replaces the progress ring, and ll_again is shown alongside it.
        zfbProgress.setVisibility(View.GONE);
        ll_again.setVisibility(View.VISIBLE);
        if (data.taskId != null && !"".equals(data.taskId)){
            taskId = data.taskId ;
        }
        if (data.img != null && !"".equals(data.img)){
            Bitmap bitmap = stringtoBitmap(data.img);
            iv_qrcode.setImageBitmap(bitmap);
        }
        // The second code gets its own countdown, started only after it is shown.
        mPresenter.countDownSecond();
    }

    //检测第二次二维码是否还存在
    @Override
    public void checkAgainSecond() {
        // Same check as the first stage, but with action "query2".
        mPresenter.checkQuerySecond(orderId,"query2",taskId);
    }
    //扫码成功.进行report
    @Override
    public void scanSuccessSecond() {
        // Stage 2 makes checkErrorSecond ignore any further expiry.
        scanProgress = 2;
        mPresenter.unSubscribeSecond();
        // The first count (0 to 45) stops here, so that the ring shows only the second one.
        mPresenter.unSubscribeProgress();
        iv_qrcode.setVisibility(View.INVISIBLE);
        zfbProgress.setVisibility(View.VISIBLE);
        // ll_pb and the second ring animation mark the report stage, while ll_again is hidden.
        ll_pb.setVisibility(View.VISIBLE);
        mPresenter.progressInvidate2();
        ll_again.setVisibility(View.GONE);
        // Starts the report countdown; checkAgainReportDone then asks the presenter about this
        // orderId.
        mPresenter.countReportDone();
    }
    //第二次检查失败,是否重新获取二维码
    @Override
    public void checkErrorSecond() {
        // At any stage other than 2 it cancels the second-stage checks and both ring animations,
        // returns to stage 0 and offers a new code.
        if (scanProgress != 2){
            mPresenter.unSubscribeSecond();
            mPresenter.unSubscribeProgress();
            mPresenter.unSubscribeProgress2();
            scanProgress = 0 ;
            tv_renew_qrcode.setVisibility(View.VISIBLE);
        }
    }
    //检查报告是否完成
    @Override
    public void checkAgainReportDone() {
        mPresenter.checkReportDone(orderId);
    }

    //报告完成时,跳到下一个界面
    @Override
    public void reportDoneSuccess() {
        // Repeat calls return at once, so the report page is never opened twice.
        if (reportDone){
            return;
        }
        reportDone = true ;
        mPresenter.unSubscribeReportDone();
        // The report address is the fixed base path followed by orderId, then a token segment
        // holding the saved TOKEN preference.
        String url = TextUtils.appendText("https://www.credit-reports.example/App/Reports/alipay/orderNo/",orderId,"/token/",PreferencesConfig.TOKEN.get());
        CommonWebviewActivity.startActivity(mContext,url);
        finish();
    }

    @OnClick({R.id.tv_renew_qrcode})
    public void click(View view){
        switch (view.getId()){
            case R.id.tv_renew_qrcode:
                // Renewal restarts the first stage with "getNew" in place of the task id; the
                // error handlers have already reset scanProgress to 0, and checkSuccessFirst hides
                // this button again.
                mPresenter.initQrcodeFirst(orderId,"getNew");
                break;
        }
    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_zfb;
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Swipe-back is off; back and the toolbar's home item both go through the confirmation
        // dialog.
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; only OK in the dialog
        // does.
        scanProgressCaution();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()== android.R.id.home){
            scanProgressCaution();
        }
        // Returns true for every item, so none falls through to default handling.
        return true;
    }


    /**
     * 根据scanProgress提示是否确认返回
     */
    private void scanProgressCaution() {
        // Stage 0 warns that nothing was scanned, stage 1 uses the scan-done text, and any other
        // stage uses the report text.
        if (scanProgress == 0){
            backCaution(R.string.zhf_qrcode_notscan);
        }else if (scanProgress == 1){
            backCaution(R.string.zhf_scan_done);
        }else {
            backCaution(R.string.zhf_report_done);
        }
    }

    /**
     * Cancel only closes the dialog. OK cancels all five presenter subscriptions, whatever the
     * stage, and then finishes.
     */
    private void backCaution(int resId) {
        new AlertDialog.Builder(mContext).setTitle(R.string.tishi)
                .setMessage(resId)
                .setNegativeButton(R.string.dialog_cancel,null)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.unSubscribeFrist();
                        mPresenter.unSubscribeSecond();
                        mPresenter.unSubscribeProgress();
                        mPresenter.unSubscribeProgress2();
                        mPresenter.unSubscribeReportDone();
                        finish();
                    }
                }).create().show();
    }


    //base64转二维码bitmap
    public Bitmap stringtoBitmap(String string){
        // Stays null if the string is not valid Base64 (the exception is caught) or if the bytes
        // are not a decodable image.
        Bitmap bitmap = null;
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes,
                    0, bytes.length);
        }
        catch (Exception e){
            e.printStackTrace();

        }
        return bitmap;
    }
}
