/*
 * Static UI and device helpers: toasts, one shared progress dialog, soft-keyboard control, colour
 * and tag formatting, package and network checks, WebView setup and a share panel. The progress
 * dialog is the only mutable state. Every show call dismisses the earlier dialog first, so at most
 * one is referenced, and dismissProgress releases it. The screen-size fields are plain statics
 * that other code reads.
 */
package net.branoza.mobile.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.util.List;
import java.util.Random;

import cn.sharesdk.onekeyshare.OnekeyShare;

import net.branoza.mobile.domain.ShareBean;

/**
 * 通用工具类
 */
public class Utils {
    /**
     * Screen size in pixels, set by JtsApplication at start-up.
     */
    public static int screen_width;
    /**
     * Stays zero until assigned.
     */
    public static int screen_height;
    /**
     * How long, in seconds, a cached response may be used while offline: 4 weeks.
     */
    public static final int MAX_STALE = 60 * 60 * 24 * 28;

    /**
     * One shared generator serves every getRandomColor call, so rapid calls don't create new
     * instances.
     */
    private static final Random RANDOM = new Random();
    /**
     * The one progress dialog the app shows at a time.
     */
    private static ProgressDialog sProgressDialog;

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showEmptyProgress(Context context) {
        showEmptyProgress(context, true);
    }

    /**
     * Shows a spinner without text, replacing one still showing.
     */
    public static void showEmptyProgress(Context context, boolean cancelable) {
        // Dismissing first ensures a dialog from an earlier call is never left showing with no
        // reference to close it.
        dismissProgress();
        // The dialog keeps the given context, which must be an activity context for show to attach
        // a window.
        sProgressDialog = new ProgressDialog(context);
        sProgressDialog.setCancelable(cancelable);
        // Only the back key can cancel, and only when cancelable is true; taps outside never do.
        sProgressDialog.setCanceledOnTouchOutside(false);
        sProgressDialog.show();
    }

    /**
     * Does nothing when no progress dialog shows.
     */
    public static void dismissProgress() {
        if (sProgressDialog != null && sProgressDialog.isShowing()) {
            sProgressDialog.dismiss();
        }
        // Cleared even when the dialog isn't showing, so a dialog closed elsewhere no longer has
        // its context held here.
        sProgressDialog = null;
    }

    /**
     * Hides the soft keyboard of the activity the context belongs to (an Activity or a view's
     * context).
     */
    public static void closeSoftKeyboard(Context context) {
        // Unwraps ContextWrapper layers, such as a themed view context, until an Activity is
        // found. An application context ends the loop without one, and the method returns.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view's token still identifies the window, so the
        // keyboard is hidden either way.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openSoftKeyboard(View view) {
        // Focus is requested first because showSoftInput acts on the view that should receive
        // input.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * dp to px, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        // Delegates so both helpers convert and round the same way.
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * A random colour dark enough for white label text.
     */
    public static int getRandomColor() {
        // Each channel is drawn from 0 to 179 out of 255, which keeps the colour from reaching
        // full brightness.
        return Color.rgb(RANDOM.nextInt(180), RANDOM.nextInt(180), RANDOM.nextInt(180));
    }

    /**
     * Tags joined with single spaces, e.g. ["a", "b"] gives "a b"; null gives "".
     */
    public static String getTag(List<String> tags) {
        StringBuilder sb = new StringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // A space goes before every tag except the first; a null tag appends the text
                // "null".
                if (sb.length() > 0) sb.append(' ');
                sb.append(tag);
            }
        }
        return sb.toString();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only for basic info; NameNotFoundException is the not-installed signal.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkOk(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as offline; a connected network does not prove the server
        // is reachable.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * For HTML pages and fragments: JavaScript, DOM storage, UTF-8.
     */
    public static void setDefaultWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
    }

    /**
     * Shows an HTML fragment. loadData without an encoding reads the data as a URL, so % and # are
     * escaped first, or the text is cut at # or misread at %.
     */
    public static void loadHtml(WebView webView, String html) {
        // % is escaped before #, so the % produced by %23 is not escaped a second time.
        webView.loadData(html.replace("%", "%25").replace("#", "%23"), "text/html; charset=UTF-8", null);
    }

    /**
     * For the embedded video player page: as the default, plus a page fitted to the view,
     * autoplay without a tap, and a WebChromeClient for HTML5 video.
     */
    public static void setVideoWebSettings(WebView webView) {
        setDefaultWebSettings(webView);
        WebSettings settings = webView.getSettings();
        // A wide viewport with overview mode scales the page's own viewport to fit the view width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * Opens the one-key share panel filled from the bean.
     */
    public static void showShare(Context context, ShareBean shareBean) {
        // Builds a new panel on each call; the bean's fields are passed on as they are, nulls
        // included.
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(shareBean.title);
        oks.setTitleUrl(shareBean.titleUrl);
        oks.setText(shareBean.text);
        oks.setImageUrl(shareBean.imageUrl);
        oks.setUrl(shareBean.url);
        oks.setComment(shareBean.comment);
        oks.setSite(shareBean.site);
        oks.setSiteUrl(shareBean.siteUrl);
        oks.show(context);
    }
}
