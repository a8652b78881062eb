/*
 * Describes one forum: fid, post and thread counters, fup, icon, name, password, autoclose,
 * allowspecialonly and a list of moderators, each with a uid and username.
 */
package net.branoza.mobile.forum.domain;

import java.util.List;

public class ThreadForumData {

    public String fid;
    public String posts;
    public String threads;
    public String todayposts;
    public String yesterdayposts;

    public String fup;
    public String icon;
    public String name;
    public String password;
    public String autoclose;

    public String allowspecialonly;
    public List<ModeratorsEntity> moderators;

    public static class ModeratorsEntity {

        public String uid;
        public String username;
    }
}
