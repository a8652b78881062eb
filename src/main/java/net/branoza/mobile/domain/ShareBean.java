/*
 * Plain holder of public fields filled by the caller; no field has a default.
 */
package net.branoza.mobile.domain;

/**
 * What Utils.showShare hands to the share panel.
 */
public class ShareBean {
    public String title;
    public String titleUrl;
    public String text;
    public String imageUrl;
    public String url;
    public String comment;
    public String site;
    public String siteUrl;
}
