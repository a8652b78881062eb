/*
 * Follows the splash to MainActivity and checks that its bottom tabs switch between fragments by
 * hiding and showing them, with the tapped tab marked selected.
 */
package net.branoza.mobile.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.concurrent.TimeUnit;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void splashLeadsToMainWhoseTabsSwitchFragments() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash moves on after a delay; idling two seconds of clock lets that run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        // Both fragments are looked up once and checked again after the tap, which holds only if
        // the switch hides and shows the same instances instead of replacing them.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment");
        Fragment video = main.getSupportFragmentManager().findFragmentByTag("VideoHomeFragment");
        assertFalse(home.isHidden());
        assertTrue(video.isHidden());
        assertTrue(main.findViewById(R.id.tab_home).isSelected());

        main.findViewById(R.id.tab_video).performClick();
        settle();
        assertTrue(home.isHidden());
        assertFalse(video.isHidden());
        assertTrue(main.findViewById(R.id.tab_video).isSelected());
        assertFalse(main.findViewById(R.id.tab_home).isSelected());
    }
}
