/*
 * Tests MainActivity's me tab before and after login. openMeTab builds the activity, lets it
 * settle and taps the tab; text and counter read labels by id. Logged out, every row sends the
 * user to LoginActivity. After logging in through that screen, the main activity is paused and
 * resumed, and the tab then shows the profile and counters and each row opens its own screen.
 */
package net.branoza.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class MeHomeFragmentTest extends MeTestBase {

    /**
     * Returns the controller rather than the activity so a test can drive later lifecycle steps,
     * such as the pause and resume after login.
     */
    static ActivityController<MainActivity> openMeTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        tap(main.get(), R.id.tab_me);
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String counter(Activity a, int id) {
        // The id names a compound counter view; the number itself sits in its child tv_value.
        return ((TextView) a.findViewById(id).findViewById(R.id.tv_value)).getText().toString();
    }

    @Test
    public void loggedOutShowsThePromptAndEveryRowLeadsToLogin() {
        MainActivity main = openMeTab().get();
        assertEquals("请先登录", text(main, R.id.tv_nick_name));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_user_group).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ly_account_info).getVisibility());
        // Each row must start LoginActivity when tapped, checked before moving on to the next row.
        for (int row : new int[]{R.id.iv_avatar, R.id.tv_nick_name, R.id.itmv_my_piano, R.id.itmv_my_tab,
                R.id.itmv_my_thread, R.id.itmv_my_video, R.id.itmv_my_settings}) {
            tap(main, row);
            started(main, LoginActivity.class);
        }
    }

    @Test
    public void afterLoggingInTheTabShowsTheProfileAndItsRowsOpenTheirScreens() {
        ActivityController<MainActivity> controller = openMeTab();
        MainActivity main = controller.get();
        tap(main, R.id.tv_nick_name);
        LoginActivity login = open(LoginActivity.class, started(main, LoginActivity.class));
        submitAccount(login, "zhangsan", "guitar123");
        // The profile is checked only after a pause and resume, the lifecycle path taken on
        // returning from the login screen.
        controller.pause().resume();
        settle();

        assertEquals("zhangsan", text(main, R.id.tv_nick_name));
        assertEquals("中级会员", text(main, R.id.tv_user_group));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_user_group).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ly_account_info).getVisibility());
        assertEquals("0", counter(main, R.id.ttbv_bopian));
        assertEquals("2", counter(main, R.id.ttbv_friend));
        assertEquals("7", counter(main, R.id.ttbv_tab));

        // rows and screens are parallel arrays: row i must open screen i.
        int[] rows = {R.id.itmv_my_piano, R.id.itmv_my_tab, R.id.itmv_my_thread, R.id.itmv_my_video};
        Class<?>[] screens = {MyCollectionActivity.class, MyTabActivity.class, MyThreadActivity.class,
                MyVideoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            Intent next = started(main, screens[i].asSubclass(Activity.class));
            // These screens get an empty _uid rather than the logged-in uid.
            assertEquals("", next.getStringExtra("_uid"));
        }
        tap(main, R.id.itmv_my_settings);
        started(main, SettingsActivity.class);
    }
}
