/*
 * Extends BaseMoreData with one forum's detail: its ThreadForumData, group title and id, poll and
 * activity settings, an image mode value and the ForumThreadItem thread list. All scalars are
 * Strings, and the nested config holders only group related values without any logic.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

import net.branoza.mobile.common.BaseMoreData;

public class ThreadModelDetailData extends BaseMoreData {

    public ThreadForumData forum;
    public GroupEntity group;
    public PollConfigEntity poll_config;
    public String open_image_mode;
    public List<ForumThreadItem> forum_threadlist;

    /**
     * sublist and the activity lists use List<?>, so their element type is not fixed here and
     * callers must cast or inspect the elements.
     */
    public List<?> sublist;
    public ActivityConfigEntity activity_config;


    public static class PollConfigEntity {
        public String allowpostpoll;
        public String maxpolloptions;
    }

    public static class ActivityConfigEntity {
        public String activityextnum;
        public String allowpostactivity;
        public String credit_title;
        public String activitypp;
        public List<?> activityfield;
        public List<?> activitytype;
    }

    public static class GroupEntity {

        public String grouptitle;
        public String groupid;
    }

}
