/*
 * Covers SMS-code login on LoginActivity, using the test server and the test clock. One path
 * starts from the home header and ends with home greeting the user after a pause and resume. Other
 * tests check the phone checks and the 60-tick countdown on the get-code button, and the agreement
 * check before any login request. They also cover the protocol link, and a stored token the server
 * rejects, which clears the stored login and opens login.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.host.AppHost;
import com.valnono.credit.login.LoginActivity;
import com.valnono.credit.main.MainActivity;
import com.valnono.credit.main.ProtocalActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTestBase {

    /**
     * Builds a fresh login screen with no home screen behind it.
     */
    private static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void logsInFromTheHomeHeaderWithTheSmsCodeAndHomeGreetsTheUser() {
        // Home is built first so that the pause and resume below can reload it after the login.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView list = home.get().findViewById(R.id.recycleview);
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // The activity the header tap started, cast to LoginActivity.
        LoginActivity login = (LoginActivity) AppHost.next();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13912345678");
        login.findViewById(R.id.tv_get_verify).performClick();
        waitForToast("验证码已发送");
        ((CheckBox) login.findViewById(R.id.cb_xieyi)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_verifycode)).setText(server.lastSmsCode("13912345678"));
        waitFor(login::isFinishing);
        assertEquals("登录成功", toast());
        assertFalse(PreferencesConfig.TOKEN.get().isEmpty());
        // Pausing and resuming home makes it show the new login.
        home.pause().resume();
        waitFor(() -> AppHost.describe(home.get()).contains("用户5678,您好"));
    }

    @Test
    public void getCodeChecksThePhoneAndCountsDownSixtySeconds() {
        LoginActivity login = loginScreen();
        TextView getCode = login.findViewById(R.id.tv_get_verify);
        EditText phone = login.findViewById(R.id.et_phone);
        getCode.performClick();
        assertEquals("手机号不能为空", toast());
        phone.setText("1391234567");
        getCode.performClick();
        assertEquals("手机号格式不正确", toast());
        // A ten-digit number is refused on the device, so the server never receives a code request
        // for it.
        assertNull(server.lastSmsCode("1391234567"));

        phone.setText("13912340000");
        getCode.performClick();
        waitForToast("验证码已发送");
        assertNotNull("the server read the encrypted phone", server.lastSmsCode("13912340000"));
        // Firing the clock's pending actions and then idling the main looper shows the first
        // countdown value.
        clock.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60s", getCode.getText().toString());
        assertFalse(getCode.isActivated());
        // While counting down, the button is both deactivated and stripped of its click listener,
        // so it cannot send a second code.
        assertFalse(getCode.hasOnClickListeners());
        tick(30);
        assertEquals("30s", getCode.getText().toString());
        // After 59 ticks in all, the label, activation and listener are back.
        tick(29);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isActivated());
        assertTrue(getCode.hasOnClickListeners());
    }

    @Test
    public void loginNeedsTheAgreementAndShowsTheServersMessageForAWrongCode() {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13912341111");
        EditText code = login.findViewById(R.id.et_verifycode);
        code.setText("0000");
        // With the agreement unchecked, filling in a code only produces the agreement toast.
        assertEquals("请先阅读并同意用户查询服务协议", toast());
        ((CheckBox) login.findViewById(R.id.cb_xieyi)).setChecked(true);
        code.setText("123");
        assertEquals("请先阅读并同意用户查询服务协议", toast());
        // "1234" reaches the server, which refuses it. The login stays open and no token is
        // stored.
        code.setText("1234");
        waitForToast("验证码错误");
        assertFalse(login.isFinishing());
        assertEquals("", PreferencesConfig.TOKEN.get());
    }

    @Test
    public void theProtocolLinkOpensTheProtocolPage() {
        LoginActivity login = loginScreen();
        // Clicks the link span inside the agreement text.
        clickLink(login.findViewById(R.id.tv_xieyi));
        assertEquals(ProtocalActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerDoesNotKnowEndsTheSessionAndOpensLogin() {
        // A token and nickname the server does not know, stored before home starts.
        PreferencesConfig.TOKEN.set("no-such-token");
        PreferencesConfig.NICKNAME.set("旧用户");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home clears the stored login once the server refuses the token.
        waitFor(() -> PreferencesConfig.TOKEN.get().isEmpty());
        assertEquals("", PreferencesConfig.NICKNAME.get());
        assertEquals("登录已失效，请重新登录", toast());
        String opened = null;
        // Drains every started intent and keeps the class of the last one that names a component.
        // Intents with no component leave the last value in place.
        for (android.content.Intent intent; (intent = AppHost.nextIntent()) != null; ) {
            opened = intent.getComponent() != null ? intent.getComponent().getClassName() : opened;
        }
        assertEquals(LoginActivity.class.getName(), opened);
        assertNotNull(main);
    }
}
