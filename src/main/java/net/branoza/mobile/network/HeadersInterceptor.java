/*
 * An OkHttp interceptor that adds signing headers to outgoing requests. Requests to one fixed PHP
 * endpoint pass through untouched. For all others it builds a set of base headers and collects
 * POST form fields. It hands both, with the app key, secret, method and URL, to
 * SignUtil.initialBasicHeader, and writes the returned headers onto a copy of the request before
 * it proceeds.
 */
package net.branoza.mobile.network;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.conf.AppConf;
import net.branoza.mobile.util.SignUtil;
import net.branoza.mobile.util.StringUtil;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Response response = null;
        if (originalRequest.url().url().toString().contains("api/mobile/iyz_index.php")) { // 此接口不加签名头
            response = chain.proceed(originalRequest);
        } else {
            Map<String, String> baseHeaders = new HashMap<>();
            baseHeaders.put("Accept", "application/json");
            baseHeaders.put("CustomHeader", "demo");
            if (StringUtil.isNotBlank(AppConf._STAGE)) {
                baseHeaders.put("X-Ca-Stage", AppConf._STAGE);
            }
            if (StringUtil.isNotBlank(AppConf._REQUEST_MODE)) {
                baseHeaders.put("X-Ca-Request-Mode", AppConf._REQUEST_MODE);
            }
            // A prefix list passed to the signer; the CustomHeader set above starts with it.
            List<String> CUSTOM_HEADERS_TO_SIGN_PREFIX = new ArrayList<>();
            CUSTOM_HEADERS_TO_SIGN_PREFIX.add("Custom");

            String url = originalRequest.url().url().toString();
            String method = originalRequest.method().toUpperCase();

            // formMap stays null for every method except POST, and is empty for a POST whose body
            // is not a FormBody.
            Map<String, String> formMap = null;
            if (method.equalsIgnoreCase("POST")) {
                baseHeaders.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                formMap = new HashMap<>();
                if (originalRequest.body() instanceof FormBody) {//post请求
                    FormBody fb = (FormBody) originalRequest.body();//获得请求body中的数据,
                    for (int i = 0; i < fb.size(); i++) {//转化为map，用于签名
                        // FormBody stores names and values URL-encoded, so they are decoded first;
                        // for example, a value a%20b goes to the signer as a b.
                        formMap.put(URLDecoder.decode(fb.encodedName(i), "UTF-8"), URLDecoder.decode(fb.encodedValue(i), "UTF-8"));
                    }
                }
            }

            Map<String, String> headers = SignUtil.initialBasicHeader(baseHeaders, AppConf.AppKey, AppConf.AppSecret, method,
                    url, formMap, CUSTOM_HEADERS_TO_SIGN_PREFIX);

            Request.Builder builder = originalRequest.newBuilder();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any existing value of the same name, so the returned headers
                // override ones the caller already set.
                builder.header(e.getKey(), e.getValue());
            }
            response = chain.proceed(builder.build());
        }

        return response;
    }
}
