/*
 * Login screen. The user enters a phone number, requests a verification code and submits it once
 * the agreement checkbox is ticked. Clicks and the code field go to LoginPresent, which checks the
 * input, calls the server and runs the countdown on tv_get_verify. After a successful login it
 * calls back loginSuccess, which closes this activity. Part of the agreement text is a clickable
 * span that opens ProtocalActivity.
 */
package com.valnono.credit.login;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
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
import com.valnono.utils.ToastUtils;

/**
 * 登录界面
 */
public class LoginActivity extends ToolbarActivity<LoginPresent> implements LoginView, View.OnClickListener {
    /**
     * These fields are filled and cleared by LoginActivity_ViewBinding.
     */
    @BindView(R.id.tv_get_verify)
    TextView tv_get_verify;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.et_verifycode)
    EditText et_verifycode;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.cb_xieyi)
    CheckBox cb_xieyi;

    @Override
    protected void init() {
        getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(mContext, R.color.white));
        setStatusBar(R.color.colorPrimaryDark);
        setStatusBarTextColor(true);
        // Assigned before super.init(), so they are already set when the base class's init runs.
        toolBar = findViewById(R.id.toolBar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("");
        super.init();
        tv_get_verify.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        String xieyi = getString(R.string.protocol_inquire);
        SpannableString ss = new SpannableString(xieyi);
        ForegroundColorSpan cs1 = new ForegroundColorSpan(Color.parseColor("#007AFF"));
        ClickableSpan cs = new ClickableSpan() {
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
        // Both spans run from index 6 to the end of the string. SPAN_INCLUSIVE_EXCLUSIVE takes in
        // text inserted at the start but not text inserted at the end.
        ss.setSpan(cs1, 6, xieyi.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(cs, 6, xieyi.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_xieyi.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // Activated marks the button as usable; LoginPresent.verifySuccess clears it during the
        // countdown and sets it again at the end.
        tv_get_verify.setActivated(true);
        et_verifycode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submits on its own when the field holds exactly 4 characters. Typing the fourth
                // digit hides the keyboard and logs in; a fifth does not trigger again, but
                // deleting one and retyping it does.
                if (s != null && s.length() == 4) {
                    hintKeyboard();
                    loginByVerifycode();
                }
            }
        });
    }


    @Override
    protected LoginPresent createPresenter() {
        return new LoginPresent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verify:
                // The activity itself is passed so the countdown can restore it as the button's
                // click listener.
                mPresenter.getVerifyCode(et_phone.getText().toString().trim(),tv_get_verify,mContext);
                break;
            case R.id.tv_sure:
                loginByVerifycode();
                break;
        }
    }

    private void loginByVerifycode() {
        // The agreement check guards both the button and the automatic submit from the code field.
        if (!cb_xieyi.isChecked()) {
            ToastUtils.showToast( R.string.protocol_inquire_hint);
        } else {
            mPresenter.login(et_phone.getText().toString().trim(),et_verifycode.getText().toString().trim());
        }
    }

    @Override
    public void loginSuccess() {
        ToastUtils.showToast(R.string.login_success);
        finish();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_login;
    }
}
