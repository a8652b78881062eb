/*
 * Loads a score thread page by page for ScoreDetailActivity and turns taps on its views into
 * actions. loadThread sends the tid and pageIndex to the tab detail request, and
 * TabDetailSubscriber counts pages. The subscriber keeps the first page as thread data and the
 * newest response with tab content as tab data, then pushes header fields and the discussion list
 * to the activity. The click listener reads those two fields to open a GTP file (from cache, or
 * downloaded and then cached), a web page, an image gallery or a text tab view, and to start the
 * collect, share, reward and artist screens. setActivity must be called before any load or click,
 * since every path goes through the activity.
 */
package net.branoza.mobile.tab.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.axlecho.tabgallery.GalleryActivity;
import com.axlecho.tabgallery.ImageTabInfo;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.action.DownloadAction;
import net.branoza.mobile.action.JTSActionProcesser;
import net.branoza.mobile.action.ShowGtpAction;
import net.branoza.mobile.activity.ArtistDetailActivity;
import net.branoza.mobile.activity.ScoreShowActivity;
import net.branoza.mobile.common.WebViewActivity;
import net.branoza.mobile.conf.AppConf;
import net.branoza.mobile.download.CacheManager;
import net.branoza.mobile.download.DownloadListener;
import net.branoza.mobile.forum.activity.ArewardActivity;
import net.branoza.mobile.forum.activity.CollectionActivity;
import net.branoza.mobile.forum.domain.ThreadData;
import net.branoza.mobile.history.HistoryManager;
import net.branoza.mobile.history.HistoryRecord;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.domain.GtpEntity;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

/**
 * ScoreDatailActivityController
 * controller
 */
public class ScoreDatailActivityController {
    private static final String TAG = "ScoreDatailActivity";

    /**
     * Declares the position constants FIRST, LAST and OTHER; this class only stores and returns
     * the listener and never calls onPosition itself.
     */
    public interface OnPositionListener {
        int FIRST = 0;
        int LAST = 1;
        int OTHER = -1;

        void onPosition(int position);
    }

    /**
     * Holds the first page's response only, set in onNext; the collect, share, reward and artist
     * buttons read its post list, thread and fid.
     */
    private TabDetailData mThreadDetailData;
    /**
     * Holds the latest response whose tab carried gtp, pdf, txt or img; playback, download caching
     * and the album screen read it, so it can come from a later page than mThreadDetailData.
     */
    private TabDetailData mTabDetailDataWithTab;

    private OnPositionListener onPositionListener;

    public static final int PAGE_PREVIOUS = -1;
    public static final int PAGE_FIRST = 0;
    public static final int PAGE_NEXT = 1;
    /**
     * onNext raises pageIndex before comparing, so the first page's response is the one that finds
     * pageIndex equal to this value of 2.
     */
    public static final int PAGE_CURRENT = 2;

    /**
     * Caches the thread id; getTid fills it from the activity only while it is null or empty.
     */
    public String tid;

    private ScoreDatailActivityController() {

    }

    /**
     * Needs setActivity first, because an empty tid is read from mActivity.
     */
    public String getTid() {
        if (TextUtils.isEmpty(tid)) {
            tid = mActivity.getTid();
        }
        return tid;
    }

    /**
     * 设置activity 初始化数据
     */
    public void setActivity(ScoreDetailActivity activity) {
        mActivity = activity;
        mSubscriber = new TabDetailSubscriber();
    }

    private ScoreDetailActivity mActivity;

    /**
     * Makes a new controller on every call, so each caller holds its own state and must call
     * setActivity on that instance.
     */
    public static ScoreDatailActivityController getInstance() {
        return new ScoreDatailActivityController();

    }

    /**
     * Stays set while a request is out; loadThread then only toasts, so requests never overlap and
     * pageIndex moves by one per response.
     */
    private boolean isLoading = false;

    /**
     * Page number sent with the next request; it starts at 1 and only onNext increases it.
     */
    public int pageIndex = 1;

    Subscriber<TabDetailData> mSubscriber;

    /**
     * Sends id and page along with the common request parameters. Example: a fresh controller
     * sends page=1, its response moves pageIndex to 2, and the next call sends page=2. A call
     * while isLoading is true sends nothing and leaves pageIndex unchanged.
     */
    public void loadThread(String tid) {

        if (pageIndex == 1) {

        }
        Map<String, String> map = Net.getCommonMap();
        map.put("id", tid);
        map.put("page", pageIndex + "");

        if (isLoading) {
            Utils.toast(mActivity, "数据加载中...");
        } else {
            Utils.showEmptyProgress(mActivity);
            isLoading = true;
            HttpMethods.getInstance().tabDetail(map, new TabDetailSubscriber());
        }

    }

    /**
     * Called from the download listener's onError; it shows the message on the activity and hides
     * the progress dialog.
     */
    private void processDownloadFailed(String msg) {
        mActivity.showErrorMsg(msg);
        Utils.dismissProgress();
    }

    /**
     * Files the downloaded GTP under the aid of the current tab data before showing it, so a later
     * processShowGtp for that aid finds it in cache and skips the download.
     */
    private void processDownloadFinish(String result) {
        CacheManager.getInstance(mActivity).addCache(new File(result), mTabDetailDataWithTab.tab.gtp.aid);
        JTSActionProcesser.getInstance(mActivity).process(new ShowGtpAction(mActivity, result, mActivity.mTitle));
    }

    /**
     * Cache-hit path: opens the cached file path with the activity's title.
     */
    private void processGetCacheFinish(String result) {
        JTSActionProcesser.getInstance(mActivity).process(new ShowGtpAction(mActivity, result, mActivity.mTitle));
    }

    /**
     * Builds the attachment URL from the root URL, "v1/attachment?aid=" and the encoded aid, and
     * adds "&tabau=" only when tabau is not null, then hands the download to the action processor.
     */
    private void processGetCacheFailed(GtpEntity gtpInfo) {
        Log.d(TAG, "[processGetCacheFailed] aid " + gtpInfo.aid);

        // The replacement is written back into the entity's own aidencode field, so later calls
        // start from the changed value.
        gtpInfo.aidencode = gtpInfo.aidencode.replace("%3D", "0");
        StringBuilder sb = new StringBuilder();
        sb.append(AppConf._ROOT_URL);
        sb.append("v1/attachment");
        sb.append("?aid=" + gtpInfo.aidencode);
        if (gtpInfo.tabau != null) {
            sb.append("&tabau=" + gtpInfo.tabau);
        }
        String url = sb.toString();
        DownloadAction dl = new DownloadAction(mActivity, url);
        // The handler receives the download callbacks; its onFinish caches the file and opens it.
        dl.SetDownloadHandler(mDownloadHandler);
        JTSActionProcesser.getInstance(mActivity).process(dl);
    }

    /**
     * Tries the file cache by aid first; a null path from the cache counts as not cached and
     * starts a download.
     */
    private void processShowGtp(GtpEntity gtpInfo) {
        //      根据aid获取文件缓存
        String result = CacheManager.getInstance(mActivity.getApplicationContext()).getCacheFilePath(gtpInfo.aid);
        Log.d(TAG, "[processShowGtp] getFromCache aid " + gtpInfo.aid + " result " + result);
        if (result != null) {
            processGetCacheFinish(result);
        } else {
            processGetCacheFailed(gtpInfo);
        }
    }

    /**
     * Opens the gallery screen with a numeric id and an image list; a null response is only
     * logged.
     */
    private void processShowImgTab(TabDetailData tabDetailData) {
        if (tabDetailData == null) {
            Logger.e("read tab error");
            return;
        }
        TabDetailData.TabEntity tabEntity = tabDetailData.tab;
        ImageTabInfo info = new ImageTabInfo();
        // A missing thread or tid gives gid 0; a tid that is not a decimal long makes
        // Long.parseLong throw NumberFormatException.
        if (tabDetailData.thread != null && tabDetailData.thread.tid != null) {
            info.gid = Long.parseLong(tabDetailData.thread.tid);
        } else {
            info.gid = 0;
        }
        if (tabEntity.img != null) {
            info.imgs = new String[tabEntity.img.size()];
            tabEntity.img.toArray(info.imgs);
        }
        // PDF page images replace the img list when both exist. Example: 3 img entries and 5 PDF
        // png entries give the gallery 5 images; with neither, imgs keeps ImageTabInfo's own
        // default.
        if (tabEntity.pdf != null) {
            if (tabEntity.pdf.tabinfo != null) {
                if (tabEntity.pdf.tabinfo.png != null) {
                    info.imgs = new String[tabEntity.pdf.tabinfo.png.size()];
                    tabEntity.pdf.tabinfo.png.toArray(info.imgs);
                }
            }
        }
        Intent intent = new Intent();
        intent.setClass(mActivity, GalleryActivity.class);
        // GalleryActivity receives the action "eh" and the info under the "gallery_info" key.
        intent.setAction("eh");
        intent.putExtra("gallery_info", info);
        mActivity.startActivity(intent);
    }

    /**
     * Handles the GTP download started in processGetCacheFailed: the progress dialog is shown on
     * start and dismissed on finish or error.
     */
    private DownloadListener mDownloadHandler = new DownloadListener() {
        @Override
        public void onStart(long size) {
            Utils.showEmptyProgress(mActivity);

        }

        @Override
        public void onProgress(long downloadSize) {

        }

        @Override
        public void onFinish(String result) {
            Utils.dismissProgress();
            ScoreDatailActivityController.this.processDownloadFinish(result);
        }

        @Override
        public void onError(String msg) {
            Utils.dismissProgress();
            ScoreDatailActivityController.this.processDownloadFailed(msg);
        }
    };

    /**
     * Returns the one shared listener that the activity attaches to its buttons; it dispatches on
     * the view id.
     */
    public View.OnClickListener getOnClickListner() {
        return mClickListener;
    }

    /**
     * 处理点击事件
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            String title = mActivity.getmTitle();
            String artist = mActivity.getmArtist();
            switch (v.getId()) {
                case R.id.btn_floating:
                case R.id.scoredetail_actv_practice:
                    if (mThreadDetailData == null || mThreadDetailData.thread == null
                            || mTabDetailDataWithTab == null || mTabDetailDataWithTab.tab == null) {
                        Utils.toast(mActivity, "数据异常,请稍后再试");
                        return;
                    }
                    /**
                     * COPYRIGHT  1  版权原因不开放
                     */
                    if (mTabDetailDataWithTab.tab.copyright == 1) {
                        Utils.toast(mActivity, "版权原因,暂不开放");
                        return;
                    }

                    if (mThreadDetailData.thread.typeid.equals("1")) {

                        //播放gtp
                        if (mTabDetailDataWithTab.tab.gtp != null) {
                            processShowGtp(mTabDetailDataWithTab.tab.gtp);
                        }
                    } else {
                        if (mTabDetailDataWithTab.tab.poptab != null && mTabDetailDataWithTab.tab.poptab.equals("1")) {
                            // The page address is built from this domain and the tab data's thread
                            // tid, and the page is titled with that thread's subject.
                            String popdomain = "www.tabsite.example";
                            //跳转网页
                            WebViewActivity.start(mActivity,
                                    "http://" + popdomain + "/tabapp/" + mTabDetailDataWithTab.thread.tid + "/",
                                    mTabDetailDataWithTab.thread.subject);
                        } else {

                            //播放tab
                            if (mTabDetailDataWithTab == null || mTabDetailDataWithTab.tab == null) {
                                Utils.toast(mActivity, "img 播放内容 为空");
                            } else {
                                if (mTabDetailDataWithTab.tab.img == null && mTabDetailDataWithTab.tab.pdf == null) {
                                    TabDisplayActivity.start(mActivity, mTabDetailDataWithTab);
                                } else {
                                    processShowImgTab(mTabDetailDataWithTab);
                                }
                            }
                        }
                    }
                    //在这里 保存了历史
                    HistoryRecord record = new HistoryRecord();
                    // The record is added after whichever branch ran, including typeid "1" with no
                    // gtp, where nothing opens. Its time is the current epoch milliseconds as a
                    // string, and its id is read from the activity, not from the cached tid.
                    record.title = title;
                    record.id = mActivity.getTid();
                    record.tabType = mThreadDetailData.thread.typeid;
                    record.artist = artist;
                    record.time = "" + System.currentTimeMillis();
                    Log.d(TAG, "[history]" + record);

                    HistoryManager.getInstance(mActivity.getApplicationContext()).addRecord(record);

                    break;
                case R.id.scoredetail_actv_collect://收藏
                    // Without a login it opens the login screen and returns; nothing is queued, so
                    // the tap must be repeated after logging in.
                    if (!SpUtils.isLogging()) {// 没有登录 先登录
                        LoginActivity.start(mActivity);
                        return;
                    }
                    // Collecting needs login. It collects the first post's tid with request code
                    // 2, so it needs the first page loaded.
                    if (mThreadDetailData == null || mThreadDetailData.postlist == null || mThreadDetailData.postlist.isEmpty()) {
                        Utils.toast(mActivity, "数据异常");
                        return;
                    }
                    CollectionActivity.startForResult(mActivity, mThreadDetailData.postlist.get(0).tid, 2);

                    break;
                case R.id.scoredetail_aciv_special://专辑书谱分享
                    // Opens the album screen only when getMore finds lyrics or tab info, passing
                    // the tab from mTabDetailDataWithTab with the activity's album bitmap and
                    // background colour.
                    if (getMore()) {

                        Bitmap album = mActivity.getAlbum();
                        int backgroundcolor = mActivity.getBackgroundcolor();
                        ScoreShowActivity.start(mActivity, artist, mTabDetailDataWithTab.tab, album, backgroundcolor);

                    } else {
                        Utils.toast(mActivity, "没有更多信息...");
                    }

                    break;
                case R.id.scoredetail_actv_share://分享
                    // Sharing needs only the first-page data, not the tab data.
                    if (mThreadDetailData == null) {
                        Utils.toast(mActivity, "数据异常");
                        return;
                    }
                    mActivity.showShare(mThreadDetailData);

                    break;
                case R.id.scoredetail_actv_praise://赏
                    // The first post is needed to give a reward, so no first page or an empty list
                    // stops here.
                    if (mThreadDetailData == null || mThreadDetailData.postlist == null || mThreadDetailData.postlist.isEmpty()) {
                        Utils.toast(mActivity, "数据异常");
                        return;
                    }
                    ArewardActivity.start(mActivity, mThreadDetailData.postlist.get(0));
                    break;
                case R.id.scoredetail_actv_artist://作者
                    // Starts the artist screen with the first page's fid.
                    if (mThreadDetailData == null) {
                        Utils.toast(mActivity, "数据异常");
                        return;
                    }
                    ArtistDetailActivity.start(mActivity, mThreadDetailData.fid);
                    break;
                // Any other clicked view id closes the activity.
                default:
                    mActivity.finish();
                    break;
            }
        }
    };

    public void setOnPositionListener(OnPositionListener lis) {
        onPositionListener = lis;
    }

    public OnPositionListener getOnPositionListener() {
        return onPositionListener;
    }

    // 是否有歌词或谱信息可供展示
    private boolean getMore() {
        // Returns true exactly when the song has a lyric or the gtp has tabinfo, and false when
        // either data field or the tab is null. Example: a song with a null lyric plus a gtp with
        // tabinfo gives true; a song with a null lyric and no gtp gives false.
        if (mThreadDetailData == null || mTabDetailDataWithTab == null || mTabDetailDataWithTab.tab == null) {
            return false;
        }
        if (mTabDetailDataWithTab.tab.song == null && mTabDetailDataWithTab.tab.gtp == null)
            return false;
        if (mTabDetailDataWithTab.tab.song != null && mTabDetailDataWithTab.tab.gtp != null) {
            if (mTabDetailDataWithTab.tab.song.song_lyric == null && mTabDetailDataWithTab.tab.gtp.tabinfo == null)
                return false;
        }
        if (mTabDetailDataWithTab.tab.song != null) {
            if (mTabDetailDataWithTab.tab.gtp == null && mTabDetailDataWithTab.tab.song.song_lyric == null)
                return false;
        }
        if (mTabDetailDataWithTab.tab.song == null) {
            if (mTabDetailDataWithTab.tab.gtp != null && mTabDetailDataWithTab.tab.gtp.tabinfo == null)
                return false;
        }
        return true;
    }

    /**
     * 描述：获取歌谱数据
     */
    class TabDetailSubscriber extends Subscriber<TabDetailData> {

        /**
         * Runs once the request ends without error; it hides the progress dialog and clears the
         * loading flag.
         */
        @Override
        public void onCompleted() {

            Utils.dismissProgress();
            isLoading = false;
        }

        @Override
        public void onError(Throwable e) {

            // Clears isLoading so the next loadThread can send, then shows the error message;
            // pageIndex is unchanged, so a retry asks for the same page.
            isLoading = false;
            Utils.dismissProgress();
            Utils.toast(mActivity, e.getMessage());
        }

        @Override
        public void onNext(TabDetailData tabDetailData) {
            // The count moves before the null check, so even a null body advances the next page
            // number.
            pageIndex++;
            isLoading = false;
            if (tabDetailData != null) {
                // Tab data is replaced only by a response that carries gtp, pdf, txt or img. A
                // later page without them, or without a tab at all, keeps the earlier tab.
                if (tabDetailData.tab != null && (tabDetailData.tab.gtp != null || tabDetailData.tab.pdf != null
                        || tabDetailData.tab.txt != null || tabDetailData.tab.img != null)) {
                    mTabDetailDataWithTab = tabDetailData;
                }
                // The thread data (whose first post is the main post that 赏 rewards), header,
                // tags, album, title and videos are set only from the first page. The discussion
                // fragment is set on every page.
                if (pageIndex == PAGE_CURRENT) {
                    mThreadDetailData = tabDetailData;

                    // An empty forum name is shown as "NULL" in the artist field.
                    String author = mThreadDetailData.forumname;
                    if (TextUtils.isEmpty(author)) {
                        author = "NULL";
                    }

                    mActivity.setArtist(author);

                    List<String> tags = mThreadDetailData.tags;
                    // Tags are joined by Utils.getTag only when the list is non-empty; otherwise
                    // the activity's tags are left unchanged.
                    if (tags != null && tags.size() > 0) {
                        String tag = Utils.getTag(tags);
                        mActivity.setTags(tag);
                    }

                    if (tabDetailData.tab != null) {
                        mActivity.setAlbum(tabDetailData.tab.icon);
                    }


                    ThreadData thread = mThreadDetailData.thread;
                    if (thread != null) {
                        mActivity.setActionBarTitle(thread.subject);
                        mActivity.setHotView("热度: " + thread.views);

                        mActivity.setTypeId(thread.typeid);
                    }


                    // The video fragment is added only when the first page's tab has at least one
                    // video.
                    if (tabDetailData.tab != null && tabDetailData.tab.videos != null) {
                        if (tabDetailData.tab.videos.videos != null && tabDetailData.tab.videos.videos.size() > 0) {
                            mActivity.setVideoListFragment(tabDetailData, true);
                        }
                    }

                    mActivity.setDiscussFragment(tabDetailData);
                } else {
                    mActivity.setDiscussFragment(tabDetailData);
                }
            }
        }
    }
}
