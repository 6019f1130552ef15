/*
 * Logs each request's URL and response body under the tag HTTP_net, between start and end marker
 * lines, then returns the response unchanged.
 */
package com.valnono.credit.base.net;

import com.valnono.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Description ${网络请求拦截器}
 */
public class LogIntercepter implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtil.i("HTTP_net", "--------------------------start----------------------------------------------------------------------------------------------------------");
        // If proceed throws, the IOException passes up and neither the body nor the end line is
        // logged.
        Response response = chain.proceed(request);
        // peekBody buffers up to 1024*1024*1024 = 1,073,741,824 bytes in memory and leaves the
        // original body unread for the caller. A longer body is cut off only in the log.
        ResponseBody responseBody = response.peekBody(1024 * 1024 * 1024);
        LogUtil.i("HTTP_net", "链接：" + request.url().toString() + "\n返回参数：" + responseBody.string());
        LogUtil.i("HTTP_net", "----------------------------end--------------------------------------------------------------------------------------------------------------------");
        return response;
    }
}
