/*
 * Drives the home screen (MainActivity) through Robolectric against the test server. It checks the
 * product list, the greeting and report count of the logged-in user, and the cached list shown
 * before any reply. It also covers pull-to-refresh, the double-back exit, the storage permission
 * request and logout. Each test reaches the screen through home(), which waits until the list
 * adapter holds its five rows.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.host.AppHost;
import com.valnono.credit.login.LoginActivity;
import com.valnono.credit.main.MainActivity;
import com.valnono.swiperrefresh.superswiperefreshlayout.SuperSwipeRefreshLayout;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

/**
 * The 1200dp-tall screen gives the list room to lay out all its rows as child views, which the
 * tests click by index.
 */
@Config(qualifiers = "h1200dp")
public class HomeTest extends AppTestBase {

    /**
     * setup() runs the activity through create, start and resume. The wait then holds until the
     * adapter reports five items, however the rows arrive. The controller is returned so a test
     * can still drive the lifecycle.
     */
    private static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycleview);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        return controller;
    }

    @Test
    public void homeShowsTheProductsAndTheProfileOfTheLoggedInUser() {
        loginAs("13800001111");
        MainActivity main = home().get();
        // The profile arrives after the list, so the greeting is awaited before the screen is
        // read. The expected name is made from the last four digits of the login number:
        // 13800001111 gives 用户1111.
        waitFor(() -> AppHost.describe(main).contains("用户1111,您好"));
        String shown = AppHost.describe(main);
        // Passing the screen text as the message makes a failure print everything that was shown.
        // Texts appear one per line, and images appear as [image].
        assertTrue(shown, shown.contains("风险评估\n立即查询\n个人信贷风险大数据评估\n[image]\n手机运营商报告"));
        assertTrue(shown, shown.contains("支付宝报告\n立即查询\n消费记录与信用分析\n[image]"));
        assertTrue(shown, shown.contains("已查报告\n0"));
    }

    @Test
    public void loggedOutTheHeaderAsksToLogInAndItsTapOpensLogin() {
        MainActivity main = home().get();
        assertTrue(AppHost.describe(main).startsWith("[image]\n请登录\n"));
        RecyclerView list = main.findViewById(R.id.recycleview);
        // Child 0 is the header row, which holds the greeting or the login prompt.
        list.getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());
    }

    @Test
    public void theNextStartShowsTheCachedProductsBeforeAnyReply() {
        // The first home() fills the cache. The API property then points at port 1 on loopback,
        // where nothing answers, so five rows right after setup() can only come from the cache.
        home();
        System.setProperty("credit.api", "http://127.0.0.1:1/");
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView list = main.findViewById(R.id.recycleview);
            assertEquals(5, list.getAdapter().getItemCount());
        } finally {
            // Restores the test server's address even when the assertion fails, so later tests
            // still reach it.
            System.setProperty("credit.api", server.baseUrl());
        }
    }

    @Test
    public void pullingDownReloadsProductsAndProfile() {
        ActivityController<MainActivity> controller = home();
        MainActivity main = controller.get();
        // Logging in after the list has loaded means the new greeting can only appear if the pull
        // fetches the profile again.
        loginAs("13800002222");
        // A downward drag from y 20 to y 600 on the list starts the swipe refresh.
        drag(main, 100, 20, 100, 600);
        waitFor(() -> AppHost.describe(main).contains("用户2222,您好"));
        SuperSwipeRefreshLayout ssrl = main.findViewById(R.id.ssrl);
        // The refresh indicator must clear once the reloads finish.
        waitFor(() -> !ssrl.isRefreshing());
    }

    @Test
    public void backOnceOnlyToastsAndTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainActivity main = home().get();
        main.onBackPressed();
        assertEquals("再次点击退出程序", toast());
        assertFalse(main.isFinishing());
        // A real 2.1 s sleep pushes the next press past the two-second window, so that press only
        // toasts again.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse("more than 2 s apart", main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Running 600 ms of main-looper time lets the delayed process kill happen after finish().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void storageIsAskedAndNeverAskAgainOffersTheSettingsPage() {
        MainActivity main = home().get();
        // The storage request uses code 1002, and the result below is fed back with that same
        // code.
        assertEquals(1002, shadowOf(main).getLastRequestedPermission().requestCode);
        // Write is denied and read is granted. A single denied permission is enough to bring up
        // the dialog that leads to settings.
        main.onRequestPermissionsResult(1002,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        // Takes the permission request off the queue, so the next intent read is the one the
        // dialog starts.
        AppHost.nextIntent(); // the permission request itself
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppHost.nextIntent().getAction());
    }

    /**
     * finishRiskReport leaves one finished report, so the count reads 1 before logout and 0 after.
     */
    @Test
    public void logoutAsksFirstThenClearsTheStoredLogin() {
        loginAs("13800003333");
        finishRiskReport("张三", "13800003333");
        MainActivity main = home().get();
        waitFor(() -> AppHost.describe(main).contains("用户3333,您好"));
        assertTrue(AppHost.describe(main).contains("已查报告\n1"));
        RecyclerView list = main.findViewById(R.id.recycleview);
        list.getChildAt(0).performClick();
        // The negative button cancels the logout and must leave the token in place.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferencesConfig.TOKEN.get().isEmpty());
        list.getChildAt(0).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button clears the token, nickname and head image, and resets the report
        // count to "0".
        assertEquals("", PreferencesConfig.TOKEN.get());
        assertEquals("", PreferencesConfig.NICKNAME.get());
        assertEquals("", PreferencesConfig.HEADIMG.get());
        assertEquals("0", PreferencesConfig.REPORTCOUNT.get());
        // Idling again lets the home screen redraw the header and count after the stored login is
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.describe(main).contains("请登录"));
        assertTrue(AppHost.describe(main).contains("已查报告\n0"));
    }
}
