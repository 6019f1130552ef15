package com.valnono.credit.base.present;

import com.valnono.credit.base.net.ApiService;
import com.valnono.credit.base.net.ApiServiceModule;
import com.valnono.credit.base.view.ShowLoadView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the attached view and every subscription it started; detach ends them all.
 */
public class BasePresenter<V extends ShowLoadView> implements IPresenter<V> {

    private V mView;
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attach(V view) {
        mView = view;
    }

    @Override
    public void checkViewAttached() {
        if (!isViewAttached()) throw new IllegalStateException("View is not attached");
    }

    @Override
    public void detach() {
        mView = null;
        mSubscriptions.clear();
    }

    @Override
    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }

    public ApiService getApiService() {
        return ApiServiceModule.getApiService();
    }

    /**
     * Same service on the client with the shorter timeouts.
     */
    public ApiService getApiService2() {
        return ApiServiceModule.getBaseApiService2(ApiService.class, false);
    }

    public void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    public <T> void add(Observable<T> observable, Subscriber<T> subscriber) {
        add(observable, subscriber, false);
    }

    /**
     * Requests run on an io thread and answer on the main thread. With showLoading the loading
     * dialog opens first; the subscriber's onCompleted closes it.
     */
    public <T> void add(Observable<T> observable, Subscriber<T> subscriber, boolean showLoading) {
        if (showLoading && mView != null) {
            mView.showLoading();
        }
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
