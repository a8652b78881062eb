/*
 * Follows a "visited your space" notice from the system message box into another user's
 * PersonSpaceActivity. The test checks that user's profile fields and counters, that the settings
 * row is hidden, and that each list row starts its list screen with that user's uid. It ends on
 * that user's collection list, where a long press is not handled. Row and text lookups reuse
 * helpers from MyListsTest and MeHomeFragmentTest.
 */
package net.branoza.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.branoza.mobile.R;
import net.branoza.mobile.home.activity.MessageBoxActivity;
import net.branoza.mobile.home.fragment.MessageBoxListFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PersonSpaceActivityTest extends MeTestBase {

    @Test
    public void aSpaceNoticeOpensThatUsersSpaceWhoseRowsOpenTheirLists() {
        login("zhangsan", "guitar123");
        MessageBoxActivity box = open(MessageBoxActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageBoxActivity.class).putExtra("_type", "system"));
        RecyclerView notices = null;
        for (Fragment f : box.getSupportFragmentManager().getFragments()) {
            // Picks the fragment whose "type" argument is "notice". If there is none, notices
            // stays null and the row lookup below fails.
            if (f instanceof MessageBoxListFragment && "notice".equals(f.getArguments().getString("type"))) notices = f.getView().findViewById(R.id.rv_content);
        }
        // The newest notice: "wangwu 访问了您的空间".
        MyListsTest.row(notices, 0).findViewById(R.id.root_layout).performClick();
        // Opens the space screen with the exact intent the notice row started.
        PersonSpaceActivity space = open(PersonSpaceActivity.class, started(box, PersonSpaceActivity.class));

        assertEquals("wangwu", MeHomeFragmentTest.text(space, R.id.tv_nick_name));
        assertEquals("高级会员", MeHomeFragmentTest.text(space, R.id.tv_user_group));
        assertEquals("1", MeHomeFragmentTest.counter(space, R.id.ttbv_friend));
        assertEquals("5", MeHomeFragmentTest.counter(space, R.id.ttbv_tab));
        // Another user's space has no settings row.
        assertEquals(View.GONE, space.findViewById(R.id.itmv_my_settings).getVisibility());

        int[] rows = {R.id.itmv_my_piano, R.id.itmv_my_tab, R.id.itmv_my_thread, R.id.itmv_my_video};
        Class<?>[] screens = {MyCollectionActivity.class, MyTabActivity.class, MyThreadActivity.class,
                MyVideoActivity.class};
        Intent collections = null;
        // rows and screens are parallel arrays. Each tap must start the matching list screen with
        // uid "3", and the collection intent is kept for the last check.
        for (int i = 0; i < rows.length; i++) {
            tap(space, rows[i]);
            Intent next = started(space, screens[i].asSubclass(Activity.class));
            assertEquals("3", next.getStringExtra("_uid"));
            if (i == 0) collections = next;
        }

        // His collections: listed, but a long press removes nothing.
        RecyclerView rv = MyListsTest.collectionList(open(MyCollectionActivity.class, collections));
        assertEquals(3, rv.getAdapter().getItemCount());
        // performLongClick returns false when no long-click listener consumed the press, so
        // nothing can be removed from another user's list.
        assertFalse(MyListsTest.row(rv, 0).performLongClick());
    }
}
