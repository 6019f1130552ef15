/*
 * Static helpers for on-screen feedback. Toasts are passed to ToastUtils. Snackbars get a dark
 * gray background with centered white text. isFastClick ignores taps that come within 500 ms of
 * the last accepted one. The error helpers fill an ErrorLayout: getErrorlayout inflates it from
 * the vs_error ViewStub, the three-argument setErrorlayout turns an error type into title,
 * message, button and image resources, and the six-argument form writes those into the layout.
 */
package com.valnono.credit.base.utils;

import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.valnono.credit.R;
import com.valnono.credit.base.net.subscribe.BaseErrorSubsribe;
import com.valnono.credit.base.view.ShowErrorView;
import com.valnono.utils.FormatUtil;
import com.valnono.utils.ToastUtils;
import com.valnono.widget.ErrorLayout;

public class UIUtils {

	/**
	 * Toast提示 （内容字符串）
	 */
	public final static void showToast(String message) {
			ToastUtils.showToast(message);
	}

	/**
	 * Toast提示（内容资源id）
	 */
	public final static void showToast(int resId) {
			ToastUtils.showToast(resId);
	}


	/**
	 * Snackbar提示
	 * @param msg
	 */
	public static Snackbar getSnackbar(String msg, View view) {
		// Concatenating with "" turns a null msg into the text "null" instead of passing null to
		// Snackbar.make.
		Snackbar snackbar=Snackbar.make(view, ""+ msg, Snackbar.LENGTH_SHORT);
		snackbar.getView().setBackgroundColor(Color.parseColor("#666666"));
		// Styling is done here, before the caller shows the Snackbar, so it is already applied
		// when it appears.
		setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
		return snackbar;
	}

	/**
	 * snackbar文字设置颜色和位置
	 * @param snackbar
	 * @param textColor
	 */
	private static void setSnackbarMessageTextColor(Snackbar snackbar,int textColor) {
		// Finds the Snackbar's own message TextView by the design library's snackbar_text id.
		TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
		tv.setTextColor(textColor);
		tv.setGravity(Gravity.CENTER);
	}

	public static void showSnackbar(String msg, View view) {
		// A null view returns without showing anything, since Snackbar.make needs a view to attach
		// to.
		if(view==null){return;}
		getSnackbar(msg, view).show();
	}

	public static void showSnackbar(int msgId, View view) {
		if(view==null){return;}
		// Same styling as getSnackbar, but built from a string resource id, so it cannot reuse
		// getSnackbar's String form.
		Snackbar snackbar=Snackbar.make(view, msgId, Snackbar.LENGTH_SHORT);
		snackbar.getView().setBackgroundColor(Color.parseColor("#666666"));
		setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
		snackbar.show();
	}


	/**
	 * Time of the last accepted click. It is static, so every caller in the process shares one
	 * throttle.
	 */
	private static long lastClickTime;

	/**
	 * 连续点击
	 * @return
	 */
	public final static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if ( time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * NET_ERROR shows the no-network texts, ERROR the load-error texts, and EMPTY the empty view.
	 * Any other value does nothing. Retry calls loader.initLoadData.
	 */
	public static void setErrorlayout(ErrorLayout llError, ShowErrorView loader, int errorType){
		switch (errorType){
			case BaseErrorSubsribe.NET_ERROR:
				// The retry listener is non-null, so the reload button is labeled and wired to
				// loader.initLoadData().
				setErrorlayout(llError,v -> loader.initLoadData(),R.string.net_no_available,R.string.please_check_net,R.string.reload,R.drawable.neterror);
				break;
			case BaseErrorSubsribe.ERROR:
				setErrorlayout(llError,v -> loader.initLoadData(),R.string.data_load_error,R.string.please_reload,R.string.reload,R.drawable.empty_daike);
				break;
			case BaseErrorSubsribe.EMPTY:
				// EMPTY leaves llError untouched and lets the view show its own empty layout.
				loader.showEmpty();
				break;
		}
	}


	public static void setErrorlayout(ErrorLayout llError, View.OnClickListener refreshClick, int title,int message, int buttonText, int image){
		// A null layout, such as the one getErrorlayout returns for a null view, is ignored.
		if(llError==null){return;}
		llError.setTvErrorTitle(title);
		llError.setTvErrorMessage(message);
		llError.setErrorImage(image);
		// With no listener the button is hidden and buttonText goes unused.
		if(refreshClick==null){
			llError.setBtnVisibility(View.GONE);
		}else{
			llError.setBtnText(buttonText);
			llError.setBtnListen(refreshClick);
		}
	}

	public static void setTextPrice(TextView tv, double value){
		// The format is left to FormatUtil.formatMoneyStandard.
		tv.setText(FormatUtil.formatMoneyStandard(value));
	}

	public static ErrorLayout getErrorlayout(View view){
		if(view==null){
			return null;
		}
		ViewStub vsError=view.findViewById(R.id.vs_error);
		// Inflating replaces the stub in the hierarchy, so a second call on the same view would
		// not find vs_error again.
		View errorView = vsError.inflate();
		return errorView.findViewById(R.id.errorLayout);
	}
}
