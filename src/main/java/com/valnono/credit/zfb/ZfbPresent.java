/*
 * Runs a two-round Alipay-style QR scan flow for an order, requesting QR data, running timers and
 * reporting completion, with every result pushed back through ZfbView callbacks. Requests go
 * through the base presenter's add(...) with a BaseSubsribe, and each timer is a RxJava interval
 * stored in a field and registered with addSubscription. Ticks are observed on the Android main
 * thread, so view callbacks run on the UI thread. The timers only signal the view and never call
 * the query methods themselves, so any polling request is issued by whoever handles
 * checkAgainFirst, checkAgainSecond or checkAgainReportDone.
 */
package com.valnono.credit.zfb;

import android.util.ArrayMap;

import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseSubsribe;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.response.main.ZfbCheckResponseData;
import com.valnono.utils.LogUtil;
import com.valnono.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ZfbPresent extends BasePresenter<ZfbView> {

    /**
     * Each field holds only the latest subscription from its timer method. A second call to the
     * same method replaces the field, so the matching unSubscribe method then reaches only the
     * newest timer, while the older one stays registered through addSubscription.
     */
    Subscription subscribeProgress,subscribeProgress2, subscribeReport, subscribeFrist,subscribeSecond;

    public ZfbPresent() {

    }

    /**
     * 取消第一次查询
     */
    public void unSubscribeFrist() {
        // The null check covers the case where countDownFirst was never called. The isUnsubscribed
        // check skips a timer that has already ended, whether by cancellation or because take(...)
        // completed it. The four methods below follow the same pattern for their own fields.
        if (subscribeFrist != null && !subscribeFrist.isUnsubscribed()) {
            subscribeFrist.unsubscribe();
        }
    }

    /**
     * 取消第二次查询
     */
    public void unSubscribeSecond() {
        if (subscribeSecond != null && !subscribeSecond.isUnsubscribed()) {
            subscribeSecond.unsubscribe();
        }
    }

    /**
     * 取消第一次进度查询
     */
    public void unSubscribeProgress() {
        if (subscribeProgress != null && !subscribeProgress.isUnsubscribed()) {
            subscribeProgress.unsubscribe();
        }
    }

    /**
     * 取消第二次进度查询
     */
    public void unSubscribeProgress2() {
        if (subscribeProgress2 != null && !subscribeProgress2.isUnsubscribed()) {
            subscribeProgress2.unsubscribe();
        }
    }

    /**
     * 取消上报完成定时查询
     */
    public void unSubscribeReportDone() {
        if (subscribeReport != null && !subscribeReport.isUnsubscribed()) {
            subscribeReport.unsubscribe();
        }
    }


    /**
     * 请求第一次二维码
     */
    public void initQrcodeFirst(String orderNo, String taskId) {
        // The token is read from preferences on every call, so a token changed between calls is
        // picked up by the next request.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("orderNo", orderNo);
        map.put("taskId", taskId);
        LogUtil.i("gasdgfafafdsafas","orderNo=" + orderNo + ", taskId=" + taskId);
        add(getApiService().zfbQueryNew(map), new BaseSubsribe<Result<ZfbCheckResponseData>, ZfbView>(getView()) {
            @Override
            public void onSuccess(Result<ZfbCheckResponseData> zfbCheckResponseDataResult) {
                super.onSuccess(zfbCheckResponseDataResult);
                // The view receives the response's data field directly, with no null check at this
                // point.
                getView().checkSuccessFirst(zfbCheckResponseDataResult.data);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The Throwable path only logs after the base handling, while the String path
                // below is the one that notifies the view.
                LogUtil.i("gasdgfafafdsafas","111111111" + e.toString());
            }

            @Override
            protected void onError(String error_message) {
                super.onError(error_message);
                LogUtil.i("gasdgfafafdsafas","2222222222" + error_message);
                // Only the first round reports a QR request failure to the view. initQrcodeSecond
                // has no matching callback.
                getView().queryQrcodeFirstError(error_message);
            }
        }, true);
    }

    /**
     * 第一次倒计时
     */
    public void countDownFirst() {
        // interval(0, 6, SECONDS) with take(25) emits ticks 0 to 24 at 0 s, 6 s, …, 144 s. The
        // first tick is immediate because the initial delay is 0.
        subscribeFrist = Observable.interval(0, 6, TimeUnit.SECONDS)
                .take(25)//设置次数
                .observeOn(AndroidSchedulers.mainThread())//观察线程
                .subscribeOn(AndroidSchedulers.mainThread())//订阅线程
                .subscribe(new Subscriber<Long>() {


                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i("fsafsadfasfasdfsa","start");

                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.i("fsafsadfasfasdfsa","complete");
                        // The stream completes right after the 25th tick, at about 144 s.
                        // Completion is treated as a timeout for the first round, unless
                        // unSubscribeFrist cancelled the timer earlier, in which case this never
                        // runs.
                        getView().checkErrorFirst();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("fsafsadfasfasdfsa",e.toString());

                    }

                    @Override
                    public void onNext(Long tick) {
                        LogUtil.i("fsafsadfasfasdfsa","" + tick);
                        // Each tick, including tick 0, asks the view to check again, so the view
                        // gets 25 such calls if the timer is not cancelled.
                        getView().checkAgainFirst();
                    }
                });
        addSubscription(subscribeFrist);
    }

    /**
     * 查询第一次扫码结果
     */
    public void checkQueryFirst(String orderNo, String type, String taskId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("orderNo", orderNo);
        map.put("taskId", taskId);
        map.put("type", type);
        LogUtil.i("gasdgfafafdsafas","orderNo=" + orderNo + ", taskId=" + taskId + ", type=" + type);
        // The scan-result query goes through getApiService2, while the QR code request and the
        // done report use getApiService.
        add(getApiService2().zfbQuery(map), new BaseSubsribe<Result<Object>, ZfbView>(getView()) {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                super.onSuccess(objectResult);
                getView().scanSuccessFirst();
            }

            @Override
            protected void onError(String error_message) {
                super.onError(error_message);
            }

            @Override
            protected void onNotSuccess(Result<Object> result) {
                super.onNotSuccess(result);
                // Only code 1 shows the server message and ends the first round. Any other
                // non-success code gets only the base class handling, so the round keeps running
                // until the timer expires.
                if(result.code == 1) {
                    ToastUtils.showToast(result.message);
                    getView().checkErrorFirst();
                }
            }
        });
    }

    /**
     * 请求第二次二维码
     */
    public void initQrcodeSecond(String orderNo, String taskId) {
        LogUtil.i("fdsafsdafsdafasdfsa","333333333333");
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("orderNo", orderNo);
        map.put("taskId", taskId);
        LogUtil.i("gasdgfafafdsafas","orderNo=" + orderNo + ", taskId=" + taskId);
        // This subscriber is built with an extra true argument, unlike the first round's. The
        // argument goes to BaseSubsribe, and its effect is defined there.
        add(getApiService().zfbQueryNew(map), new BaseSubsribe<Result<ZfbCheckResponseData>, ZfbView>(getView(), true) {
            @Override
            public void onSuccess(Result<ZfbCheckResponseData> zfbCheckResponseDataResult) {
                super.onSuccess(zfbCheckResponseDataResult);
                LogUtil.i("fdsafsdafsdafasdfsa","55555555555" + zfbCheckResponseDataResult.message );
                getView().checkSuccessSecond(zfbCheckResponseDataResult.data);
            }

            @Override
            protected void onError(String error_message) {
                super.onError(error_message);
                // On failure this only logs the trimmed message, and the view gets no callback. A
                // null message would throw at trim().
                LogUtil.i("fdsafsdafsdafasdfsa","44444444444" + error_message.trim());
            }
        },true);
    }

    /**
     * 第二次倒计时
     */
    public void countDownSecond() {
        // Same timing as countDownFirst, with 25 ticks 6 s apart ending at about 144 s, but it
        // drives the second-round callbacks and the subscribeSecond field.
        subscribeSecond = Observable.interval(0, 6, TimeUnit.SECONDS)
                .take(25)//设置次数
                .observeOn(AndroidSchedulers.mainThread())//观察线程
                .subscribeOn(AndroidSchedulers.mainThread())//订阅线程
                .subscribe(new Subscriber<Long>() {


                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i("fsafsadfasfasdfsa","start");

                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.i("fsafsadfasfasdfsa","complete");
                        // Natural completion of the second timer ends the second round the same
                        // way the code 1 failure below does.
                        getView().checkErrorSecond();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("fsafsadfasfasdfsa",e.toString());

                    }

                    @Override
                    public void onNext(Long tick) {
                        LogUtil.i("fsafsadfasfasdfsa","" + tick);
                        getView().checkAgainSecond();
                    }
                });
        addSubscription(subscribeSecond);
    }

    /**
     * 查询第二次扫码结果
     */
    public void checkQuerySecond(String orderNo, String type, String taskId) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("orderNo", orderNo);
        map.put("taskId", taskId);
        map.put("type", type);
        LogUtil.i("gasdgfafafdsafas","orderNo=" + orderNo + ", taskId=" + taskId + ", type=" + type);
        add(getApiService2().zfbQuery(map), new BaseSubsribe<Result<Object>, ZfbView>(getView()) {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                super.onSuccess(objectResult);
                // Any success result counts as a scanned code, and the body of the result is
                // ignored.
                getView().scanSuccessSecond();
            }

            @Override
            protected void onError(String error_message) {
                super.onError(error_message);

            }

            @Override
            protected void onNotSuccess(Result<Object> result) {
                super.onNotSuccess(result);
                // Same rule as the first round: code 1 toasts and ends the round, and other codes
                // fall through to the base handling.
                if(result.code == 1) {
                    ToastUtils.showToast(result.message);
                    getView().checkErrorSecond();
                }
            }
        });
    }

    /**
     * 第一次进度条
     */
    public void progressInvidate() {
        // Ticks 0 to 45 arrive once per second, with the first at 0 s and the last at 45 s. The
        // view receives the tick value unchanged, so the first phase fills 0 to 45.
        subscribeProgress = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(46)//设置次数
                .observeOn(AndroidSchedulers.mainThread())//观察线程
                .subscribeOn(AndroidSchedulers.mainThread())//订阅线程
                .subscribe(new Subscriber<Long>() {


                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i("fsafsadfasfasdfsa","start");

                    }

                    @Override
                    public void onCompleted() {
                        // Completion only logs, so after tick 45 the bar stays at 45 until
                        // progressInvidate2 starts.
                        LogUtil.i("fsafsadfasfasdfsa","complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("fsafsadfasfasdfsa",e.toString());

                    }

                    @Override
                    public void onNext(Long tick) {
                        LogUtil.i("fsafsadfasfasdfsa","" + tick);
                        getView().invidateProgress(tick.intValue());
                    }
                });
        addSubscription(subscribeProgress);
    }

    /**
     * 上报完成
     */
    public void checkReportDone(String orderNo) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("orderNo", orderNo);
        // Any success result signals the view that the report is done. Failures get only the base
        // class handling.
        add(getApiService().zfbDone(map), new BaseSubsribe<Result<Object>, ZfbView>(getView()) {
            @Override
            public void onSuccess(Result<Object> objectResult) {
                super.onSuccess(objectResult);
                getView().reportDoneSuccess();
            }

            @Override
            protected void onErrorCode(int code) {
                // The override adds nothing to the base handling of error codes.
                super.onErrorCode(code);

            }
        });
    }

    /**
     * 第二次进度条
     */
    public void progressInvidate2() {
        // take(54) gives ticks 0 to 53, one per second, so this phase lasts about 53 s.
        subscribeProgress2 = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(54)//设置次数
                .observeOn(AndroidSchedulers.mainThread())//观察线程
                .subscribeOn(AndroidSchedulers.mainThread())//订阅线程
                .subscribe(new Subscriber<Long>() {


                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i("fsafsadfasfasdfsa","start");

                    }

                    @Override
                    public void onCompleted() {
                        LogUtil.i("fsafsadfasfasdfsa","complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("fsafsadfasfasdfsa",e.toString());

                    }

                    @Override
                    public void onNext(Long tick) {
                        LogUtil.i("fsafsadfasfasdfsa","" + tick);
                        // Tick 0 shows 46 and tick 53 shows 99. Together with the first phase, the
                        // bar covers 0 to 99.
                        getView().invidateProgress((int) (tick + 46));
                    }
                });
        addSubscription(subscribeProgress2);
    }


    /**
     * 上报完成定时查询
     */
    public void countReportDone() {
        // Fifty ticks 6 s apart span 0 s to 294 s. Unlike the scan countdowns, the end of this
        // timer triggers no view callback.
        subscribeReport = Observable.interval(0, 6, TimeUnit.SECONDS)
                .take(50)//设置次数
                .observeOn(AndroidSchedulers.mainThread())//观察线程
                .subscribeOn(AndroidSchedulers.mainThread())//订阅线程
                .subscribe(new Subscriber<Long>() {


                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtil.i("fsafsadfasfasdfsa","start");

                    }

                    @Override
                    public void onCompleted() {
                        // When the timer runs out, only a log line appears, and the view is not
                        // told that the report polling stopped.
                        LogUtil.i("fsafsadfasfasdfsa","complete");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.i("fsafsadfasfasdfsa",e.toString());

                    }

                    @Override
                    public void onNext(Long tick) {
                        LogUtil.i("fsafsadfasfasdfsa","" + tick);
                        // Each of the up to 50 ticks asks the view to check the report state
                        // again. The polling stops only by completion or by unSubscribeReportDone.
                        getView().checkAgainReportDone();
                    }

                });
        addSubscription(subscribeReport);
    }
}
