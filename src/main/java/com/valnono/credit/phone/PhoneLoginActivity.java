/*
 * Runs the first step of the phone-number login screen. On submit it checks the agreement box,
 * then hands the name, ID card, phone, phone code and any SMS code to PhoneLoginPresent, which
 * validates them and calls back through the PhoneloginView methods here. The status and reqId
 * fields carry state between rounds. Once the server answers code 2, status becomes "2" and the
 * SMS row is shown, so the next submit also needs an SMS code. Code 3 clears that state and opens
 * PhoneLoginSecondActivity with the order id and reqId.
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
import com.valnono.credit.main.ProtocalActivity;
import com.valnono.utils.ToastUtils;

public class PhoneLoginActivity extends ToolbarActivity<PhoneLoginPresent> implements PhoneloginView, View.OnClickListener {

    /**
     * Extra key written by startActivity; init reads the same literal "orderId", so the two must
     * stay equal.
     */
    public static final String ORDERID = "orderId";
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.cb_xieyi)
    CheckBox cb_xieyi;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.divide_5)
    View divide_5;
    @BindView(R.id.bg_5)
    LinearLayout bg_5;
    @BindView(R.id.et_verifycode)
    EditText et_verifycode;
    @BindView(R.id.tv_get_verify)
    TextView tv_get_verify;
    /**
     * Order id taken from the launching intent and sent with every login request.
     */
    private String orderId = "";
    /**
     * Empty until the server answers code 2, then "2"; a non-empty value makes the presenter add
     * the SMS fields and require an SMS code.
     */
    private String status = "";
    /**
     * Request id from the code 2 response, reused for SMS-code requests and passed on to the
     * second step.
     */
    private String reqId = "";

    /**
     * Launches this screen with orderId stored under ORDERID.
     */
    public static void startActivity(Activity context, String orderId) {
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        intent.putExtra(ORDERID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected PhoneLoginPresent createPresenter() {
        return new PhoneLoginPresent();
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
        tv_sure.setOnClickListener(this);
        tv_get_verify.setOnClickListener(this);
        // Activated marks the button as tappable; verifySuccess clears this during the countdown
        // and sets it again when the countdown ends.
        tv_get_verify.setActivated(true);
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
                startActivity(new Intent(mContext, ProtocalActivity.class));
            }
        };
        // Colour and click spans run from index 6 to the end of the hint, so the hint string must
        // have at least 6 characters or setSpan throws.
        spannableString.setSpan(color, 6, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, 6, hint.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_xieyi.setText(spannableString);
        // Without LinkMovementMethod the TextView passes no taps to the ClickableSpan.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the key that startActivity wrote.
            orderId = intent.getStringExtra("orderId");
        }
    }

    @Override
    public void success(String msg) {
        // Reattaches the submit listener that start() removed while the request ran.
        tv_sure.setOnClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // The prompt is the title and msg the message. OK finishes this screen.
        builder.setTitle(R.string.tishi).setMessage(msg).setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void error() {
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void start() {
        // Called from the request's onStart; removing the listener makes further taps on submit do
        // nothing until success or error restores it.
        tv_sure.setOnClickListener(null);
    }

    @Override
    public void successCode2(String reqId) {
        // The server asks for an SMS code: show the code row and start the countdown
        divide_5.setVisibility(View.VISIBLE);
        bg_5.setVisibility(View.VISIBLE);
        status = "2";
        this.reqId = reqId;
        mPresenter.verifySuccess(tv_get_verify, mContext);
    }

    @Override
    public void successCode3() {
        // Hides the SMS row and clears the code and status, so a return to this screen starts
        // again with a plain first-round submit.
        divide_5.setVisibility(View.GONE);
        bg_5.setVisibility(View.GONE);
        et_verifycode.setText("");
        status = "";
        // This screen is not finished, so it stays below the second step in the back stack.
        PhoneLoginSecondActivity.startActivity(mContext, orderId, reqId);
    }

    @Override
    public void successVerifyCode() {
        ToastUtils.showToast(R.string.send_verify_code_success);
        // Starts the 60-second lock on the get-code button after a code was sent.
        mPresenter.verifySuccess(tv_get_verify, mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                if (!cb_xieyi.isChecked()) {
                    ToastUtils.showToast(R.string.protocol_inquire_hint);
                    return;
                }
                // Values are trimmed here; emptiness and phone-format checks happen in the
                // presenter.
                mPresenter.phoneLogin(orderId, et_name.getText().toString().trim(), et_idcard.getText().toString().trim(), et_phone.getText().toString().trim(), et_code.getText().toString().trim(), status, reqId, et_verifycode.getText().toString().trim());
                break;
            case R.id.tv_get_verify:
                // Type "1" marks a request from this screen; the second step sends "2".
                mPresenter.getVerifyCode(reqId, "1");
                break;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_phone_login;
    }
}
