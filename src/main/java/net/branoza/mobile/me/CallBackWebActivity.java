/*
 * Watches the sign-in page's navigations. When one carries openid and token, the navigation is
 * stopped and both values go to platformLoginCheck with platform qq. The reply's hasbind chooses
 * between finishing as logged in and handing off to BindActivity, and both paths close this
 * screen. A progress dialog covers the request and is dismissed in onCompleted or onError.
 */
package net.branoza.mobile.me;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;

import java.util.Map;

import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.me.domain.ThirdCheckBean;
import net.branoza.mobile.network.ApiAbstractSubscriber;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.service.JtsBackService;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

/**
 * Third-party (QQ) sign-in page. When the page leads to a URL carrying openid and token, these are
 * checked with the server: a bound account is logged in and the screen closes; otherwise
 * BindActivity opens with them.
 */
public class CallBackWebActivity extends WebViewActivity {
    private static final String PLATFORM_QQ = "qq";

    public static void start(Context context, String url, String title) {
        start(context, CallBackWebActivity.class, url, title);
    }

    @Override
    protected void initData() {
        // The client is installed before super.initData, so whatever that call does with mWebView
        // already passes through it.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The callback URL is not loaded: its openid and token go to the server instead.
                Uri uri = Uri.parse(url);
                // Opaque URIs such as mailto: are skipped, since Uri.getQueryParameter throws on
                // them.
                if (uri.isHierarchical()) {
                    String openid = uri.getQueryParameter("openid");
                    String token = uri.getQueryParameter("token");
                    // Both values must be present; a URL with only one of them loads normally.
                    if (!StringUtil.isBlank(openid) && !StringUtil.isBlank(token)) {
                        checkThirdLogin(openid, token);
                        return true;
                    }
                }
                // false lets the WebView load every other URL itself.
                return false;
            }
        });
        super.initData();
    }

    private void checkThirdLogin(final String openid, final String token) {
        ApiAbstractSubscriber<ThirdCheckBean> subscriber = new ApiAbstractSubscriber<ThirdCheckBean>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                // super shows the error toast, and the dialog is closed after it.
                super.onError(e);
                Utils.dismissProgress();
            }

            @Override
            public void onNext(ThirdCheckBean thirdCheckBean) {
                // hasbind "1": the QQ account is bound, and the server has logged its user in.
                if ("1".equals(thirdCheckBean.hasbind)) {
                    //登录上传deviceid
                    JtsBackService.uploadDeviceId(CallBackWebActivity.this);
                    MANService manService = MANServiceProvider.getService();
                    // The analytics account is set from the username and uid stored in SpUtils.
                    manService.getMANAnalytics().updateUserAccount(SpUtils.getUsername(), SpUtils.getUid());
                    finish();
                    return;
                }
                // Not bound yet: bind to an existing account, or register from there.
                Bundle bundle = new Bundle();
                // These fixed key names must match what the receiving activity reads.
                bundle.putString("qq_login_openid", openid);
                bundle.putString("qq_login_token", token);
                bundle.putString("third_login_platform", PLATFORM_QQ);
                BindActivity.start(CallBackWebActivity.this, bundle);
                // Finishing here keeps Back from returning to the sign-in page.
                finish();
            }
        };
        Map<String, String> map = Net.getCommonMap();
        // These are added after the common parameters, so a common key with the same name would be
        // overwritten.
        map.put("openid", openid);
        map.put("token", token);
        map.put("platform", PLATFORM_QQ);
        Utils.showEmptyProgress(this, false);
        HttpMethods.getInstance().platformLoginCheck(map, subscriber);
    }
}
