/*
 * Contract for a presenter that attaches to, checks and detaches from a view.
 */
package com.valnono.credit.base.present;

import com.valnono.credit.base.view.BaseView;

public interface IPresenter<V extends BaseView> {
    void attach(V view);

    void checkViewAttached();

    void detach();

    boolean isViewAttached();
}
