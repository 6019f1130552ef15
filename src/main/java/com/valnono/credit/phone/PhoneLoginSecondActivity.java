/*
 * Runs the second login step, where the user only enters an SMS code for a request started on the
 * first screen. On entry it reads the order id and reqId, then starts the resend countdown at
 * once. Submit checks the agreement box and a non-empty code before PhoneLoginSecondPresent sends
 * them. The presenter calls success to show the server message, or errorCode2 to close this screen
 * on code 2.
 */
package com.valnono.credit.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valnono.credit.R;
import com.valnono.credit.base.ui.ToolbarActivity;
import com.valnono.credit.main.MainActivity;
import com.valnono.utils.TextUtils;
import com.valnono.utils.ToastUtils;

public class PhoneLoginSecondActivity extends ToolbarActivity<PhoneLoginSecondPresent> implements PhoneloginSecondView, View.OnClickListener {
    /**
     * Both keys must match the literals read in init.
     */
    public static final String REQID = "reqId";
    public static final String ORDERID = "orderId";
    @BindView(R.id.divide_5)
    View divide_5;
    @BindView(R.id.bg_5)
    LinearLayout bg_5;
    @BindView(R.id.et_verifycode)
    EditText et_verifycode;
    @BindView(R.id.tv_get_verify)
    TextView tv_get_verify;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.cb_xieyi)
    CheckBox cb_xieyi;
    private String orderId = "";
    /**
     * Request id from the first step, sent with every SMS request and submit on this screen.
     */
    private String reqId = "";

    public static void startActivity(Activity context, String orderId, String reqId) {
        Intent intent = new Intent(context, PhoneLoginSecondActivity.class);
        intent.putExtra(ORDERID, orderId);
        intent.putExtra(REQID, reqId);
        context.startActivity(intent);
    }

    @Override
    protected PhoneLoginSecondPresent createPresenter() {
        return new PhoneLoginSecondPresent();
    }

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.color.white));
        setStatusBar(R.color.colorPrimaryDark);
        setStatusBarTextColor(true);
        toolBar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.phone_login_title);
        super.init();
        // Marks the get-code button as tappable; the countdown started at the end of init clears
        // this again.
        tv_get_verify.setActivated(true);
        tv_get_verify.setOnClickListener(this);
        String hint = getString(R.string.protocol_inquire);
        SpannableString spannableString = new SpannableString(hint);
        ForegroundColorSpan color = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // Spans from index 6 to the end of the hint, so the hint must have at least 6 characters.
        spannableString.setSpan(color, 6, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, 6, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_xieyi.setText(spannableString);
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the extras written by startActivity.
            orderId = intent.getStringExtra("orderId");
            reqId = intent.getStringExtra("reqId");
        }
        tv_sure.setOnClickListener(this);
        // Shows the sent toast and locks the get-code button for the first 60 seconds on this
        // screen.
        successVerifyCode();
    }

    @Override
    public void success(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.tishi).setMessage(msg).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK opens MainActivity; this screen is not finished here.
                startActivity(new Intent(mContext, MainActivity.class));
            }
        });
        builder.create().show();
    }

    @Override
    public void successVerifyCode() {
        ToastUtils.showToast(R.string.send_verify_code_success);
        mPresenter.verifySuccess(tv_get_verify, mContext);
    }

    @Override
    public void error() {

    }

    @Override
    public void errorCode2() {
        // Code 2 from the submit closes this screen, back to whatever is below it in the back
        // stack.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify:
                // Type "2" marks a request from this step, "1" one from the first screen.
                mPresenter.getVerifyCode(reqId, "2");
                break;
            case R.id.tv_sure:
                if (!cb_xieyi.isChecked()) {
                    ToastUtils.showToast(R.string.protocol_inquire_hint);
                    return;
                }
                // The empty-code check is made here, because teleSecondData does not check its
                // arguments.
                if (TextUtils.equals(et_verifycode.getText().toString().trim(), "")) {
                    ToastUtils.showToast(R.string.login_verify_code_empty);
                    return;
                }
                mPresenter.teleSecondData(orderId, reqId, et_verifycode.getText().toString().trim());
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_phone_second_login;
    }
}
