package com.valnono.credit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valnono.credit.base.net.ApiServiceModule;
import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.host.AppHost;
import com.valnono.credit.response.main.PayOrderResponseData;
import com.valnono.credit.server.CreditServer;
import com.valnono.utils.AESCipher;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Each test class gets its own server stand-in; each test starts logged out, on a first launch.
 * The stored preferences outlive a test (PreferencesConfig holds them statically), so they are
 * reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static CreditServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Rx timers (countdowns, polling) tick on this clock instead of the real one. */
    protected final TestScheduler clock = new TestScheduler();

    @Before
    public void replaceTheTimerClock() {
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void restoreTheTimerClock() {
        RxJavaHooks.reset();
    }

    /** Seconds pass one at a time on the timer clock, the main thread running after each. */
    protected void tick(int seconds) {
        for (int i = 0; i < seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void resetStoredState() {
        PreferencesConfig.clearLogin();
        PreferencesConfig.ISFIRST.set(true);
    }

    /** Logs in through the app's own requests, as LoginPresent sends them, and stores the token. */
    protected static String loginAs(String phone) {
        ArrayMap<String, Object> code = new ArrayMap<>();
        code.put("phone", AESCipher.encrypt("YOUR_AES_KEY_HERE", phone));
        ApiServiceModule.getApiService().getVerifyCode(code).toBlocking().first();
        ArrayMap<String, Object> login = new ArrayMap<>();
        login.put("phone", phone);
        login.put("verifyCode", server.lastSmsCode(phone));
        Result<String> result = ApiServiceModule.getApiService().login(login).toBlocking().first();
        PreferencesConfig.TOKEN.set(result.data);
        return result.data;
    }

    /** A risk order applied for as RiskLoginPresent sends it; its order number. */
    protected static String riskOrder(String name, String phone) {
        ArrayMap<String, Object> apply = new ArrayMap<>();
        apply.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        apply.put("name", name);
        apply.put("phone", phone);
        apply.put("idCard", "110101199001011234");
        return ApiServiceModule.getApiService().riskLogin(apply).toBlocking().first().data;
    }

    /** A risk report made and finished (shared) through the app's own requests; its order number. */
    protected static String finishRiskReport(String name, String phone) {
        String orderNo = riskOrder(name, phone);
        ApiServiceModule.getApiService().shareSuccess(orderRequest(orderNo)).toBlocking().first();
        return orderNo;
    }

    /** The fields of every request about one order: the stored login token and the order number. */
    private static ArrayMap<String, Object> orderRequest(String orderNo) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("orderNo", orderNo);
        return map;
    }

    /** The pay order the app gets for a product (type "2" phone, "3" Alipay), as MainPresent asks. */
    protected static PayOrderResponseData payOrder(String type) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        map.put("type", type);
        return ApiServiceModule.getApiService().payOrder(map).toBlocking().first().data;
    }

    /** A phone report (a number whose operator asks once) made and finished through the app's requests. */
    protected static String finishPhoneReport(String phone) {
        String orderNo = payOrder("2").orderNo;
        ArrayMap<String, Object> map = orderRequest(orderNo);
        map.put("realName", "李四");
        map.put("phone", phone);
        map.put("idCard", "110101199001011234");
        map.put("phonePass", "123456");
        String reqId = ApiServiceModule.getApiService().phoneLogin(map).toBlocking().first().data.reqId;
        map.put("status", "2");
        map.put("reqId", reqId);
        map.put("smsCode", server.lastSmsCode(phone));
        ApiServiceModule.getApiService().phoneLogin(map).toBlocking().first();
        return orderNo;
    }

    /** An Alipay report made and finished: both QR codes fetched as ZfbPresent asks and scanned. */
    protected static String finishAlipayReport(String account) {
        String orderNo = payOrder("3").orderNo;
        ArrayMap<String, Object> map = orderRequest(orderNo);
        map.put("taskId", "");
        map.put("taskId", ApiServiceModule.getApiService().zfbQueryNew(map).toBlocking().first().data.taskId);
        server.scanAlipay(orderNo, account);
        ApiServiceModule.getApiService().zfbQueryNew(map).toBlocking().first();
        server.scanAlipay(orderNo, account);
        return orderNo;
    }

    protected static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", AppHost.waitFor(condition));
    }

    /** The main thread runs for a while, for what has no sign of its own (a failed request). */
    protected static void letTimePass(long millis) {
        long end = System.currentTimeMillis() + millis;
        AppHost.waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest question shown (AlertDialog), passing over the loading dialog; null if none. */
    protected static AlertDialog dialog() {
        AlertDialog latest = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) latest = (AlertDialog) shown;
        }
        return latest;
    }

    protected static String dialogMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** A tap on the link part of a text, as LinkMovementMethod hands it on. */
    protected static void clickLink(TextView text) {
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
    }

    /** A finger moved across the screen in ten steps, as the window receives it. */
    protected static void drag(Activity activity, float x1, float y1, float x2, float y2) {
        View decor = activity.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x2, y2, 0));
    }
}
