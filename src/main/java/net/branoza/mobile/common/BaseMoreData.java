/*
 * Holds the paging details of a list response as plain string fields, with no parsing or checks.
 */
package net.branoza.mobile.common;

public class BaseMoreData {

    public String total;
    public String count;
    public String page;
    public String totalcomment;
    public String need_more;
    public String tpp;
}
