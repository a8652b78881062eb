/*
 * Wraps one URL download as an action: execute builds the target file under the cache dir and
 * hands the URL, that file and whatever listener is set to DownloadManager.
 */
package net.branoza.mobile.action;

import android.content.Context;

import java.io.File;

import net.branoza.mobile.download.DownloadListener;
import net.branoza.mobile.download.DownloadManager;
import net.branoza.mobile.util.StringUtil;

/**
 * Downloads url to <cache dir>/download/<MD5 of url>, with no extension. CommentContentView
 * looks images up by the MD5 of their URL and caches them under the file name, so the name must
 * stay exactly that.
 */
public class DownloadAction extends JTSAction {
    private Context mContext;
    private String mUrl;
    private DownloadListener mDownloadListener;

    public DownloadAction(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    /**
     * Call before execute, since execute passes the listener held at that moment; with none set it
     * passes null.
     */
    public void SetDownloadHandler(DownloadListener listener) {
        mDownloadListener = listener;
    }

    /**
     * Returns at once; the listener hears the rest on the main thread.
     */
    @Override
    public void execute() {
        // The same URL always maps to the same file, so a repeat download overwrites the earlier
        // copy.
        File file = new File(new File(mContext.getCacheDir(), "download"), StringUtil.getMD5(mUrl));
        DownloadManager.getInstance().download(mUrl, file, mDownloadListener);
    }
}
