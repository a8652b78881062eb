/*
 * Turns a notification payload into navigation. start parses a JSON string into a
 * NoticeMessageItem with Gson and passes it to noticeStart. noticeStart picks an activity from the
 * item's type and forwards the item and the isClickHead flag to that activity's start method. A
 * blank string, a null item or a blank type opens nothing.
 */
package net.branoza.mobile.reciver;

import android.content.Context;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import net.branoza.mobile.collection.activity.CollectionDetailActivity;
import net.branoza.mobile.forum.activity.ThreadCommentActivity;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.home.activity.FriendMessageDetailActivity;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.me.PersonSpaceActivity;
import net.branoza.mobile.song.activity.SongDetailActivity;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.video.activity.VideoContentActivity;

public class NotificationUtils {

    public static void start(Context context, String extraMap) {
        // Blank input returns before Gson runs, and this path always passes true for isClickHead.
        if (!StringUtil.isBlank(extraMap)) {
            Logger.e(extraMap);
            NoticeMessageItem noticeMessageItem = new Gson().fromJson(extraMap, NoticeMessageItem.class);
            noticeStart(context, noticeMessageItem, true);
        }
    }

    public static void noticeStart(Context context, NoticeMessageItem noticeMessageItem, boolean isClickHead) {
        // Returning on a null item or blank type also keeps the toLowerCase call below from
        // running on null.
        if (noticeMessageItem == null || StringUtil.isBlank(noticeMessageItem.type)) {
            return;
        }

        // The type is lowercased first, so "Thread" and "THREAD" both open ThreadDetailActivity; a
        // type matching no case opens nothing.
        switch (noticeMessageItem.type.toLowerCase()) {
            case "thread":
                ThreadDetailActivity.start(context, noticeMessageItem, isClickHead);
                break;
            case "tab":
                ScoreDetailActivity.start(context, noticeMessageItem, isClickHead);
                break;
            // Both "post" and "tabpost" open ThreadCommentActivity, and the whole item is passed
            // on, so that activity still receives the original type.
            case "post":
                ThreadCommentActivity.start(context, noticeMessageItem, isClickHead);
                break;
            case "tabpost":
                ThreadCommentActivity.start(context, noticeMessageItem, isClickHead);
                break;
            case "collection":
                CollectionDetailActivity.start(context, noticeMessageItem, isClickHead);
                break;
            case "song":
                SongDetailActivity.start(context, noticeMessageItem, isClickHead);
                break;
            case "video":
                VideoContentActivity.start(context, noticeMessageItem, isClickHead);
                break;
            case "space":
                PersonSpaceActivity.start(context, noticeMessageItem, isClickHead);
                break;
            case "pm":
                FriendMessageDetailActivity.start(context, noticeMessageItem, isClickHead);
                break;
        }
    }
}
