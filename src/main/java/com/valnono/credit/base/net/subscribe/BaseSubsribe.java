/*
 * Base RxJava subscriber for Result responses that dispatches each response by its code to
 * overridable hooks and hides the view's loading indicator. A null response shows a toast. With a
 * view present, LOAD_SUCCESS_CODE calls onSuccess, CLEARLOGIN posts a re-login, and any other code
 * runs the failure hooks. onCompleted hides loading only when closeDialog is true.
 * onError(Throwable) always passes the error text to onError(String) before its own checks.
 */
package com.valnono.credit.base.net.subscribe;

import com.valnono.credit.R;
import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.view.ShowLoadView;
import com.valnono.utils.DevicesUtil;
import com.valnono.utils.HandlerUtil;
import com.valnono.utils.LogUtil;
import com.valnono.utils.NetWorkUtil;
import com.valnono.utils.ToastUtils;

import rx.Subscriber;

/**
 * 打不开网络处理 或者弹出 alert
 * @param <T>
 */

public class BaseSubsribe<T extends Result, V extends ShowLoadView> extends Subscriber<T> {

    protected V mView;


    /**
     * When true, onError(String) forwards messages to mView.showErrorInfo; only the (V, Boolean)
     * constructor sets it.
     */
    protected Boolean showError = false;

    /**
     * When false, onCompleted leaves the loading indicator showing; only the (Boolean, V)
     * constructor sets it.
     */
    protected Boolean closeDialog = true;


    public BaseSubsribe(V mView) {
        this(mView, false);
    }

    public BaseSubsribe(V mView, Boolean showError) {

        this.mView = mView;
        this.showError = showError;

    }

    /**
     * Argument order, not type, separates this from the (V, Boolean) constructor; showError keeps
     * its false default here.
     */
    public BaseSubsribe(Boolean closeDialog, V mView) {

        this.mView = mView;
        this.closeDialog = closeDialog;

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            ToastUtils.showToast(R.string.data_load_error);
            return;
        }
        // Without a view no hook runs, so subclass onSuccess and failure handling are skipped as
        // well.
        if (mView == null) return;

        int code = t.code;
        // Any code other than these two runs all three failure hooks in this order.
        if (code == MySP.LOAD_SUCCESS_CODE) {
            onSuccess(t);
        } else if(code == MySP.CLEARLOGIN){
            clearLogin(t.message);
        }else {
            onError(t.message);
            onErrorCode(code);
            onNotSuccess(t);
        }
    }

    private void clearLogin(String msg) {
        // The re-login is posted after 100 ms, and mView is read when the Runnable runs, not when
        // it is posted.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.reLogin(msg);
            }
        },100);

    }

    protected void onError(String message) {
        if (showError && mView != null) {
            mView.showErrorInfo(message);
        }
    }
    public void onSuccess(T t) {
    }

    protected void onErrorCode(int code) {
    }

    protected void onNotSuccess(T t) {

    }

    @Override
    public void onCompleted() {

        LogUtil.i("fdsafasgafsfsfasd onComplete", "closed111111");

        if (mView == null) return;
        if (closeDialog) {
            LogUtil.i("fdsafasgafsfsfasd onComplete", "closed222222");
            mView.hideLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.i("fdsafasgafsfsfasd  error", "error");
        onError(e.toString());
        // When DevicesUtil.chcekThread returns false, the connectivity handling and hideLoading
        // below are skipped.
        if (!DevicesUtil.chcekThread()) return;
        NetWorkUtil.isNetAndShow();

        if (!NetWorkUtil.isNet()) {//没有网络
            errorNetWork();
        }

        if (mView == null) return;

        mView.hideLoading();
    }

    public void errorNetWork() {
    }

}
