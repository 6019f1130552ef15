/*
 * Adds an error overlay to loading screens. showError finds the ErrorLayout inside the content
 * view on first use, makes it visible and fills it for the given type. hideErrorLayout hides it
 * again.
 */
package com.valnono.credit.base.ui;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.utils.UIUtils;
import com.valnono.credit.base.view.ShowErrorView;
import com.valnono.widget.ErrorLayout;
import com.valnono.widget.MyViewUtil;

/**
 * 页面加载出错界面
 */
public abstract class BaseErrorActivity<T extends BasePresenter> extends
        BaseLoadActivity<T> implements ShowErrorView {
    private ErrorLayout errorLayout;

    @Override
    public void showError(int showType) {
        // Cached after the first lookup. Until showError has run once, errorLayout stays null, so
        // setEmptyLayout does nothing before then.
        if (errorLayout == null) {
            errorLayout = UIUtils.getErrorlayout(getContentView());
        }
        MyViewUtil.setViewVisiable(errorLayout);
        UIUtils.setErrorlayout(errorLayout, this, showType);

    }

    @Override
    public void hideErrorLayout() {
        MyViewUtil.setViewGone(errorLayout);
    }

    protected void setEmptyLayout(View.OnClickListener listener,
                                  @StringRes int text, @StringRes int errorIcon, @DrawableRes int errorImageId) {
        if (errorLayout != null)
            errorLayout.setErrorlayout(listener, text, errorIcon, errorImageId);
    }

}
