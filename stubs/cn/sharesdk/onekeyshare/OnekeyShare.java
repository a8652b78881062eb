// Stand-in for ShareSDK's one-key share panel (cn.sharesdk.onekeyshare.OnekeyShare), which is not
// served here. It sends nothing anywhere: show() only displays what would be shared in a dialog.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /**
     * Only title, text and url reach the dialog; titleUrl, imageUrl, comment, site and siteUrl are
     * stored but never read, unlike ShareSDK's panel, which shares them.
     */
    public void show(Context context) {
        StringBuilder message = new StringBuilder();
        if (title != null) message.append(title).append('\n');
        if (text != null) message.append(text).append('\n');
        if (url != null) message.append(url);
        new AlertDialog.Builder(context)
                .setTitle("分享")
                .setMessage(message.toString().trim())
                .setPositiveButton("确定", null)
                .show();
    }
}
