/*
 * Joins BaseView's message callbacks with LoadView's show and hide loading calls.
 */
package com.valnono.credit.base.view;

public interface ShowLoadView  extends BaseView,LoadView{
}
