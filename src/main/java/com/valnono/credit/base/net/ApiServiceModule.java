package com.valnono.credit.base.net;

import android.text.TextUtils;

import com.valnono.credit.base.utils.CacheUtil;
import com.valnono.utils.GsonUtil;
import com.valnono.utils.LogUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds OkHttp clients and Retrofit services. Every call builds a new client; the clients that
 * cache share one disk cache.
 */
public class ApiServiceModule {

    private static Cache cache;

    /**
     * The one Cache of the save directory (50,000,000 bytes), so no two instances use its journal.
     */
    static synchronized Cache cache() {
        File dir = new File(CacheUtil.getSaveDirPath());
        if (cache == null || !cache.directory().equals(dir)) cache = new Cache(dir, 50 * 1000 * 1000);
        return cache;
    }

    /**
     * The setting credit.api (a system property), when set, is a base URL that takes the place of
     * ApiDefine.IP in every request, e.g. http://127.0.0.1:PORT/ for a local server.
     */
    static Interceptor apiBase() {
        return chain -> {
            String base = System.getProperty("credit.api");
            String url = chain.request().url().toString();
            if (base == null || !url.startsWith(ApiDefine.IP)) return chain.proceed(chain.request());
            return chain.proceed(chain.request().newBuilder().url(base + url.substring(ApiDefine.IP.length())).build());
        };
    }

    /**
     * Client for getBaseApiService. Timeouts are 1000 s to connect and 500 s to read or write.
     */
    public static OkHttpClient getOkHttpClient(boolean isUserCache){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(apiBase());
        builder.connectTimeout(1000, TimeUnit.SECONDS);//连接超时
        builder.readTimeout(500, TimeUnit.SECONDS);  //读取超时
        builder.writeTimeout(500, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);//创建连接失败重新连接
        if(isUserCache){
            // The shared disk cache is added only when a save directory is known.
            // Without one, the interceptors are still added but nothing is stored.
            if(!TextUtils.isEmpty(CacheUtil.getSaveDirPath()))
                builder.cache(cache());
            builder.addInterceptor(new HttpCacheIntercepter());
            // A network interceptor runs only when the request goes to the network, after the
            // cache layer. The Cache-Control it sets is what the disk cache stores.
            builder.addNetworkInterceptor(new TimeOutCacheIntercepter());
        }
        // Application interceptors run in the order they are added. This one sits inside
        // HttpCacheIntercepter and sees the request as that interceptor passes it on.
        if(LogUtil.isDebug)
            builder.addInterceptor(new LogIntercepter());
        return builder.build();
    }

    /**
     * Same as getOkHttpClient but with shorter limits: 40 s to connect and 15 s to read or write.
     */
    public static OkHttpClient getOkHttpClient2(boolean isUserCache){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(apiBase());
        builder.connectTimeout(40, TimeUnit.SECONDS);//连接超时
        builder.readTimeout(15, TimeUnit.SECONDS);  //读取超时
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);//创建连接失败重新连接
        if(isUserCache){
            if(!TextUtils.isEmpty(CacheUtil.getSaveDirPath()))
                builder.cache(cache());
            builder.addInterceptor(new HttpCacheIntercepter());
            builder.addNetworkInterceptor(new TimeOutCacheIntercepter());
        }
        if(LogUtil.isDebug)
            builder.addInterceptor(new LogIntercepter());
        return builder.build();
    }

    /**
     * Same as getBaseApiService but built on getOkHttpClient2.
     */
    public static <T> T getBaseApiService2(Class<T> apiService,boolean isUserCache) {
        return new Retrofit
                .Builder()
                .client(getOkHttpClient2(isUserCache))
                .baseUrl(ApiDefine.IP)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(apiService);
    }

    public static <T> T getBaseApiService(Class<T> apiService,boolean isUserCache) {
        return new Retrofit
                .Builder()
                .client(getOkHttpClient(isUserCache))
                .baseUrl(ApiDefine.IP)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(apiService);
    }

    /**
     * 获取请求API
     * @param apiService
     * @param isUserCache
     * @param <T>
     * @return
     */
    public static <T> T getBaseApiService(Class<T> apiService,boolean isUserCache,String url) {
        // Same as getBaseApiService but with a caller-given base URL, which must also end with
        // "/".
        return new Retrofit
                .Builder()
                .client(getOkHttpClient(isUserCache))
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(GsonUtil.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(apiService);
    }

    public static final ApiService getApiService(boolean isUserCache){
        return getBaseApiService(ApiService.class,isUserCache);
    }

    /**
     * No cache; getCacheApiService() adds the disk cache and both cache interceptors.
     */
    public static final ApiService getApiService(){
        return getApiService(false);
    }

    public static final ApiService getCacheApiService(){
        return getApiService(true);
    }
}
