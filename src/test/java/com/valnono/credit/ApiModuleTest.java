/*
 * Checks the network module against the test server. Every way of getting an ApiService must load
 * the three main-data items. The caching OkHttp client must mark replies cacheable and, with no
 * active network, send only-if-cached requests. Request logging under the HTTP_net tag must appear
 * only while LogUtil.isDebug is on.
 */
package com.valnono.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.ArrayMap;

import com.valnono.credit.base.net.ApiDefine;
import com.valnono.credit.base.net.ApiService;
import com.valnono.credit.base.net.ApiServiceModule;
import com.valnono.credit.base.utils.CacheUtil;
import com.valnono.utils.LogUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The API module's clients and services. */
public class ApiModuleTest extends AppTestBase {

    private static Request post(String url) {
        return new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
    }

    @Test
    public void everyServiceReachesTheServerTheSettingNames() {
        ArrayMap<String, Object> none = new ArrayMap<>();
        assertEquals(3, ApiServiceModule.getApiService().mainData(none).toBlocking().first().data.size());
        assertEquals(3, ApiServiceModule.getCacheApiService().mainData(none).toBlocking().first().data.size());
        assertEquals(3, ApiServiceModule.getBaseApiService2(ApiService.class, false).mainData(none).toBlocking().first().data.size());
        // Even when a different base URL is passed in, the call must still return the test
        // server's three items.
        assertEquals(3, ApiServiceModule.getBaseApiService(ApiService.class, false, "http://127.0.0.1:1/")
                .mainData(none).toBlocking().first().data.size());
    }

    @Test
    public void theCachingClientMarksRepliesCacheableAndAsksOnlyTheCacheWhenOffline() throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        // Added through newBuilder, this interceptor runs after the module's own application
        // interceptors, so it records each request as they rewrote it, only-if-cached flag
        // included.
        OkHttpClient client = ApiServiceModule.getOkHttpClient(true).newBuilder()
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    return chain.proceed(chain.request());
                }).build();
        assertEquals(new File(CacheUtil.getSaveDirPath()), client.cache().directory());
        // Both client factories must share one Cache object, because OkHttp expects one cache per
        // directory.
        assertSame("one cache per directory", client.cache(), ApiServiceModule.getOkHttpClient2(true).cache());

        try (Response online = client.newCall(post(ApiDefine.MAINDATA)).execute()) {
            assertEquals(200, online.code());
            // The reply header is rewritten so the answer may be stored and reused for sixty
            // seconds.
            assertEquals("public,max-age=60", online.header("Cache-Control"));
            assertFalse(sent.get().cacheControl().onlyIfCached());
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the client treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try (Response offline = client.newCall(post(ApiDefine.MAINDATA)).execute()) {
            assertTrue(sent.get().cacheControl().onlyIfCached());
            // OkHttp stores no POST replies, so the only-if-cached request finds nothing and
            // OkHttp answers 504 itself.
            assertEquals("nothing reached the network", 504, offline.code());
        }
    }

    @Test
    public void requestsAreLoggedOnlyInDebug() {
        // This clear keeps logs from earlier tests out of the empty check below.
        ShadowLog.clear();
        ArrayMap<String, Object> none = new ArrayMap<>();
        ApiServiceModule.getApiService().mainData(none).toBlocking().first();
        assertTrue(ShadowLog.getLogsForTag("HTTP_net").isEmpty());
        // isDebug is static, so the finally block switches it back, or later tests would log too.
        LogUtil.isDebug = true;
        try {
            ApiServiceModule.getApiService().mainData(none).toBlocking().first();
        } finally {
            LogUtil.isDebug = false;
        }
        String logged = ShadowLog.getLogsForTag("HTTP_net").get(1).msg;
        assertTrue(logged, logged.contains(server.baseUrl() + "creditCheck/user/index"));
        assertTrue(logged, logged.contains("支付宝报告"));
    }
}
