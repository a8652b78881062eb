package net.branoza.mobile.forum.domain;

import java.io.Serializable;

/**
 * Score is a string; a signed value needs parsing before use. Serializable, as a post's rate log
 * travels with the post between screens.
 */
public class RateItem implements Serializable {
    public String uid;
    public String username;
    public String score;
    public String reason;
    public String dateline;
    public String avatar;
}
