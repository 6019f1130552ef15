/*
 * Collects a name, a phone number and an ID number, and hands them to RiskLoginPresent.riskLogin
 * once the agreement checkbox is ticked. The presenter calls back through RiskloginView. start
 * detaches the confirm button's listener, so repeated taps cannot send a second request while one
 * is running. Both success and error reattach it. On success the returned data string is passed on
 * to PayActivity.
 */
package com.valnono.credit.risk;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valnono.credit.R;
import com.valnono.credit.base.ui.ToolbarActivity;
import com.valnono.credit.main.ProtocalActivity;
import com.valnono.credit.pay.PayActivity;
import com.valnono.utils.ToastUtils;

public class RiskLoginActivity extends ToolbarActivity<RiskLoginPresent> implements RiskloginView, View.OnClickListener {

    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_idcard)
    EditText et_idcard;
    @BindView(R.id.cb_xieyi)
    CheckBox cb_xieyi;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.color.white));
        setStatusBar(R.color.colorPrimaryDark);
        setStatusBarTextColor(true);
        toolBar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.risk_login_title);
        super.init();
        tv_sure.setOnClickListener(this);
        // Only the text from index 6 to the end is coloured and clickable; a hint shorter than 6
        // characters would make setSpan throw.
        String hint = getString(R.string.protocol_inquire);
        SpannableString spannableString = new SpannableString(hint);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        // Tapping the span opens ProtocalActivity; updateDrawState removes the underline a
        // ClickableSpan draws by default.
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
        spannableString.setSpan(foregroundColorSpan, 6, hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan, 6, hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_xieyi.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected RiskLoginPresent createPresenter() {
        return new RiskLoginPresent();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_risk_login;
    }

    @Override
    public void success(String data) {
        // Reattaches the listener removed in start(), then opens PayActivity with the server data
        // and fixed extra arguments.
        tv_sure.setOnClickListener(this);
        PayActivity.startActivity(mContext, data, "0", "", getString(R.string.risk_title));
    }

    @Override
    public void error() {
        tv_sure.setOnClickListener(this);
    }

    @Override
    public void start() {
        // A null listener makes taps do nothing while the request runs; success or error restores
        // it.
        tv_sure.setOnClickListener(null);
    }

    @Override
    public void onClick(View v) {
        // Fields are trimmed before validation, so a field holding only spaces counts as empty in
        // checkParam.
        if (!cb_xieyi.isChecked()) {
            ToastUtils.showToast(R.string.protocol_inquire_hint);
        } else {
            mPresenter.riskLogin(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), et_idcard.getText().toString().trim());
        }
    }
}
