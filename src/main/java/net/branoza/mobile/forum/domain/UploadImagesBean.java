/*
 * Holds code and message Strings plus ret, an inner non-static UploadEntry that needs an enclosing
 * instance of this class.
 */
package net.branoza.mobile.forum.domain;

/**
 * 上传图片类
 */
public class UploadImagesBean {

    public String code;
    public String message;
    public UploadEntry ret;

    public class UploadEntry{
        public String aId;
        public String abs_url;
        public String relative_url;
        public String image;
    }

}
