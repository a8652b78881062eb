package net.branoza.mobile.forum.domain;

/**
 * Score is a string; a signed value needs parsing before use.
 */
public class RateItem {
    public String uid;
    public String username;
    public String score;
    public String reason;
    public String dateline;
    public String avatar;
}
