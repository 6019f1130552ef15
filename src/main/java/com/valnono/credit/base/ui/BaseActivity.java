/*
 * Base for all screens. onCreate sets up swipe-back, locks the screen to portrait and applies the
 * custom density. It then calls the subclass hooks in a fixed order: initFullScreen, the layout
 * with ButterKnife binding, initPresenter, and finally init. The class also offers keyboard
 * hiding, the shared loading dialog and status-bar colouring. mIsSceneEffective records whether
 * the screen is still live, and it becomes false on finish or destroy.
 */
package com.valnono.credit.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.valnono.credit.R;
import com.valnono.credit.base.app.MyApplication;
import com.valnono.statusbar.StatusBarFontHelper;
import com.valnono.utils.DevicesUtil;
import com.valnono.utils.DialogUtils;
import com.valnono.utils.RomUtil;
import com.valnono.utils.StatusBarUtil;
import com.valnono.utils.ToastUtils;

public abstract class BaseActivity extends AppCompatActivity implements
        BGASwipeBackHelper.Delegate {

    private AlertDialog dialog;
    protected boolean mIsSceneEffective = true;//Activity是否仍有效，finish或销毁后为false
    protected boolean existActivityWithAnimation = true;//finish后是否有退出动画
    private View mContentView;
    public Activity mContext;
    protected BGASwipeBackHelper mSwipeBackHelper;
    private Unbinder mBind;

    protected abstract int getContentViewLayoutID();

    protected abstract void init();

    protected void initFullScreen() {
    }

    protected void initPresenter() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The swipe-back helper is configured before super.onCreate and before any layout is set.
        initSwipeBackFinish();
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        this.mContext = this;
        DevicesUtil.setCustomDensity(mContext, MyApplication.getInstance());
        initFullScreen();
        // A subclass returning 0 gets no layout, no binding and no initPresenter call, but init
        // still runs. mBind then stays null, which onDestroy checks.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            mBind = ButterKnife.bind(this);
            initPresenter();
        }
        init();
    }

    //关闭键盘
    public void hintKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive alone is not enough, because hideSoftInputFromWindow needs a focused view whose
        // window token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest intent rather than
        // the one that started the activity.
        setIntent(intent);
    }

    protected void showTip(String s) {
        ToastUtils.showToast(s);
    }

    protected View getContentView() {
        // Looked up once and cached. android.R.id.content is the frame holding the layout set in
        // onCreate.
        if (mContentView == null) {
            mContentView = this.findViewById(android.R.id.content);
        }
        return mContentView;
    }

    //显示加载框
    public void showAllLoading() {
        DialogUtils.getInstance().showProgressDialog(this);
    }

    //隐藏加载框
    public void hideAllLoading() {
        DialogUtils.getInstance().closeProgressDialog();
    }

    /**
     * 设置状态栏颜色；不支持字体变色时加一层半透明
     *
     * @param color 颜色资源 id
     */
    public void setStatusBar(@ColorRes int color) {
        // Example: on MIUI, where font colour can change, alpha 0 gives the plain colour; on any
        // other ROM, alpha 48 is passed to add the translucent layer.
        int alpha = isSupportStatusBarFontColor() ? 0 : 48;
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, color), alpha);
    }


    //状态栏亮色模式，设置状态栏黑色文字、图标，
    public void setStatusBarTextColor(boolean isDarkFont) {
        int result = StatusBarFontHelper.setStatusBarMode(mContext, isDarkFont);
        StatusBarFontHelper.setStatusBarMode(mContext, result, isDarkFont);
    }

    /**
     * 是否支持状态栏字体变色
     */
    protected boolean isSupportStatusBarFontColor() {
        // True only on Smartisan, MIUI or Flyme as RomUtil detects them; every other ROM gets the
        // tinted bar from setStatusBar.
        return RomUtil.isSmartisan() || RomUtil.isMiui() || RomUtil.isFlyme();
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after super.finish so subclasses can check mIsSceneEffective and skip UI work
        // once the screen is closing.
        mIsSceneEffective = false;
    }

    /**
     * 设置滑动退出
     */
    private void initSwipeBackFinish() {
        mSwipeBackHelper = new BGASwipeBackHelper(this, this);

        mSwipeBackHelper.setSwipeBackEnable(true);
        // Only a drag that starts at the left edge begins a swipe-back.
        mSwipeBackHelper.setIsOnlyTrackingLeftEdge(true);
        // 设置是否是微信滑动返回样式。true 表示是微信滑动返回样式，false 表示是支付宝滑动返回样式
        mSwipeBackHelper.setIsWeChatStyle(true);
        // 设置阴影资源 id。如果是仿微信滑动返回，可以不传这个参数；如果是仿支付宝滑动返回，必传这个参数
        mSwipeBackHelper.setShadowResId(R.drawable.bga_sbl_shadow);
        mSwipeBackHelper.setIsNeedShowShadow(true);
        mSwipeBackHelper.setIsShadowAlphaGradient(true);
        // 设置触发释放后自动滑动返回的阈值
        mSwipeBackHelper.setSwipeBackThreshold(0.3f);
        mSwipeBackHelper.setIsNavigationBarOverlap(true);
    }

    @Override
    public boolean isSupportSwipeBack() {
        // Every subclass gets swipe-back unless it overrides this.
        return true;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {

    }

    @Override
    public void onSwipeBackLayoutCancel() {

    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Called once a swipe completes; the helper takes over closing the screen.
        mSwipeBackHelper.swipeBackward();
    }

    @Override
    public void onBackPressed() {
        // 正在滑动返回的时候取消返回按钮事件
        if (mSwipeBackHelper.isSliding()) {
            return;
        }
        mSwipeBackHelper.backward();
        super.onBackPressed();
        // A subclass that sets existActivityWithAnimation to false skips the slide-out transition
        // on back.
        if (existActivityWithAnimation) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.side_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared here as well, because the activity can be destroyed without finish having been
        // called.
        mIsSceneEffective = false;
        // Closes the shared loading dialog for this activity so it does not outlive the screen.
        DialogUtils.getInstance().closeProgressDialog(this);
        // mBind is null when getContentViewLayoutID returned 0. Nulling it after unbind keeps a
        // repeated call from unbinding twice.
        if (null != mBind) {
            mBind.unbind();//解除绑定
            mBind = null;
        }
    }
}
