package com.valnono.credit.base.view;

/**
 * Describe: <加载视图接口><br>
 */
public interface LoadView {

    /**
     * 显示加载框
     */
    void showLoading();

    /**
     * 隐藏加载框
     */
    void hideLoading();
}
