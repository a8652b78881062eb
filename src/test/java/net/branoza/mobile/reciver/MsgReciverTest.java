/*
 * Sends the push channel's broadcasts straight to MsgReciver and checks the effects. An opened
 * notification starts the screen named by the "type" and "firstid" fields in its extraMap JSON. A
 * removed notification starts JtsBackService to mark that message read on the server, which is
 * then confirmed by reading the notice back.
 */
package net.branoza.mobile.reciver;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import java.util.Map;

import net.branoza.mobile.AppTestBase;
import net.branoza.mobile.home.activity.FriendMessageDetailActivity;
import net.branoza.mobile.home.domain.NoticeMessageData;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.service.JtsBackServiceTest;
import net.branoza.mobile.song.activity.SongDetailActivity;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.video.activity.VideoContentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static net.branoza.mobile.home.Screens.assertOpened;
import static net.branoza.mobile.service.JtsBackServiceTest.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Push broadcasts, delivered to the receiver the manifest declares. */
public class MsgReciverTest extends AppTestBase {

    @Test
    public void anOpenedNotificationOpensTheScreenOfItsNotice() {
        opened("{\"type\":\"pm\",\"firstid\":\"2\"}");
        Intent pm = assertOpened(next(), FriendMessageDetailActivity.class, "_touid", "2");
        // Started from a receiver rather than an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, pm.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        opened("{\"type\":\"song\",\"firstid\":\"203\"}");
        assertOpened(next(), SongDetailActivity.class, "_sid", "203");
        opened("{\"type\":\"video\",\"firstid\":\"501\"}");
        assertOpened(next(), VideoContentActivity.class, "id", "501");
    }

    @Test
    public void aRemovedNotificationIsMarkedRead() {
        login("zhangsan", "guitar123");
        Intent removed = new Intent("com.alibaba.push2.action.NOTIFICATION_REMOVED").putExtra("messageId", "9");
        deliver(removed);
        // The receiver only starts the service, so the test finds that start and runs it by hand.
        run(JtsBackServiceTest.started("_action.message.marked.read"));
        settle();

        // Notice 9, a comment on zhangsan's reply, is on the second page and was unread.
        Map<String, String> page2 = Net.getCommonMap();
        page2.put("page", "2");
        Result<NoticeMessageData> notices = new Result<>();
        HttpMethods.getInstance().noticeMessage(page2, notices);
        settle();
        NoticeMessageItem nine = notices.value.notices.get(0);
        assertEquals("9", nine.id);
        // isnew "0" means the notice is now read.
        assertEquals("0", nine.isnew);
    }

    private static void opened(String extraMap) {
        deliver(new Intent("com.alibaba.push2.action.NOTIFICATION_OPENED")
                .putExtra("title", "吉他谱").putExtra("summary", "您有一条新提醒").putExtra("extraMap", extraMap));
    }

    /** Sends the broadcast to the app's push receiver, as the push channel does. */
    private static void deliver(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the component makes the broadcast explicit, so MsgReciver receives it.
        app.sendBroadcast(intent.setComponent(new ComponentName(app, MsgReciver.class)));
        settle();
    }

    private static Intent next() {
        // Takes the oldest started activity off the queue, so successive calls see successive
        // starts.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
