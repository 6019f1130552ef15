/*
 * Tests PayActivity, which is opened from an intent carrying order id, product type, task id and
 * title. Types "0", "1" and "2" are the risk, phone operator and Alipay reports. Sharing an order
 * opens the next screen for its type, and a shared risk order counts as a finished report. Both
 * share and pay are held back until the agreement is checked. WeChat results are fed into
 * WXPayEntryActivity, and the pay screen only moves on once the server holds the order as paid. A
 * last test checks what the Wechatpay helpers report when WeChat is absent.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.ArrayMap;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valnono.credit.base.net.ApiServiceModule;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.base.ui.webview.CommonWebviewActivity;
import com.valnono.credit.host.AppHost;
import com.valnono.credit.pay.PayActivity;
import com.valnono.credit.phone.PhoneLoginActivity;
import com.valnono.credit.wxapi.WXPayEntryActivity;
import com.valnono.credit.wxapi.Wechatpay;
import com.valnono.credit.zfb.ZfbActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The pay screen, sharing instead of paying, and WeChat pay. */
public class PayTest extends AppTestBase {

    /**
     * The task id is always empty here; the order id, type and title come from the test.
     */
    private static PayActivity payScreen(String orderNo, String type, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.ORDERID, orderNo).putExtra(PayActivity.TYPE, type)
                .putExtra(PayActivity.TASKID, "").putExtra(PayActivity.TITLE, title);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    private static void agree(PayActivity pay) {
        ((CheckBox) pay.findViewById(R.id.cb_xieyi)).setChecked(true);
    }

    /** What the app started after the pay screen, once it closed. */
    private static Intent nextScreen(PayActivity pay) {
        // The next intent is read only after the pay screen finishes, so the screen it started is
        // already queued.
        waitFor(pay::isFinishing);
        return AppHost.nextIntent();
    }

    /** WeChat's answer, handed to the activity the app registers for it. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void sharingARiskOrderReportsTheShareAndOpensItsReport() {
        // The returned token is needed because the report URL embeds it.
        String token = loginAs("13500000001");
        String orderNo = riskOrder("孙七", "13500000000");
        PayActivity pay = payScreen(orderNo, "0", "风险评估报告");
        assertEquals("风险评估报告", ((TextView) pay.findViewById(R.id.toolbar_title)).getText().toString());
        agree(pay);
        pay.findViewById(R.id.iv_share).performClick();
        assertEquals("分享成功", toast());
        Intent report = nextScreen(pay);
        assertEquals(CommonWebviewActivity.class.getName(), report.getComponent().getClassName());
        // The report URL is built from the order number and the login token, e.g.
        // .../orderNo/<order>/token/<token>.
        assertEquals("https://www.risk-report.example/App/Reports/risk/orderNo/" + orderNo + "/token/" + token,
                report.getStringExtra(CommonWebviewActivity.URL));
        assertEquals("the shared risk report is finished", "1", reportCount());
    }

    /**
     * Reads the report count straight from the API with the stored token, blocking on the first
     * reply, so the check does not depend on any screen.
     */
    private static String reportCount() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("loginOnlyToken", PreferencesConfig.TOKEN.get());
        return ApiServiceModule.getApiService().personData(map).toBlocking().first().data.reportCount;
    }

    @Test
    public void sharingAPhoneOrAlipayOrderOpensThatProductsScreen() {
        loginAs("13500000002");
        // Sharing a type "1" order opens PhoneLoginActivity, and the order id is passed on
        // unchanged.
        PayActivity pay = payScreen("CC1", "1", "手机运营商报告");
        agree(pay);
        pay.findViewById(R.id.iv_share).performClick();
        Intent next = nextScreen(pay);
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CC1", next.getStringExtra(PhoneLoginActivity.ORDERID));

        pay = payScreen("CC2", "2", "支付宝报告");
        agree(pay);
        pay.findViewById(R.id.iv_share).performClick();
        next = nextScreen(pay);
        assertEquals(ZfbActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("CC2", next.getStringExtra(ZfbActivity.ORDERID));
    }

    @Test
    public void shareAndPayBothNeedTheAgreement() {
        PayActivity pay = payScreen("CC3", "1", "手机运营商报告");
        pay.findViewById(R.id.iv_share).performClick();
        assertEquals("请先阅读并同意用户查询服务协议", toast());
        pay.findViewById(R.id.tv_sure).performClick();
        assertEquals("请先阅读并同意用户查询服务协议", toast());
        // Waiting 200 ms gives any request time to answer, so the empty intent queue shows that
        // nothing was started.
        letTimePass(200);
        assertNull(AppHost.nextIntent());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void wechatPayGoesOnOnlyWhenTheServerHasTheOrderPaid() {
        loginAs("13500000003");
        String orderNo = riskOrder("孙七", "13500000000");
        PayActivity pay = payScreen(orderNo, "0", "风险评估报告");
        agree(pay);
        pay.findViewById(R.id.tv_sure).performClick();
        // Pressing pay without WeChat ends in the toast about an unsupported WeChat version. The
        // answers below are then injected by hand.
        waitForToast("当前微信版本不支持支付，请升级");

        wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付已取消", toast());
        wechatAnswers(BaseResp.ErrCode.ERR_COMM);
        assertEquals("支付失败", toast());
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        // A successful WeChat answer is checked with the server first. While the order is unpaid
        // the screen shows a failure and stays open.
        waitForToast("支付失败！");
        assertFalse(pay.isFinishing());

        server.markPaid(orderNo);
        // Once the server has the order paid, the same answer leads to success, the report screen
        // and a count of 1.
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        waitForToast("支付成功");
        Intent report = nextScreen(pay);
        assertEquals(CommonWebviewActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("1", reportCount());
    }

    @Test
    public void withoutWechatTheSdkAnswersThatItIsAbsent() {
        PayActivity pay = payScreen("CC4", "1", "手机运营商报告");
        // Without WeChat installed, each of the five helper checks returns false.
        assertFalse(Wechatpay.isWXInstalled(pay));
        assertFalse(Wechatpay.getPaySupported(pay));
        assertFalse(Wechatpay.getVersion(pay));
        assertFalse(Wechatpay.openWeChat(pay));
        assertFalse(Wechatpay.getOpenWXApp(pay));
    }
}
