/*
 * Four new-item fields, all strings, carried as VariablesData.notice.
 */
package net.branoza.mobile.home.domain;

public class NoticeData {

    public String newpush;
    public String newpm;
    public String newprompt;
    public String newmypost;
}
