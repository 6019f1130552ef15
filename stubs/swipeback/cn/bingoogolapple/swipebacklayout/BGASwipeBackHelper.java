/*
 * Stand-in for the swipe-back library, which no package registry serves: written from the calls
 * BaseActivity makes. A drag that starts at the left edge of the window moves the screen with the
 * finger; let go past the threshold (a share of the window's width) and the delegate's
 * onSwipeBackLayoutExecuted runs, else onSwipeBackLayoutCancel. Shadow settings are kept but
 * nothing is drawn for them.
 */
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.WindowCallbackWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class BGASwipeBackHelper {

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private static final int EDGE_DP = 20;

    private final Activity activity;
    private final Delegate delegate;
    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private boolean weChatStyle = true;
    private int shadowResId;
    private boolean needShowShadow;
    private boolean shadowAlphaGradient;
    private boolean navigationBarOverlap;
    private float threshold = 0.3f;
    private boolean tracking;
    private boolean sliding;
    private float downX;

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        // The window's touches are looked at from the first resume on: by then the screen (and
        // AppCompat, which wants the activity itself as the first callback) has set its own.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                Window window = activity.getWindow();
                if (resumed == activity && !(window.getCallback() instanceof EdgeTracker)) {
                    window.setCallback(new EdgeTracker(window.getCallback()));
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }
        });
    }

    private class EdgeTracker extends WindowCallbackWrapper {
        EdgeTracker(Window.Callback wrapped) {
            super(wrapped);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            return onTouch(event) || super.dispatchTouchEvent(event);
        }
    }

    /**
     * True when the event belongs to a slide and must not reach the screen.
     */
    private boolean onTouch(MotionEvent event) {
        View content = ((ViewGroup) activity.getWindow().getDecorView()).getChildAt(0);
        int width = activity.getWindow().getDecorView().getWidth();
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                float edge = EDGE_DP * activity.getResources().getDisplayMetrics().density;
                tracking = swipeBackEnable && delegate.isSupportSwipeBack() && width > 0
                        && (!onlyTrackingLeftEdge || downX <= edge);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (tracking && !sliding && dx > ViewConfiguration.get(activity).getScaledTouchSlop()) {
                    sliding = true;
                }
                if (sliding) {
                    content.setTranslationX(Math.max(0, dx));
                    delegate.onSwipeBackLayoutSlide(Math.max(0, dx) / width);
                }
                return sliding;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                if (!sliding) return false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx / width >= threshold) {
                    delegate.onSwipeBackLayoutExecuted();
                } else {
                    content.setTranslationX(0);
                    delegate.onSwipeBackLayoutCancel();
                }
                sliding = false;
                return true;
            default:
                return sliding;
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        this.swipeBackEnable = swipeBackEnable;
        return this;
    }

    public BGASwipeBackHelper setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        this.onlyTrackingLeftEdge = onlyTrackingLeftEdge;
        return this;
    }

    public BGASwipeBackHelper setIsWeChatStyle(boolean weChatStyle) {
        this.weChatStyle = weChatStyle;
        return this;
    }

    public BGASwipeBackHelper setShadowResId(int shadowResId) {
        this.shadowResId = shadowResId;
        return this;
    }

    public BGASwipeBackHelper setIsNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
        return this;
    }

    public BGASwipeBackHelper setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        this.shadowAlphaGradient = shadowAlphaGradient;
        return this;
    }

    public BGASwipeBackHelper setSwipeBackThreshold(float threshold) {
        this.threshold = threshold;
        return this;
    }

    public BGASwipeBackHelper setIsNavigationBarOverlap(boolean navigationBarOverlap) {
        this.navigationBarOverlap = navigationBarOverlap;
        return this;
    }

    public boolean isSliding() {
        return sliding;
    }

    /**
     * Before a Back press closes the screen: the soft keyboard goes away with it.
     */
    public void backward() {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Closes the screen that was slid away, with no further transition.
     */
    public void swipeBackward() {
        backward();
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
