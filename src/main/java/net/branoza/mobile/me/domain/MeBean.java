/*
 * Plain data holder in which every field is a public String except two: groupiconid, typed Object,
 * and group, a nested GroupEntity holding only grouptitle. No field is parsed or checked here.
 */
package net.branoza.mobile.me.domain;

/**
 * 用户信息实体
 */
public class MeBean {

    public String is_my_friend;
    public String self;
    
    public String uid;
    public String username;
    public String avatar;
    public String bopian;
    public String gender;
    
    public String realname;
    public String constellation;
    public String regdate;
    public String posts;
    public String credits;
    public String threads;
    public String friends;
    public String feedfriend;
    
    public Object groupiconid;
    public GroupEntity group;

    public String tabs;

    public static class GroupEntity {
        public String grouptitle; // 用户组
    }
}
