/*
 * Robolectric tests that drive ZfbActivity against a test server. Each test logs in, pays an order
 * and opens the screen, then moves the clock in steps so the periodic QR checks run, and waits for
 * their answers. Helpers open the screen, check visibility and read the number the progress ring
 * draws. Some tests point credit.api at an unreachable address to make requests fail, and restore
 * it in finally so later tests reach the server again.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import com.valnono.credit.base.net.ApiServiceModule;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.ui.webview.CommonWebviewActivity;
import com.valnono.credit.host.AppHost;
import com.valnono.credit.zfb.ZfbActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Alipay report: two QR codes scanned in turn, then the report. */
public class AlipayReportTest extends AppTestBase {

    /**
     * Opens the screen for one order with an empty task id and returns the started activity.
     */
    private static ZfbActivity alipay(String orderNo) {
        return (ZfbActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), ZfbActivity.class)
                .putExtra(ZfbActivity.ORDERID, orderNo).putExtra(ZfbActivity.TASKID, ""));
    }

    private static boolean shown(ZfbActivity zfb, int id) {
        return zfb.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The number the progress ring draws now. */
    private static int ring(ZfbActivity zfb) {
        // The ring is drawn onto a throwaway 200x200 bitmap, and the first text drawn there is
        // parsed as its number.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        zfb.findViewById(R.id.zfbProgress).draw(canvas);
        return Integer.parseInt(shadowOf(canvas).getDrawnTextEvent(0).text);
    }

    /** The first QR shown for a new order; its first check has been answered (not scanned). */
    private ZfbActivity firstQrShown(String orderNo) {
        ZfbActivity zfb = alipay(orderNo);
        ImageView qr = zfb.findViewById(R.id.iv_qrcode);
        // A drawable on the QR view means the first code has arrived and been shown.
        waitFor(() -> qr.getDrawable() != null);
        checkNow();
        return zfb;
    }

    /** The checks due now run, and their answers arrive before anything else happens. */
    private void checkNow() {
        clock.triggerActions();
        letTimePass(200);
    }

    /** The Alipay app scans; the next check, 6 s on, finds it. */
    private void scanAndCheck(String orderNo, String account) {
        server.scanAlipay(orderNo, account);
        tick(6);
    }

    @Test
    public void bothScansLeadToTheReportPageOnce() {
        // The token is kept because the report URL must end with it.
        String token = loginAs("13300000001");
        String orderNo = payOrder("3").orderNo;
        ZfbActivity zfb = firstQrShown(orderNo);
        scanAndCheck(orderNo, "qian@example.com");
        waitFor(() -> shown(zfb, R.id.ll_again));
        // ll_again shows while the QR view stays visible for the second code.
        assertTrue(shown(zfb, R.id.iv_qrcode));
        checkNow();
        // Until the second scan, the ring still draws 0.
        assertEquals(0, ring(zfb));

        scanAndCheck(orderNo, "qian@example.com");
        waitFor(() -> shown(zfb, R.id.ll_pb));
        assertTrue(shown(zfb, R.id.zfbProgress));
        assertFalse(shown(zfb, R.id.ll_again));
        // Once ll_pb shows, the actions due now are run so the screen can finish and hand over the
        // report intent.
        clock.triggerActions();
        waitFor(zfb::isFinishing);
        Intent report = AppHost.nextIntent();
        // The report URL carries the order number and the login token as path segments.
        assertEquals("https://www.credit-reports.example/App/Reports/alipay/orderNo/" + orderNo + "/token/" + token,
                report.getStringExtra(CommonWebviewActivity.URL));
        // One more check interval passes, to show that no second report intent follows.
        tick(6);
        letTimePass(100);
        assertNull("the report page opens once", AppHost.nextIntent());
    }

    @Test
    public void afterTheSecondScanTheRingShowsOnlyTheSecondCountFrom46() {
        loginAs("13300000002");
        String orderNo = payOrder("3").orderNo;
        ZfbActivity zfb = firstQrShown(orderNo);
        scanAndCheck(orderNo, null);
        waitFor(() -> shown(zfb, R.id.ll_again)); // the first count and the second QR's checks start now
        checkNow();
        tick(4);
        server.scanAlipay(orderNo, null);
        tick(1);
        clock.advanceTimeBy(1500, TimeUnit.MILLISECONDS); // the check at 6 s, answered half a second later
        waitFor(() -> shown(zfb, R.id.ll_pb));
        System.setProperty("credit.api", "http://127.0.0.1:1/"); // the report stays unfinished for the app
        try {
            clock.advanceTimeBy(700, TimeUnit.MILLISECONDS);
            // idle runs the main-thread tasks that this advance posted, before the ring is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            // The ring starts at 46 right after the second scan's check, not at the first count's
            // elapsed seconds, and one more second gives 47.
            assertEquals(46, ring(zfb));
            tick(1);
            assertEquals(47, ring(zfb));
        } finally {
            // Restored even if an assertion fails, so later tests reach the server.
            System.setProperty("credit.api", server.baseUrl());
        }
    }

    @Test
    public void anExpiredQrOffersRenewAndRenewStartsAgain() {
        loginAs("13300000003");
        String orderNo = payOrder("3").orderNo;
        ZfbActivity zfb = firstQrShown(orderNo);
        // A query for the same order sent from outside the screen, with taskId getNew; the
        // screen's next check after it ends in the expired toast.
        ArrayMap<String, Object> elsewhere = new ArrayMap<>();
        elsewhere.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        elsewhere.put("orderNo", orderNo);
        elsewhere.put("taskId", "getNew");
        // toBlocking().first() waits for the answer, so the server state has changed before the
        // clock moves.
        ApiServiceModule.getApiService().zfbQueryNew(elsewhere).toBlocking().first();
        tick(6);
        waitForToast("二维码已失效，请刷新");
        assertTrue(shown(zfb, R.id.tv_renew_qrcode));
        // Counting the toasts now lets the next interval show that no further check reports the
        // expiry again.
        int toasts = ShadowToast.shownToastCount();
        tick(6);
        letTimePass(200);
        assertEquals("the expired code is checked no more", toasts, ShadowToast.shownToastCount());

        // Renew hides its button and shows a new code, whose check and scan lead to ll_again as
        // they do on a fresh start.
        zfb.findViewById(R.id.tv_renew_qrcode).performClick();
        waitFor(() -> !shown(zfb, R.id.tv_renew_qrcode));
        checkNow();
        scanAndCheck(orderNo, null);
        waitFor(() -> shown(zfb, R.id.ll_again));
    }

    @Test
    public void twentyFiveChecksWithoutAScanOfferRenew() {
        loginAs("13300000004");
        ZfbActivity zfb = firstQrShown(payOrder("3").orderNo);
        // Checks 2 to 25 come 6 s apart after the first one; renew must stay hidden until the 25th
        // is answered.
        for (int check = 2; check <= 25; check++) {
            assertFalse(shown(zfb, R.id.tv_renew_qrcode));
            tick(6);
        }
        waitFor(() -> shown(zfb, R.id.tv_renew_qrcode));
    }

    @Test
    public void backAsksWithTheStagesTextAndOkStopsTheChecksAndCloses() {
        loginAs("13300000005");
        String orderNo = payOrder("3").orderNo;
        ZfbActivity zfb = firstQrShown(orderNo);
        // Before any scan, back asks with one text; after the first scan the home button asks with
        // another.
        zfb.onBackPressed();
        assertEquals("还未扫码，确定要退出吗？", dialogMessage());
        // The negative button keeps the screen and its checks running.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(zfb.isFinishing());

        scanAndCheck(orderNo, null);
        waitFor(() -> shown(zfb, R.id.ll_again));
        shadowOf(zfb).clickMenuItem(android.R.id.home);
        assertEquals("正在授权，确定要退出吗？", dialogMessage());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(zfb.isFinishing());
        // A scan after closing must lead to no check and no report intent over two intervals.
        server.scanAlipay(orderNo, null);
        tick(12);
        letTimePass(200);
        assertNull("no check runs after closing", AppHost.nextIntent());
    }

    @Test
    public void aFailedFirstRequestShowsTheDialogWhoseOkCloses() {
        loginAs("13300000006");
        String orderNo = payOrder("3").orderNo;
        // Pointing the API at port 1 makes the first QR request fail.
        System.setProperty("credit.api", "http://127.0.0.1:1/");
        try {
            ZfbActivity zfb = alipay(orderNo);
            waitFor(() -> dialog() != null && dialog().isShowing());
            assertEquals("二维码获取失败，请稍后重试", dialogMessage());
            dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(zfb.isFinishing());
        } finally {
            System.setProperty("credit.api", server.baseUrl());
        }
    }

    @Test
    public void swipingFromTheLeftEdgeDoesNotCloseThisScreen() {
        loginAs("13300000007");
        ZfbActivity zfb = firstQrShown(payOrder("3").orderNo);
        drag(zfb, 2, 300, 300, 300);
        assertFalse(zfb.isFinishing());
    }
}
