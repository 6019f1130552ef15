package com.valnono.credit.base.ui;

import android.content.Intent;

import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.view.ShowLoadView;
import com.valnono.credit.login.LoginActivity;
import com.valnono.utils.ToastUtils;

/**
 * A screen with a presenter: created and attached with the content view, detached on destroy.
 * Carries the loading dialog, error toasts and the session-end handling for every subclass.
 */
public abstract class BaseLoadActivity<T extends BasePresenter> extends BaseActivity implements ShowLoadView {

    protected T mPresenter;

    protected abstract T createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void initPresenter() {
        mPresenter = createPresenter();
        mPresenter.attach(this);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showAllLoading();
    }

    @Override
    public void hideLoading() {
        hideAllLoading();
    }

    @Override
    public void showErrorInfo(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * The session ended on the server: the stored login is cleared and the login screen opens.
     */
    @Override
    public void reLogin(String msg) {
        PreferencesConfig.clearLogin();
        ToastUtils.showToast(msg);
        startActivity(new Intent(this, LoginActivity.class));
    }
}
