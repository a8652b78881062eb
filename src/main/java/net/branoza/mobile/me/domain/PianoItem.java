package net.branoza.mobile.me.domain;

public class PianoItem {
    public String lastupdate; // 最后更新时间
    public String icon;       // 专辑头像 url
    /**
     * Held as a String. The list screen parses it with Integer.valueOf when an item is clicked.
     */
    public String ctid;       // 专辑id
    public String name;       // 专辑名称
    public String keyword;    // 分类
    public String username;   // 创建用户
    public String threadnum;  // 论坛数量
    public String commentnum; // 评论数量
    public String follownum;  // 关注数量
}
