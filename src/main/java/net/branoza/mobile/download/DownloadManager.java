/*
 * Singleton that downloads a URL to a file and reports through a DownloadListener. A set of
 * in-flight URLs gates each request; the subscriber removes the URL when any answer or error
 * arrives, then either writes the body in chunks, reporting progress, or reports the failure.
 */
package net.branoza.mobile.download;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import net.branoza.mobile.network.HttpMethods;

import okhttp3.ResponseBody;
import retrofit2.Response;
import rx.Subscriber;

/**
 * Runs the downloads: one at a time per URL. A request for a URL that is already being fetched
 * is dropped, because CommentContentView asks again on every render until its image is cached.
 * Requests and results both come on the main thread.
 */
public class DownloadManager {
    private static DownloadManager mInstance;
    /**
     * URLs with a request in flight; a URL leaves the set on the first answer or error.
     */
    private Set<String> mDownloading = new HashSet<>();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (DownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new DownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fetches url into file and reports to listener: onStart, onProgress, then onFinish with the
     * file's absolute path, or onError on a non-2xx answer or an IO error.
     */
    public void download(final String url, final File file, final DownloadListener listener) {
        // add returns false when the URL is already in the set, so a duplicate request returns
        // without any callback to its listener.
        if (!mDownloading.add(url)) {
            Logger.d("already downloading " + url);
            return;
        }
        HttpMethods.getInstance().download(url, new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Removed before reporting, so a request made from onError for the same URL goes
                // ahead.
                mDownloading.remove(url);
                listener.onError("下载失败: " + e.getMessage());
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                // Removed before the write, so the URL is free again even though the body is still
                // being read.
                mDownloading.remove(url);
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A non-2xx answer reports its HTTP code, e.g. a 404 gives a message ending in
                    // 404.
                    listener.onError("下载失败: " + response.code());
                    return;
                }
                // contentLength is -1 when the length is unknown, matching the listener's
                // contract.
                listener.onStart(body.contentLength());
                try {
                    writeFile(body, file, listener);
                } catch (IOException e) {
                    Logger.e(e.toString());
                    listener.onError("下载失败: " + e.getMessage());
                    return;
                }
                listener.onFinish(file.getAbsolutePath());
            }
        });
    }

    private void writeFile(ResponseBody body, File file, DownloadListener listener) throws IOException {
        // Creates the download directory on first use.
        file.getParentFile().mkdirs();
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                // Progress is cumulative: a 20000-byte body read in full 8192-byte chunks reports
                // 8192, 16384, then 20000.
                total += len;
                listener.onProgress(total);
            }
        } finally {
            // Both streams are closed on success and on failure.
            out.close();
            in.close();
        }
    }
}
