/*
 * Network interceptor that copies the request's Cache-Control onto each response, with 60 seconds
 * as the default, so the client's policy rather than the server's decides caching.
 */
package com.valnono.credit.base.net;

import android.text.TextUtils;

import com.valnono.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TimeOutCacheIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        LogUtil.i(request.url().toString());
        Response response = chain.proceed(request);

        // This is empty when the request carries no cache directives. For example, a request sent
        // with max-age=300 gets a response header of Cache-Control: max-age=300, which replaces
        // the server's.
        String cacheControl = request.cacheControl().toString();
        //请求未指定缓存策略时，默认缓存60秒
        if(TextUtils.isEmpty(cacheControl))
            cacheControl = "public,max-age=" + 60;
        return response.newBuilder()
                .header("Cache-Control", cacheControl)
                .removeHeader("Pragma")
                .build();
    }
}
