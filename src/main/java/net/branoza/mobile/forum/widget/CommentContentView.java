/*
 * Renders an HTML string as a single TextView with clickable links and images drawn from a local
 * file cache. freshView parses mData with imageGetter, which looks up each image source by the MD5
 * of its URL. On a miss, imageGetter starts a DownloadAction and yields no drawable for now. When
 * the download finishes, processDownloadFinish registers the file in the cache and calls freshView
 * again. The text is then rebuilt, and images that are now cached can be found.
 */
package net.branoza.mobile.forum.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.io.File;

import net.branoza.mobile.action.DownloadAction;
import net.branoza.mobile.download.CacheManager;
import net.branoza.mobile.download.DownloadListener;
import net.branoza.mobile.util.DensityUtil;
import net.branoza.mobile.util.StringUtil;

public class CommentContentView extends LinearLayout {
    private static final String TAG = "CommentContentView";
    private String mData;
    private Context mContext;

    /**
     * Returns null both on a cache miss and on any exception, so Html.fromHtml builds that image
     * without a loaded drawable on this pass.
     */
    private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            try {
                String key = StringUtil.getMD5(source);
                Logger.d(key);
                String filepath = CacheManager.getInstance(getContext()).getCacheFilePath(key);
                if (filepath == null) {
                    DownloadAction action = new DownloadAction(getContext(), source);
                    action.SetDownloadHandler(mDownloadHandler);
                    action.execute();
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inJustDecodeBounds makes decodeFile read only the image's pixel size into
                    // options without loading a bitmap, so the bounds are known before the
                    // drawable is created.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filepath, options);

                    // The decoded pixel size is passed through DensityUtil.dip2px as if it were a
                    // dp value.
                    int width = DensityUtil.dip2px(mContext, options.outWidth);
                    int height = DensityUtil.dip2px(mContext, options.outHeight);

                    drawable = Drawable
                            .createFromPath(filepath);
                    drawable.setBounds(0, 0, width, height);

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return drawable;
        }
    };
    private DownloadListener mDownloadHandler = new DownloadListener() {
        @Override
        public void onStart(long filesize) {
        }

        @Override
        public void onFinish(String filename) {
            processDownloadFinish(filename);
        }

        @Override
        public void onError(String msg) {
            processDownloadFailed(msg);
        }

        @Override
        public void onProgress(long progress) {
        }
    };

    public CommentContentView(Context context) {
        super(context);
        mContext = context;
    }

    public CommentContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CommentContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public void loadData(String data) {
        mData = data;
        freshView();
    }

    private void freshView() {
        TextView textView = new TextView(getContext());
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Html.fromHtml(mData, imageGetter, null));
        // Each call replaces the old TextView with a new one, so the redraw after a download does
        // not stack views.
        removeAllViews();
        addView(textView);
    }

    private void processDownloadFailed(String msg) {
        Logger.d(msg);
    }

    private void processDownloadFinish(String filename) {
        String path = filename.trim();
        // The cache key is the file name after the last separator. imageGetter's lookup hits only
        // if that name equals the MD5 of the image URL.
        String key = path.substring(path.lastIndexOf(File.separatorChar) + 1);
        Logger.d(key);
        CacheManager.getInstance(getContext()).addCache(new File(path), key);
        freshView();
    }
}
