/*
 * Connectivity is checked twice: once to rewrite the request, and again after the response
 * arrives. The response headers are chosen by that second check and by whether the request carries
 * a Cache-Control header.
 */
package net.branoza.mobile.network;

import java.io.IOException;

import net.branoza.mobile.app.JtsApplication;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 针对开启缓存设置
 * 用于Cache-Control设置.
 * 无网络时强制读取缓存；有网络时沿用请求header中的Cache-Control.
 */
public class RewriteCacheControlIntercertor implements Interceptor {
  @Override
  public Response intercept(Chain chain) throws IOException {
    //设置缓存
    Request request = chain.request();
    if (!Utils.isNetworkOk(JtsApplication.getInstance())) {
      // FORCE_CACHE makes OkHttp answer only from its cache, giving a 504 response instead of
      // going to the network when nothing is cached.
      request = request.newBuilder()
        .cacheControl(CacheControl.FORCE_CACHE)
        .build();
    }
    Response response = chain.proceed(request);
    Response realResponse = null;
    if (Utils.isNetworkOk(JtsApplication.getInstance())) {
      if (!StringUtil.isBlank(request.headers().get("Cache-Control"))) {
        String cacheControl = request.headers().get("Cache-Control");
        realResponse = response.newBuilder()
          .header("Cache-Control", cacheControl)
          .removeHeader("Pragma")
          .build();
      } else {
        realResponse = response.newBuilder()
          .removeHeader("Pragma")
          .build();
      }
    } else {
      if (!StringUtil.isBlank(request.headers().get("Cache-Control"))) {
        realResponse = response.newBuilder()
          .header("Cache-Control", "public, only-if-cached, max-stale=" + Utils.MAX_STALE)
          .build();
      } else {
        realResponse = response.newBuilder()
          .removeHeader("Pragma")
          .build();
      }
    }
    return realResponse;

  }
}
