package com.valnono.credit;

import static org.junit.Assert.assertTrue;

import android.util.ArrayMap;

import com.valnono.credit.base.net.ApiServiceModule;
import com.valnono.credit.base.net.Result;
import com.valnono.credit.base.sharepre.PreferencesConfig;
import com.valnono.credit.host.AppHost;
import com.valnono.credit.server.CreditServer;
import com.valnono.utils.AESCipher;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    @Before
    public void resetStoredState() {
        PreferencesConfig.TOKEN.set("");
        PreferencesConfig.NICKNAME.set("");
        PreferencesConfig.HEADIMG.set("");
        PreferencesConfig.REPORTCOUNT.set("0");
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

    protected static void waitFor(BooleanSupplier condition) {
        assertTrue("timed out", AppHost.waitFor(condition));
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
