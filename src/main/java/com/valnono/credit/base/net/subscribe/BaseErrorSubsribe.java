/*
 * Subscriber that turns failures into an error state on a ShowErrorView. A stream error hides
 * loading and shows NET_ERROR when offline or ERROR otherwise. A null response shows ERROR where
 * the base class would toast, and non-null responses go through the base code dispatch.
 */
package com.valnono.credit.base.net.subscribe;

import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.view.ShowErrorView;
import com.valnono.utils.NetWorkUtil;

public abstract class BaseErrorSubsribe<T extends Result, V extends ShowErrorView> extends
        BaseSubsribe<T, V> {

    public static final int NET_ERROR=1;
    public static final int EMPTY=2;
    public static final int ERROR=0;



    public BaseErrorSubsribe(V mView) {
        super(mView);
    }
    /**
     * There is no super call, so stream errors skip the base logging, onError(String) and
     * errorNetWork hooks.
     */
    @Override
    public void onError(Throwable e) {

        if (mView == null) return;

        mView.hideLoading();

        if (NetWorkUtil.isNet()){
            mView.showError(ERROR);
        }else {
            mView.showError(NET_ERROR);
        }
    }

    @Override
    public void onNext(T t) {
        if (t==null){
            if (mView!=null){
                mView.showError(ERROR);
            }
            return;
        }else {
           super.onNext(t);
        }
    }
}
