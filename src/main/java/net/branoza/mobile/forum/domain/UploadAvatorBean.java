/*
 * Holds a single uploadavatar String and no other state.
 */
package net.branoza.mobile.forum.domain;

/**
 * 上传头像类
 */

public class UploadAvatorBean {

    public String uploadavatar;
}
