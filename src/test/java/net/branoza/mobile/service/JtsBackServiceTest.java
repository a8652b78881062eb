/*
 * Tests JtsBackService as the app starts it. started() picks the queued start with a given action,
 * and run() builds the intent service and calls onHandleIntent directly on the test thread.
 * MsgReciverTest uses both helpers to run the mark-read work.
 */
package net.branoza.mobile.service;

import android.content.Intent;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import net.branoza.mobile.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The background service as the app starts it. */
public class JtsBackServiceTest extends AppTestBase {

    @Test
    public void pushRegistrationAtStartBindsTheLoggedInAccount() {
        // The application registered for push when it started; its answer starts the upload.
        login("zhangsan", "guitar123");
        // Clears PushServiceFactory's static service before the upload runs, so the account
        // checked below is bound during this run.
        ReflectionHelpers.setStaticField(PushServiceFactory.class, "service", null);
        run(started("_action.upload.device.id"));
        settle();
        assertEquals("1", ReflectionHelpers.getField(PushServiceFactory.getCloudPushService(), "account"));
    }

    /** The next start of JtsBackService with this action, passing over starts with other actions. */
    public static Intent started(String action) {
        Intent intent;
        // Drains the queue of started services. Every start must be JtsBackService, and starts
        // with other actions are consumed and lost. If the queue empties first, the AssertionError
        // is thrown.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            assertEquals(JtsBackService.class.getName(), intent.getComponent().getClassName());
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("JtsBackService was not started with " + action);
    }

    /** Hands the intent to the service, as its worker thread would. */
    public static void run(Intent intent) {
        // create() runs onCreate only. onHandleIntent is protected, so it is called through
        // reflection on the test thread.
        JtsBackService service = Robolectric.buildIntentService(JtsBackService.class, intent).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, intent));
    }
}
