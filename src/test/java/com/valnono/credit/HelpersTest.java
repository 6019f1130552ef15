/*
 * Checks the shared helpers and the error layout of BaseErrorActivity. ErrorScreen loads main data
 * through BaseErrorSubsribe, so a failed or offline load inflates the error layout, and its retry
 * button calls initLoadData again. The remaining tests pin down the text, phone-number, HTML,
 * toast, snackbar, click-guard, price, permission, Glide placeholder and progress-ring helpers.
 * Each of these tests uses a fresh Robolectric activity or view.
 */
package com.valnono.credit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.design.widget.Snackbar;
import android.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.net.subscribe.BaseErrorSubsribe;
import com.valnono.credit.base.permission.PermissionCons;
import com.valnono.credit.base.permission.PermissionDialogUtils;
import com.valnono.credit.base.present.BasePresenter;
import com.valnono.credit.base.ui.BaseErrorActivity;
import com.valnono.credit.base.utils.UIUtils;
import com.valnono.credit.base.view.ShowErrorView;
import com.valnono.credit.widget.ZfbQrcodeProgress;
import com.valnono.utils.GlideUtils;
import com.valnono.utils.HtmlUtils;
import com.valnono.utils.MatchUtils;
import com.valnono.utils.TextUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The public helpers the screens rest on, and the error layout of BaseErrorActivity. */
public class HelpersTest extends AppTestBase {

    /** A screen of BaseErrorActivity whose content holds the vs_error stub. */
    public static class ErrorScreen extends BaseErrorActivity<BasePresenter> implements ShowErrorView {
        /**
         * Counts initLoadData calls, so the test can see that the retry button loads again.
         */
        int loads;
        /**
         * Set only by showEmpty, which shows that showError(EMPTY) is routed there.
         */
        boolean empty;

        @Override
        protected int getContentViewLayoutID() {
            return R.layout.activity_base_error;
        }

        /**
         * Nothing is set up here; the test triggers each load itself.
         */
        @Override
        protected void init() {
        }

        @Override
        protected BasePresenter createPresenter() {
            return new BasePresenter();
        }

        @Override
        public void showEmpty() {
            empty = true;
        }

        @Override
        public void initLoadData() {
            loads++;
            // The subscriber is given this screen as its ShowErrorView, so a failure surfaces as
            // the error layout.
            mPresenter.add(mPresenter.getApiService().mainData(new ArrayMap<>()),
                    new BaseErrorSubsribe<Result<Object>, ShowErrorView>(this) {
                    });
        }
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_error_title)).getText().toString();
    }

    /**
     * Returns the drawable resource the error image was created from, read through its Robolectric
     * shadow.
     */
    private static int image(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_error)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theErrorLayoutShowsEachErrorTypeAndItsButtonLoadsAgain() {
        ErrorScreen screen = Robolectric.buildActivity(ErrorScreen.class).setup().get();
        // Points the API at port 1 on localhost so the load fails; the finally block restores the
        // test server's address for later tests.
        System.setProperty("credit.api", "http://127.0.0.1:1/");
        try {
            screen.initLoadData();
            // The error layout exists only once the failed load has inflated it.
            waitFor(() -> screen.findViewById(R.id.errorLayout) != null);
            assertEquals("数据加载失败", title(screen));
            assertEquals("请重新加载", ((TextView) screen.findViewById(R.id.tv_error_message)).getText().toString());
            assertEquals(R.drawable.empty_daike, image(screen));
            TextView retry = screen.findViewById(R.id.btn_error);
            assertEquals("重新加载", retry.getText().toString());

            ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Offline, the click runs initLoadData synchronously, making loads 2 at once. The
            // failure then switches the title to the network message and the image to neterror.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            retry.performClick();
            assertEquals(2, screen.loads);
            waitFor(() -> title(screen).equals("网络不可用"));
            assertEquals(R.drawable.neterror, image(screen));
        } finally {
            System.setProperty("credit.api", server.baseUrl());
        }
        // EMPTY is not shown in the error layout; it calls showEmpty instead.
        screen.showError(BaseErrorSubsribe.EMPTY);
        assertTrue(screen.empty);
        screen.hideErrorLayout();
        assertEquals(View.GONE, screen.findViewById(R.id.errorLayout).getVisibility());
    }

    @Test
    public void textHelpersFollowTheirNullRules() {
        assertTrue(TextUtils.equals("a", "a"));
        // Unlike the platform TextUtils.equals, two nulls count as unequal here.
        assertFalse(TextUtils.equals(null, null));
        assertEquals("ab", TextUtils.appendText("a", "b"));
        // The null rules differ by argument count. A null second part empties the two-part result.
        // In the three-part call a null middle leaves only "c". A null fourth part empties the
        // four-part result.
        assertEquals("", TextUtils.appendText("a", null));
        assertEquals("c", TextUtils.appendText("a", null, "c"));
        assertEquals("", TextUtils.appendText("a", "b", "c", null));
        assertEquals("abcde", TextUtils.appendText("a", "b", "c", "d", "e"));
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("old");
        TextUtils.setText(view, null);
        assertEquals("", view.getText().toString());

        // A mobile number must start with 1 and have exactly 11 digits; 10 or 12 digits, a leading
        // 2 and null all fail.
        assertTrue(MatchUtils.isMobilePhone("13800000000"));
        assertFalse(MatchUtils.isMobilePhone("23800000000"));
        assertFalse(MatchUtils.isMobilePhone("1380000000"));
        assertFalse(MatchUtils.isMobilePhone("138000000001"));
        assertFalse(MatchUtils.isMobilePhone(null));

        // Tags are removed, script and style bodies go with them whatever their case, and the
        // trailing space is dropped.
        assertEquals("标题正文", HtmlUtils.delHTMLTag("<h3>标题</h3><script>x()</script><STYLE>p{}</STYLE><p>正文</p> ", false));
        // This builds a string of 101 'x' characters by replacing 101 NUL characters.
        String hundredAndOne = new String(new char[101]).replace('\0', 'x');
        // With true, text is cut to 100 characters: 101 becomes 100, and exactly 100 stays 100.
        // With false, all 101 remain.
        assertEquals(100, HtmlUtils.delHTMLTag(hundredAndOne, true).length());
        assertEquals(100, HtmlUtils.delHTMLTag(hundredAndOne.substring(1), true).length());
        assertEquals(101, HtmlUtils.delHTMLTag(hundredAndOne, false).length());
    }

    @Test
    public void uiHelpersToastSnackbarGuardDoubleClicksAndFormatPrices() {
        UIUtils.showToast("你好");
        assertEquals("你好", toast());
        UIUtils.showToast(R.string.reload);
        assertEquals("重新加载", toast());

        Activity activity = Robolectric.buildActivity(ErrorScreen.class).setup().get();
        // A null view must not throw.
        UIUtils.showSnackbar("已保存", null);
        FrameLayout content = activity.findViewById(android.R.id.content);
        Snackbar snackbar = UIUtils.getSnackbar("已保存", content);
        assertEquals("已保存", ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).getText().toString());

        // The first call finds no recent click; an immediate second call counts as a fast double
        // click.
        assertFalse(UIUtils.isFastClick());
        assertTrue(UIUtils.isFastClick());

        TextView price = new TextView(activity);
        UIUtils.setTextPrice(price, 12.5);
        // Prices get two decimals, so 12.5 shows as "12.50".
        assertEquals("12.50", price.getText().toString());
    }

    @Test
    public void theImageCheckAsksForCameraAndStorageWhenNeitherIsGranted() {
        Activity activity = Robolectric.buildActivity(ErrorScreen.class).setup().get();
        // A fresh activity has neither permission, so the check returns false and requests both
        // under IMAGE_REQUEST.
        assertFalse(PermissionDialogUtils.checkImageStoragePermission(activity));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PermissionCons.IMAGE_REQUEST, asked.requestCode);
        assertArrayEquals(PermissionCons.perImage, asked.requestedPermissions);
    }

    @Test
    public void glideSkipsAnEmptyPathAndShowsThePlaceholderWhileLoading() {
        Activity activity = Robolectric.buildActivity(ErrorScreen.class).setup().get();
        ImageView skipped = new ImageView(activity);
        // Both the "0" path and a null path are skipped, leaving the view without a drawable.
        GlideUtils.loadImageViewCenterCrop(activity, "0", skipped);
        GlideUtils.loadImageView(activity, null, skipped);
        assertNull(skipped.getDrawable());

        ImageView loading = new ImageView(activity);
        GlideUtils.loadImageView(activity, server.baseUrl() + "img/banner1.png", loading);
        // The placeholder is set at once, while the download is still pending; head images use
        // default_head instead.
        assertEquals(R.drawable.replace_holder, shadowOf(loading.getDrawable()).getCreatedFromResId());
        ImageView head = new ImageView(activity);
        GlideUtils.loadheadImage(activity, server.baseUrl() + "img/avatar.png", head);
        assertEquals(R.drawable.default_head, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theProgressRingDrawsItsValueOverTheTrack() {
        ZfbQrcodeProgress ring = new ZfbQrcodeProgress(RuntimeEnvironment.getApplication());
        // Exact 200 by 200 specs fix the ring's size before drawing.
        ring.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ring.invalidate(50);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        // The track is a 270 degree arc. Value 50 gives a second arc of 50/100 × 270 = 135
        // degrees, starting at 135. The number and the percent sign are then drawn as two text
        // events.
        assertEquals(270f, shadowOf(canvas).getDrawnArc(0).sweepAngle, 0f);
        assertEquals(135f, shadowOf(canvas).getDrawnArc(1).startAngle, 0f);
        assertEquals(135f, shadowOf(canvas).getDrawnArc(1).sweepAngle, 0f);
        assertEquals("50", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("%", shadowOf(canvas).getDrawnTextEvent(1).text);
    }
}
