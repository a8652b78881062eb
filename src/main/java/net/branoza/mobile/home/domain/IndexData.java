/*
 * Serializable holder for five lists. Each list is typed by one of the nested item classes, and
 * each item's fields are all strings.
 */
package net.branoza.mobile.home.domain;

import java.io.Serializable;
import java.util.List;

public class IndexData implements Serializable {

    public List<IndexVideoItem> index_videos;
    public List<IndexHaiBaoItem> index_haibao;
    public List<IndexTabItem> index_tabs;
    public List<IndexGongGeItem> index_gongge;
    public List<IndexThreadItem> index_threads;

    /**
     * The nested classes are inner, not static, so each instance is tied to an enclosing
     * IndexData: it can only be created from one, and serializing it also serializes that
     * IndexData.
     */
    public class IndexThreadItem implements Serializable {

        public String image;
        public String tid;
        public String subject;
        public String forumname;
    }

    /**
     * Has the same fields as IndexHaiBaoItem, but the two are distinct types and are not
     * interchangeable.
     */
    public class IndexGongGeItem implements Serializable {

        public String type;
        public String title;
        public String id;
        public String url;
        public String pic;
    }

    public class IndexHaiBaoItem implements Serializable {

        public String type;
        public String title;
        public String id;
        public String url;
        public String pic;
    }

    public class IndexTabItem implements Serializable {

        public String tid;
        public String subject;
        public String forumname;
        public String image;
    }

    /**
     * VideoIndexData reuses this type for all four of its lists.
     */
    public class IndexVideoItem implements Serializable {

        public String vid;
        public String vsubject;
        public String purl;

    }


}
