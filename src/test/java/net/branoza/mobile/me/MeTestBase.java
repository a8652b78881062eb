/*
 * Static helpers the me tests share for driving a screen the way a user would. open builds and
 * resumes an activity from an intent, and type and tap act on views by id. submitAccount combines
 * them for username and password forms. toast and startedServices read what Robolectric recorded.
 * open and tap call settle so each step's result is in place before the next assertion.
 */
package net.branoza.mobile.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the me tests share: typing, tapping, opening a screen and reading what it started. */
abstract class MeTestBase extends AppTestBase {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * Unlike tap, this does not call settle.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /** Fills a username and password form (login, bind) and submits it. */
    static void submitAccount(Activity a, String username, String password) {
        type(a, R.id.et_username, username);
        type(a, R.id.et_pwd, password);
        tap(a, R.id.tv_btn_submit);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The actions of the services started since the last call, oldest first. */
    static List<String> startedServices() {
        List<String> actions = new ArrayList<>();
        Intent i;
        // Robolectric's getNextStartedService removes each intent it returns. The loop therefore
        // drains the queue, and a later call returns only services started after this one.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            actions.add(i.getAction());
        }
        return actions;
    }
}
