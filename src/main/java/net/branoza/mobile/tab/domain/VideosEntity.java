/*
 * Serializable holder of a video count string and a list of VideoInfo, each with subject, info, id
 * and url strings; both toString methods print every field.
 */
package net.branoza.mobile.tab.domain;

import java.io.Serializable;
import java.util.List;

public class VideosEntity implements Serializable{

    public String num;
    public List<VideoInfo> videos;

    @Override
    public String toString() {
        // Appends the list through its own toString, which calls VideoInfo.toString for each
        // entry; a null list prints as null.
        return "VideosEntity{" +
                "num='" + num + '\'' +
                ", videos=" + videos +
                '}';
    }

    /**
     * Non-static inner class, so serializing a VideoInfo also writes its enclosing VideosEntity,
     * which is Serializable too.
     */
    public class VideoInfo implements Serializable{

        public String vsubject;
        public String vinfo;
        public String vid;
        public String purl;

        @Override
        public String toString() {
            return "VideoInfo{" +
                    "vsubject='" + vsubject + '\'' +
                    ", vinfo='" + vinfo + '\'' +
                    ", vid='" + vid + '\'' +
                    ", purl='" + purl + '\'' +
                    '}';
        }
    }
}
