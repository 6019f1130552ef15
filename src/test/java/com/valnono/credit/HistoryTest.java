/*
 * Checks the report history list and the home screen's history row against the test server.
 * Reports are made through the app's own requests, and then the screens are driven. Rows name
 * their account by report type and open a web page for that type. The list shows the newest first,
 * loads ten per page on pull-up and reloads on pull-down. A logged-out user goes to login instead,
 * and a failed load offers the Wi-Fi settings.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.ui.webview.CommonWebviewActivity;
import com.valnono.credit.host.AppHost;
import com.valnono.credit.login.LoginActivity;
import com.valnono.credit.main.HistoryReportActivity;
import com.valnono.credit.main.MainActivity;
import com.valnono.swiperrefresh.superswiperefreshlayout.SuperSwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class HistoryTest extends AppTestBase {

    /**
     * Each call builds and sets up a new activity, which starts loading the list at once.
     */
    private static HistoryReportActivity history() {
        return Robolectric.buildActivity(HistoryReportActivity.class).setup().get();
    }

    private static RecyclerView list(HistoryReportActivity history) {
        return history.findViewById(R.id.recycleview);
    }

    /**
     * The tall screen lets the home list lay out all five rows, the history row included.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void theHistoryRowOnHomeListsTheFinishedReportsAndARowOpensItsReport() {
        String token = loginAs("13700000001");
        String risk = finishRiskReport("王五", "13700000001");
        finishPhoneReport("13700000002");
        finishAlipayReport("wang@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.recycleview);
        // The fifth home row, at index 4, is the history row.
        waitFor(() -> home.getChildCount() == 5);
        home.getChildAt(4).performClick();
        HistoryReportActivity history = (HistoryReportActivity) AppHost.next();
        // The three reports show newest first, so the risk report, made first, is row 2.
        waitFor(() -> list(history).getChildCount() == 3);
        String shown = AppHost.describe(history);
        // The Alipay row names the account, the phone row the number, and the risk row the person.
        assertTrue(shown, shown.contains("\nwang@example.com\n支付宝报告\n"));
        assertTrue(shown, shown.contains("\n13700000002\n手机运营商报告\n"));
        assertTrue(shown, shown.contains("\n王五\n风险评估\n"));
        list(history).getChildAt(2).performClick();
        CommonWebviewActivity page = (CommonWebviewActivity) AppHost.next();
        // The page URL joins the report type, the order number and the login token.
        String url = "https://www.reports.example/App/Reports/risk/orderNo/" + risk + "/token/" + token;
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        // The toolbar's home arrow finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue("the back arrow closes the page", page.isFinishing());
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void loggedOutTheHistoryRowOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.ll_history) != null);
        main.findViewById(R.id.ll_history).performClick();
        // Without a login token, the history row starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());
    }

    @Test
    public void rowsNameTheirAccountByTypeAndOpenTheReportOfTheirType() {
        String token = loginAs("13700000003");
        String phone = finishPhoneReport("13700000004");
        String alipay = finishAlipayReport(null);
        HistoryReportActivity history = history();
        waitFor(() -> list(history).getChildCount() == 2);
        // A null Alipay account is labelled as unknown.
        assertTrue(AppHost.describe(history).contains("\n未知账号\n支付宝报告\n"));
        // Row 0 is the newer Alipay report and opens the alipay path; row 1, the phone report,
        // opens the operator path.
        list(history).getChildAt(0).performClick();
        assertEquals("https://www.reports.example/App/Reports/alipay/orderNo/" + alipay + "/token/" + token,
                AppHost.nextIntent().getStringExtra(CommonWebviewActivity.URL));
        list(history).getChildAt(1).performClick();
        assertEquals("https://www.reports.example/App/Reports/operator/orderNo/" + phone + "/token/" + token,
                AppHost.nextIntent().getStringExtra(CommonWebviewActivity.URL));
    }

    @Test
    public void aUserWithoutReportsSeesTheEmptyRow() {
        loginAs("13700000005");
        HistoryReportActivity history = history();
        waitFor(() -> list(history).getChildCount() == 1);
        assertTrue(AppHost.describe(history).contains("暂无报告"));
        // The one row must be the empty message, not the network-error row.
        assertTrue(!AppHost.describe(history).contains("检查网络"));
    }

    @Test
    public void pagesOfTenLoadOnPullUpUntilTheLastAndPullDownStartsAgain() {
        loginAs("13700000006");
        for (int i = 1; i <= 12; i++) {
            finishRiskReport("客户" + i, "13700000006");
        }
        HistoryReportActivity history = history();
        RecyclerView list = list(history);
        // Twelve reports fill a first page of ten.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        SuperSwipeRefreshLayout ssrl = history.findViewById(R.id.ssrl);
        // The last row must be laid out before an upward drag counts as a pull-up for more.
        list.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        drag(history, 100, 400, 100, 100);
        // The second page adds the remaining two, for twelve in all.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        waitFor(() -> !ssrl.isRefreshing());
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        drag(history, 100, 400, 100, 100);
        // After the last page a further pull-up starts no refresh.
        assertTrue("no page after the last", !ssrl.isRefreshing());

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        finishRiskReport("客户13", "13700000006");
        // A downward drag from the top reloads from the first page: thirteen reports, but only ten
        // rows, with the new one among them.
        drag(history, 100, 100, 100, 450);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        waitFor(() -> AppHost.describe(history).contains("客户13"));
    }

    @Test
    public void withoutANetworkTheErrorRowOffersTheWifiSettings() {
        loginAs("13700000007");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared and the API is pointed at port 1, so the load fails as offline;
        // the finally block restores the address.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        System.setProperty("credit.api", "http://127.0.0.1:1/");
        try {
            HistoryReportActivity history = history();
            waitFor(() -> AppHost.describe(history).contains("网络连接失败"));
            assertEquals("网络不可用", toast());
            history.findViewById(R.id.tv_btn).performClick();
            Intent settings = AppHost.nextIntent();
            // The error row's button opens the Wi-Fi settings.
            assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        } finally {
            System.setProperty("credit.api", server.baseUrl());
        }
    }
}
