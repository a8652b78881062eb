/*
 * Covers the settings screen. Logout ends the session, clears cookies, unbinds the push account
 * and hides the logout row. The push switch unbinds and rebinds uid "1" and keeps its state across
 * screens. The four link rows open WebViewActivity with a fixed title and URL. pushAccount reads
 * the push service's private "account" field to see the current binding; null means unbound.
 */
package net.branoza.mobile.me;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import java.lang.reflect.Field;

import net.branoza.mobile.R;
import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.me.widget.SwitchButton;
import net.branoza.mobile.util.SpUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsActivityTest extends MeTestBase {

    /** The account the push service has this device bound to (the push stand-in keeps it). */
    static String pushAccount() throws Exception {
        Field account = CloudPushService.class.getDeclaredField("account");
        account.setAccessible(true);
        return (String) account.get(PushServiceFactory.getCloudPushService());
    }

    /**
     * Sends a real down then up touch pair 50 ms apart at (5, 5), instead of calling performClick.
     */
    static void press(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
    }

    @Test
    public void logoutClearsTheSessionAndUnbindsPush() throws Exception {
        login("zhangsan", "guitar123");
        // Binds "1" first so that logout's unbinding can be seen. The callbacks are deliberately
        // empty.
        PushServiceFactory.getCloudPushService().bindAccount("1", new CommonCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
        SettingsActivity settings = open(SettingsActivity.class, null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_btn_logout).getVisibility());
        tap(settings, R.id.tv_btn_logout);
        assertTrue(settings.isFinishing());
        assertFalse(SpUtils.isLogging());
        assertTrue(SpUtils.getAllCookies().isEmpty());
        assertNull(pushAccount());
        // A new settings screen opened after logout hides the logout row.
        assertEquals(View.GONE, open(SettingsActivity.class, null).findViewById(R.id.tv_btn_logout).getVisibility());
    }

    @Test
    public void thePushSwitchTurnsPushOffAndOnAndIsKept() throws Exception {
        login("zhangsan", "guitar123");
        SettingsActivity settings = open(SettingsActivity.class, null);
        SwitchButton push = settings.findViewById(R.id.push_switch);
        assertTrue(push.isChecked());
        press(push);
        assertFalse(push.isChecked());
        assertNull(pushAccount());

        // A fresh screen reads the saved off state, so the setting persists beyond the activity.
        push = open(SettingsActivity.class, null).findViewById(R.id.push_switch);
        assertFalse(push.isChecked());
        press(push);
        assertTrue(push.isChecked());
        assertEquals("1", pushAccount());
    }

    @Test
    public void theFourLinksOpenTheirPages() {
        // Needs no login. titles and pages are parallel to rows by index.
        SettingsActivity settings = open(SettingsActivity.class, null);
        int[] rows = {R.id.itmv_suggestions, R.id.itmv_support, R.id.itmv_recharge, R.id.itmv_about_us};
        String[] titles = {"用户反馈", "支持者", "充值拨片", "关于吉他社"};
        String[] pages = {"http://form.mikecrm.com/SSfEXX", "http://www.site.example/portal.php?mod=topic&topicid=11",
                "https://weidian.com/item.html?itemID=1948242370", "http://www.site.example/portal.php?mod=topic&topicid=12"};
        for (int i = 0; i < rows.length; i++) {
            tap(settings, rows[i]);
            Intent page = started(settings, WebViewActivity.class);
            assertEquals(titles[i], page.getStringExtra("title"));
            assertEquals(pages[i], page.getStringExtra("url"));
        }
    }
}
