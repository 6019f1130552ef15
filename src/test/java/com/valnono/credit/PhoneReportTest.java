/*
 * Runs the two-step phone operator report. Step one sends name, ID card, phone and service
 * password, and the server replies by asking for an SMS code. That reveals the code row and starts
 * the 60-tick countdown on the get-code button. A correct code either ends in a confirmation
 * dialog that closes the form and adds a history row, or opens PhoneLoginSecondActivity for a
 * second SMS code. The step-two path ends on the home screen. The tests also check the order of
 * field checks, refusal of empty and wrong codes, and resending a code after the countdown.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnono.credit.host.AppHost;
import com.valnono.credit.main.HistoryReportActivity;
import com.valnono.credit.main.MainActivity;
import com.valnono.credit.phone.PhoneLoginActivity;
import com.valnono.credit.phone.PhoneLoginSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The phone operator report, step 1 and step 2. */
public class PhoneReportTest extends AppTestBase {

    /**
     * Opens step one through AppHost with the given order id as its only extra.
     */
    private static PhoneLoginActivity stepOne(String orderNo) {
        return (PhoneLoginActivity) AppHost.open(new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)
                .putExtra(PhoneLoginActivity.ORDERID, orderNo));
    }

    /**
     * The fourth field, et_code, takes the service password, not the SMS code.
     */
    private static void fill(PhoneLoginActivity step, String name, String idCard, String phone, String password) {
        ((EditText) step.findViewById(R.id.et_name)).setText(name);
        ((EditText) step.findViewById(R.id.et_idcard)).setText(idCard);
        ((EditText) step.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) step.findViewById(R.id.et_code)).setText(password);
    }

    /** Step 1 filled and agreed, submitted until the server asks for the SMS code. */
    private static PhoneLoginActivity askedForTheCode(String phone) {
        // Each call makes a fresh order through payOrder, so runs do not share an order.
        PhoneLoginActivity step = stepOne(payOrder("2").orderNo);
        fill(step, "周八", "110101199001011234", phone, "123456");
        ((CheckBox) step.findViewById(R.id.cb_xieyi)).setChecked(true);
        step.findViewById(R.id.tv_sure).performClick();
        // The code row bg_5 becomes visible only once the server has asked for the SMS code, and
        // that is what this waits for.
        waitFor(() -> step.findViewById(R.id.bg_5).getVisibility() == View.VISIBLE);
        return step;
    }

    /**
     * Step one uses the same submit button for the SMS code as for the form.
     */
    private static void submitCode(PhoneLoginActivity step, String code) {
        ((EditText) step.findViewById(R.id.et_verifycode)).setText(code);
        step.findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void aNumberAskedOnceGetsItsReportAfterOneSmsCode() {
        loginAs("13400000001");
        PhoneLoginActivity step = askedForTheCode("13400000002");
        assertEquals("验证码已发送至13400000002", toast());
        assertEquals(View.VISIBLE, step.findViewById(R.id.divide_5).getVisibility());
        // As in login, firing the clock and idling the looper shows the first countdown value,
        // "60s".
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", ((TextView) step.findViewById(R.id.tv_get_verify)).getText().toString());
        submitCode(step, server.lastSmsCode("13400000002"));
        // The dialog appears only after the server accepts the code; its positive button closes
        // step one.
        waitFor(() -> dialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step.isFinishing());
        waitForHistoryRow("13400000002");
    }

    private static void waitForHistoryRow(String phone) {
        HistoryReportActivity history = Robolectric.buildActivity(HistoryReportActivity.class).setup().get();
        // A history row shows the phone number with the product name on the next line.
        waitFor(() -> AppHost.describe(history).contains(phone + "\n手机运营商报告"));
    }

    @Test
    public void stepOneChecksTheAgreementThenEachFieldInOrderAndSendsNothing() {
        loginAs("13400000003");
        PhoneLoginActivity step = stepOne("CC9");
        TextView submit = step.findViewById(R.id.tv_sure);
        submit.performClick();
        assertEquals("请先阅读并同意用户查询服务协议", toast());
        ((CheckBox) step.findViewById(R.id.cb_xieyi)).setChecked(true);
        // Each row holds name, ID card, phone and password, then the toast expected. The fields
        // are checked in that order, and a 9-digit phone fails the format check.
        String[][] cases = {
                {"", "", "", "", "请输入姓名"},
                {"周八", "", "", "", "请输入身份证号"},
                {"周八", "110101199001011234", "", "", "请输入手机号"},
                {"周八", "110101199001011234", "134000000", "", "手机号格式不正确"},
                {"周八", "110101199001011234", "13400000003", "", "请输入服务密码"},
        };
        for (String[] c : cases) {
            fill(step, c[0], c[1], c[2], c[3]);
            submit.performClick();
            assertEquals(c[4], toast());
            // A refused form keeps its click listener, so the user can correct it and submit
            // again.
            assertTrue("submit stays on", submit.hasOnClickListeners());
        }
        letTimePass(200);
        assertNull("no code was sent", server.lastSmsCode("13400000003"));
        // No code was sent and the code row stays hidden, so nothing reached the server.
        assertEquals(View.GONE, step.findViewById(R.id.bg_5).getVisibility());
    }

    @Test
    public void aMissingOrWrongSmsCodeIsRefusedAndGetCodeSendsANewOne() {
        loginAs("13400000004");
        PhoneLoginActivity step = askedForTheCode("13400000005");
        // An empty code is refused on the device with its own toast. "99999" goes to the server
        // and is refused there.
        submitCode(step, "");
        assertEquals("验证码不能为空", toast());
        submitCode(step, "99999");
        waitForToast("验证码错误");
        assertFalse(step.isFinishing());

        TextView getCode = step.findViewById(R.id.tv_get_verify);
        // Sixty ticks end the countdown, so the get-code button can send a fresh code.
        tick(60);
        assertEquals("获取验证码", getCode.getText().toString());
        getCode.performClick();
        waitForToast("验证码已发送");
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", getCode.getText().toString());
        // lastSmsCode gives the newest code, the one just resent.
        submitCode(step, server.lastSmsCode("13400000005"));
        waitFor(() -> dialog() != null && dialog().isShowing());
    }

    @Test
    public void aNumberAskedTwiceGoesThroughStepTwoToHome() {
        loginAs("13400000006");
        PhoneLoginActivity step = askedForTheCode("18900000006");
        submitCode(step, server.lastSmsCode("18900000006"));
        Intent[] started = new Intent[1];
        // The one-slot array lets the lambda store the intent it drains, since a lambda can only
        // capture effectively final locals.
        waitFor(() -> (started[0] = AppHost.nextIntent()) != null);
        // The code row is hidden again once step two starts.
        assertEquals(View.GONE, step.findViewById(R.id.bg_5).getVisibility());
        PhoneLoginSecondActivity second = (PhoneLoginSecondActivity) AppHost.open(started[0]);
        assertEquals("验证码已发送", toast());
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        TextView getCode = second.findViewById(R.id.tv_get_verify);
        assertEquals("60s", getCode.getText().toString());

        ((CheckBox) second.findViewById(R.id.cb_xieyi)).setChecked(true);
        EditText code = second.findViewById(R.id.et_verifycode);
        second.findViewById(R.id.tv_sure).performClick();
        assertEquals("验证码不能为空", toast());
        // Picks a code that is surely wrong: if the real code is "0000" it sends "1111", otherwise
        // "0000".
        code.setText("0000".equals(server.lastSmsCode("18900000006")) ? "1111" : "0000");
        second.findViewById(R.id.tv_sure).performClick();
        waitForToast("验证码错误");

        tick(60);
        getCode.performClick();
        waitForToast("验证码已发送");
        code.setText(server.lastSmsCode("18900000006"));
        second.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> dialog() != null && dialog().isShowing());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the step-two dialog, home is started and the history gains the number.
        assertEquals(MainActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());
        waitForHistoryRow("18900000006");

        // A further press of submit after the report only closes step two.
        second.findViewById(R.id.tv_sure).performClick();
        waitFor(second::isFinishing);
    }
}
