/*
 * View contract adding error, empty-state and reload hooks on top of loading and error-message
 * callbacks.
 */
package com.valnono.credit.base.view;

/**
 * Describe: <显示错误提示的视图接口><br>
 */
public interface ShowErrorView extends ShowLoadView {

    void showError(int type);

    void hideErrorLayout();

    /**
     * 显示空布局
     */
    void showEmpty();

    /**
     * 重新请求
     *
     */
    void initLoadData();

}
