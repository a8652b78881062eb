/*
 * Event object identified by a key string that can also carry forum thread data and a list of
 * forum thread items. Every field is set and read through plain accessors with no checks. The
 * constructor sets only the key, so the other two fields stay null until their setters are called.
 */
package net.branoza.mobile.common;

import java.util.List;

import net.branoza.mobile.forum.domain.ForumThreadItem;
import net.branoza.mobile.forum.domain.ThreadForumData;

public class MessageEvent {
    private String key;

    private ThreadForumData threadForumData;

    private List<ForumThreadItem> forumThreadItems;

    public MessageEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ThreadForumData getThreadForumData() {
        return threadForumData;
    }

    public void setThreadForumData(ThreadForumData threadForumData) {
        this.threadForumData = threadForumData;
    }

    public void setForumThreadItems(List<ForumThreadItem> list) {
        this.forumThreadItems = list;
    }

    public List<ForumThreadItem> getForumThreadItems() {
        return forumThreadItems;
    }
}
