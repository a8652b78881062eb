/*
 * Loads one URL in a WebView: start packs the URL and title as extras, initData applies the
 * default web settings and loads the URL, and getTitleText reads the title back.
 */
package net.branoza.mobile.common;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import net.branoza.mobile.R;
import net.branoza.mobile.util.Utils;

/**
 * Shows one web page under the given title.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * Extra keys shared by start and the reads in initData and getTitleText; both sides must use
     * the same strings.
     */
    private static final String _URL = "url";
    private static final String _TITLE = "title";

    protected WebView mWebView;

    public static void start(Context context, String url, String title) {
        start(context, WebViewActivity.class, url, title);
    }

    /**
     * Starts the given WebViewActivity screen on the url under the title.
     */
    protected static void start(Context context, Class<? extends WebViewActivity> screen, String url, String title) {
        Intent starter = new Intent(context, screen);
        starter.putExtra(_URL, url);
        starter.putExtra(_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        hideTitle(false);
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void initData() {
        // Settings are applied before loadUrl so the first load already uses them.
        Utils.setDefaultWebSettings(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra(_URL));
    }

    @Override
    protected String getTitleText() {
        // Returns null when the title extra was not set.
        return getIntent().getStringExtra(_TITLE);
    }
}
