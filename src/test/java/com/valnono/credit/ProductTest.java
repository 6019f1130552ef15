/*
 * Tests the product rows on the home screen and the risk assessment form. Row 1 opens the risk
 * form. Rows 2 and 3 open the pay screen until their order is paid on the server, then open their
 * own screens with the same order id. Logged out, a product row opens login instead. The risk form
 * checks the agreement and then each field in a fixed order, sends nothing while invalid, and on
 * success opens the pay screen for a new type "0" order.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnono.credit.host.AppHost;
import com.valnono.credit.login.LoginActivity;
import com.valnono.credit.main.MainActivity;
import com.valnono.credit.pay.PayActivity;
import com.valnono.credit.phone.PhoneLoginActivity;
import com.valnono.credit.risk.RiskLoginActivity;
import com.valnono.credit.zfb.ZfbActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The product taps on home and the risk form. */
@Config(qualifiers = "h1200dp")
public class ProductTest extends AppTestBase {

    /**
     * Waits for all five rows as child views, then takes the storage permission request off the
     * queue so tap() reads only intents caused by the tap.
     */
    private static RecyclerView home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycleview);
        waitFor(() -> list.getChildCount() == 5);
        AppHost.nextIntent(); // the storage permission request
        return list;
    }

    /**
     * Clicks a row and waits for the intent it starts, which may arrive after a server reply.
     */
    private static Intent tap(RecyclerView home, int row) {
        home.getChildAt(row).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = AppHost.nextIntent()) != null);
        return started[0];
    }

    @Test
    public void productsOpenTheirFormOrThePayScreenOrTheirOwnScreenOncePaid() {
        loginAs("13600000001");
        RecyclerView home = home();
        assertEquals(RiskLoginActivity.class.getName(), tap(home, 1).getComponent().getClassName());

        Intent pay = tap(home, 2);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra(PayActivity.TYPE));
        assertEquals("手机运营商报告", pay.getStringExtra(PayActivity.TITLE));
        // Marks the order from the pay intent as paid. The next tap must reuse that order id
        // rather than create a new one.
        server.markPaid(pay.getStringExtra(PayActivity.ORDERID));
        Intent phone = tap(home, 2);
        assertEquals(PhoneLoginActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(pay.getStringExtra(PayActivity.ORDERID), phone.getStringExtra(PhoneLoginActivity.ORDERID));

        pay = tap(home, 3);
        assertEquals("2", pay.getStringExtra(PayActivity.TYPE));
        assertEquals("支付宝报告", pay.getStringExtra(PayActivity.TITLE));
        server.markPaid(pay.getStringExtra(PayActivity.ORDERID));
        Intent alipay = tap(home, 3);
        assertEquals(ZfbActivity.class.getName(), alipay.getComponent().getClassName());
        assertEquals(pay.getStringExtra(PayActivity.ORDERID), alipay.getStringExtra(ZfbActivity.ORDERID));
    }

    @Test
    public void loggedOutAProductOpensLogin() {
        assertEquals(LoginActivity.class.getName(), tap(home(), 2).getComponent().getClassName());
    }

    private static void fill(RiskLoginActivity form, String name, String phone, String idCard) {
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_idcard)).setText(idCard);
    }

    @Test
    public void theRiskFormIsSentOnceAndOpensThePayScreenForTheNewOrder() {
        loginAs("13600000002");
        // Opens the form from the intent that the row 1 tap started.
        RiskLoginActivity form = (RiskLoginActivity) AppHost.open(tap(home(), 1));
        fill(form, "赵六", "13600000002", "110101199001011234");
        ((CheckBox) form.findViewById(R.id.cb_xieyi)).setChecked(true);
        TextView submit = form.findViewById(R.id.tv_sure);
        submit.performClick();
        // The click listener is removed as soon as the form is sent, so a second tap cannot send
        // it again while the request runs. It is put back after the reply.
        assertTrue(!submit.hasOnClickListeners());
        Intent[] pay = new Intent[1];
        waitFor(() -> (pay[0] = AppHost.nextIntent()) != null);
        assertEquals("提交成功，请支付或分享后查看报告", toast());
        assertTrue(submit.hasOnClickListeners());
        assertEquals(PayActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("0", pay[0].getStringExtra(PayActivity.TYPE));
        assertEquals("风险评估报告", pay[0].getStringExtra(PayActivity.TITLE));
        assertNotNull(pay[0].getStringExtra(PayActivity.ORDERID));
    }

    @Test
    public void theRiskFormChecksTheAgreementThenEachFieldInOrder() {
        loginAs("13600000003");
        RiskLoginActivity form = Robolectric.buildActivity(RiskLoginActivity.class).setup().get();
        TextView submit = form.findViewById(R.id.tv_sure);
        fill(form, "赵六", "13600000003", "110101199001011234");
        submit.performClick();
        assertEquals("请先阅读并同意用户查询服务协议", toast());
        ((CheckBox) form.findViewById(R.id.cb_xieyi)).setChecked(true);
        // Rows hold name, phone and ID card, then the expected toast. A ten-digit number starting
        // with 2 fails the format check before the ID card is looked at.
        String[][] cases = {
                {"", "", "", "请输入姓名"},
                {"赵六", "", "", "请输入手机号"},
                {"赵六", "2360000000", "", "手机号格式不正确"},
                {"赵六", "13600000003", "", "请输入身份证号"},
        };
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            submit.performClick();
            assertEquals(c[3], toast());
        }
        letTimePass(200);
        // No pay screen was started, so no order was created.
        assertNull("nothing was sent", AppHost.nextIntent());
    }
}
