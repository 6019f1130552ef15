package com.valnono.credit.base.view;

/**
 * Describe: <视图基类><br>
 */
public interface BaseView {

    /**
     * 显示错误信息
     *
     * @param msg
     */
    void showErrorInfo(String msg);

    /**
     * 重新登录
     *
     * @param msg
     */

    void reLogin(String msg);

}
