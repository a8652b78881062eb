/*
 * Describes one video with public string fields, among them several URL fields and audit and user
 * fields. It also carries a nested UpdateCommentBean with comment figures, again as strings, and a
 * list of RelativeTab entries. DiscussFragment receives an instance through updateDiscuss and
 * hands it to its adapter.
 */
package net.branoza.mobile.video.domain;

import java.util.List;

/**
 * 视频信息，主要来自videoinfo
 */

public class VideoContentInfo {

    public String vid;
    public String mp4url;
    public String flashurl;
    public String mobileurl;
    public String vodurl;
    public String flashid;
    public String ablists;
    public String from;
    public String fid;
    public String shares;
    public String dateline;
    public String apid;
    public String star;
    public String hots;
    public String updateline;
    public String vuserid;
    public String audit;
    public String mid;
    public String vurl;
    public String vinfo;
    public String valuate;
    public String chk_down;
    public String purl;
    public String keyid;
    public String views;
    public String tag;
    public String favsum;
    public String chk_up;
    public String vsubject;
    public String uid;
    public String username;
    public String fvalbumid;
    public String timelong;
    public String pushup;
    public String pushdown;
    public String vusername;
    public String polls;
    /**
     * Nested object whose four fields are all strings, including commentnum and updatenum.
     */
    public UpdateCommentBean updateComment;
    /**
     * Each entry carries its own list of tag strings.
     */
    public List<RelativeTab> relateTabs;

    public static class UpdateCommentBean {
        /**
         * commentnum : 10
         * updatenum : 0
         * updateComtime :
         * lastComTime : 55/
         */

        public String commentnum;
        public String updatenum;
        public String updateComtime;
        public String lastComTime;
    }
}
