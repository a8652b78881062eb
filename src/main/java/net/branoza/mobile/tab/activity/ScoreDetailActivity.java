/*
 * Screen for one score thread: a collapsing header (title, artist, type icon, tags, heat, album
 * art tinted from its palette), a pager with discussion and video tabs, a reply bar and a banner
 * ad. Loading and header clicks go through the singleton ScoreDatailActivityController, which gets
 * this activity in onCreate and onStart and loses it in onStop and onDestroy. Public setters such
 * as setDiscussFragment, setAlbum and setTags fill the views with loaded thread data. The
 * controller's pageIndex is shared state, reset to 1 before each fresh reload after a new intent,
 * a posted reply or a reply-screen result. Replies to the main post open ThreadReplyActivity for a
 * result; replies to other posts use a ReplyDialog and HttpMethods.commentReply.
 */
package net.branoza.mobile.tab.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.framework.ShareSDK;

import com.alimama.listener.MMUListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.BannerController;
import com.alimama.mobile.sdk.config.BannerProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.orhanobut.logger.Logger;

import java.util.Map;
import java.util.Random;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.domain.ShareBean;
import net.branoza.mobile.forum.activity.ThreadReplyActivity;
import net.branoza.mobile.forum.adapter.ThreadDetailAdapter;
import net.branoza.mobile.forum.domain.CommentReplyData;
import net.branoza.mobile.forum.domain.ThreadPostItem;
import net.branoza.mobile.forum.widget.SoftKeyboardStateHelper;
import net.branoza.mobile.fragment.DiscussListFragment;
import net.branoza.mobile.fragment.NullFragment;
import net.branoza.mobile.fragment.VideoListFragment;
import net.branoza.mobile.home.domain.IndexData;
import net.branoza.mobile.home.domain.NoticeMessageItem;
import net.branoza.mobile.me.LoginActivity;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.tab.widget.ReplyDialog;
import net.branoza.mobile.util.DrawableTools;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.SpUtils;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class ScoreDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ScoreDetailActivity";

    /**
     * Request code for ThreadReplyActivity; an OK result reloads the thread from page 1.
     */
    private static final int _CODE_REQUEST_REPLY = 100;

    /**
     * Request code whose OK result only re-tints the collect icon.
     */
    private static final int _CODE_REQUEST_COLLECT = 2;
    /**
     * Reply-bar hints, one chosen at random in initData; the bound passed to nextInt there is
     * hard-coded to these five entries and must track the array length.
     */
    private static String[] contentHintStrs = {"评价下本谱吧", "向扒谱人提问", "哪里不会,马上提问", "哪里不懂,马上提问", "说点什么吧"};
    /**
     * Static, so one generator is shared by every instance of the screen.
     */
    private static Random mRandom = new Random();
    public String mTitle;
    private ScoreDatailActivityController mController;
    private DiscussListFragment mDiscussListFragment;
    private VideoListFragment mVideoListFragment;
    private CoordinatorLayout mClBody;
    private Toolbar mTbToolbar;
    private ViewPager mVpFragments;
    private TabLayout mTlTabs;
    private AppCompatImageView mAcivSpecial;
    private AppCompatTextView mActvArtist;
    private AppCompatTextView mActvCollect;
    private AppCompatTextView mActvHeat;
    private AppCompatTextView mActvPractice;
    private AppCompatTextView mActvPraise;
    private AppCompatTextView mActvShare;
    private AppCompatTextView mActvTag;
    private AppCompatTextView mActvTitle;
    private FragmentAdapter mFragmentAdapter;
    private String mTid;
    private String mType;
    private String mArtist;
    private String mTag;
    private String mImg;
    private String mFid;
    private ReplyDialog mReplyDialog;
    /**
     * Set from the first post of the first non-empty list in setDiscussFragment and kept for later
     * pages; reset in onNewIntent; the reply bar targets it.
     */
    private ThreadPostItem mPostItem;//主楼
    private AppBarLayout mAblAppBarLayout;
    private CollapsingToolbarLayout mCtlCollapsing;
    private Button mFloatingButton;
    private Handler mHandler = new Handler();
    /**
     * Target of a nested reply, set by discussion-list clicks at positions other than 0; cleared
     * when the reply dialog is dismissed or a reply succeeds; sendCommentReply reads its tid and
     * pid.
     */
    private ThreadPostItem mCommentItem;//楼中楼
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rl_msg_send)
    RelativeLayout rlMsgSend;
    /**
     * Dark muted colour taken from the album art; stays 0 until a palette yields that swatch.
     */
    private int mBackgroundcolor;
    /**
     * Last album bitmap loaded by setAlbum; null until the image arrives.
     */
    private Bitmap mAlbum;

    private BannerProperties bcProperties;
    private BannerController<?> bcController;
    private MMUSDK mmuSDK;
    /**
     * Only logs ad lifecycle events; no view or state here changes in response.
     */
    MMUListener adsMogoListener=new MMUListener() {

        @Override
        public void onRequestAd()
        {
            MMLog.i("横幅广告开始请求");
        }

        @Override
        public void onReceiveAd(ViewGroup arg0)
        {
            MMLog.i("横幅广告请求成功");
        }

        @Override
        public void onInitFinish()
        {
            MMLog.i("横幅广告初始化完成");
        }

        @Override
        public void onFailedReceiveAd()
        {
            MMLog.i("横幅广告请求失败");
        }

        @Override
        public boolean onCloseAd()
        {
            // 广告被关闭
            return false;
        }

        @Override
        public void onClickAd()
        {
            MMLog.i("横幅广告被点击");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is non-null in any setup step run from there;
        // initData and initListener both dereference it.
        mController = ScoreDatailActivityController.getInstance();
        mController.setActivity(this);
        super.onCreate(savedInstanceState);

        // 广告
        ViewGroup bannerParent = (ViewGroup) findViewById(R.id.bannerParent);
        String slotId = "YOUR_MMU_SLOT_ID";//横幅id
        // The banner is attached to the bannerParent container after the base setup has run.
        setupMMU(bannerParent, slotId);
    }

    /**
     * 初始化横幅广告
     * @param parent 广告容器
     * @param slotId 横幅id
     */
    private void setupMMU(ViewGroup parent, String slotId)
    {
        mmuSDK = MMUSDKFactory.getMMUSDK();
        // 第一步 、新建BannerProperties
        bcProperties = new BannerProperties(this, slotId, parent);
        // 第二步、配置属性
        bcProperties.setStretch(true);// 设置尺寸是否可调
        bcProperties.setManualRefresh(false);//手动刷新广告
        bcProperties.setMMUListener(adsMogoListener);
        bcProperties.setAcct(MmuProperties.ACCT.VIEW);// 设置商业化产品
        // 第三步、调用MMU SDK的attach()方法，引入controller
        mmuSDK.attach(bcProperties);
        // 第四步、获取controller
        bcController = bcProperties.getController();
    }

    //通知栏启动页
    public static void start(Context context, NoticeMessageItem noticeMessageItem, boolean newTask) {
        // Only the thread id is passed, so title, type, artist, tag and img extras are null and
        // the header waits for loaded data; the new-task flag lets a non-Activity context such as
        // a notification start the screen.
        Intent intent = new Intent(context, ScoreDetailActivity.class);
        intent.putExtra("tid", noticeMessageItem.firstid);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Passes tid and title only; none of the start methods here sets type, artist, tag or img, so
     * findIntentData reads null for them.
     */
    public static void start(Context context, String tid, String title) {
        Intent intent = new Intent(context, ScoreDetailActivity.class);
        intent.putExtra("tid", tid);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void start(Context context, IndexData.IndexGongGeItem item) {
        // Home grid and poster items use their id as the thread id.
        start(context, item.id, item.title);
    }

    public static void start(Context context, IndexData.IndexHaiBaoItem item) {
        start(context, item.id, item.title);
    }

    @Override
    public int getLayoutId() {
        // Added while supplying the layout id so the header can draw behind a translucent status
        // bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_scoredetail;
    }

    @Override
    protected void initView() {
        // These lookups must run before initData and initListener, which use these fields.
        mClBody = (CoordinatorLayout) findViewById(R.id.scoredetail_cl_body);
        mTbToolbar = (Toolbar) findViewById(R.id.scoredetail_tb_toolbar);
        mVpFragments = (ViewPager) findViewById(R.id.scoredetail_vp_fragments);
        mTlTabs = (TabLayout) findViewById(R.id.scoredetail_tl_tabs);
        mAcivSpecial = (AppCompatImageView) findViewById(R.id.scoredetail_aciv_special);
        mActvArtist = (AppCompatTextView) findViewById(R.id.scoredetail_actv_artist);
        mActvCollect = (AppCompatTextView) findViewById(R.id.scoredetail_actv_collect);
        mActvHeat = (AppCompatTextView) findViewById(R.id.scoredetail_actv_heat);
        mActvPractice = (AppCompatTextView) findViewById(R.id.scoredetail_actv_practice);
        mActvPraise = (AppCompatTextView) findViewById(R.id.scoredetail_actv_praise);
        mActvShare = (AppCompatTextView) findViewById(R.id.scoredetail_actv_share);
        mActvTag = (AppCompatTextView) findViewById(R.id.scoredetail_actv_tag);
        mActvTitle = (AppCompatTextView) findViewById(R.id.scoredetail_actv_title);
        mAblAppBarLayout = (AppBarLayout) findViewById(R.id.scoredetail_abl_appbarlayout);
        mCtlCollapsing = (CollapsingToolbarLayout) findViewById(R.id.scoredetail_ctl_collapsing);
        mFloatingButton = (Button) findViewById(R.id.btn_floating);
    }

    @Override
    protected void initData() {
        // Builds the adapter and both fragments, wires listeners, attaches the pager, then reads
        // the intent, fills the header and sends the first request; onNewIntent calls it again,
        // creating fresh fragments and a fresh adapter.
        setSupportActionBar(mTbToolbar);
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());

        mDiscussListFragment = new DiscussListFragment();
        mVideoListFragment = new VideoListFragment();

        mFragmentAdapter.addTabAndFragment("讨论", mDiscussListFragment);
        mFragmentAdapter.addTabAndFragment("视频", mVideoListFragment);

        mDiscussListFragment.setOnReplyClickListener(new ThreadDetailAdapter.OnReplyClickListener() {
            @Override
            public void onClick(ThreadPostItem comment, int position) {
                // Login is checked first; position 0 (the main post) opens the full reply screen,
                // any other position opens the nested-reply dialog.
                if (!SpUtils.isLogging()) {
                    LoginActivity.start(ScoreDetailActivity.this);
                    return;
                }
                if (position == 0) {
                    ThreadReplyActivity.startForResult(ScoreDetailActivity.this, comment, mFid, _CODE_REQUEST_REPLY);
                } else {//楼中楼
                    mCommentItem = comment;
                    openReplyPop();
                }
            }
        });
        // nextInt(5) yields 0..4, one index into the five hints.
        tvContent.setHint(contentHintStrs[mRandom.nextInt(5)]);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SpUtils.isLogging()) {
                    LoginActivity.start(ScoreDetailActivity.this);
                    return;
                }
                // After the login check, a tap does nothing until the main post has loaded or
                // while a nested reply is pending.
                if (mCommentItem == null && mPostItem != null) {
                    ThreadReplyActivity.startForResult(ScoreDetailActivity.this, mPostItem, mFid, _CODE_REQUEST_REPLY);//楼主
                }
            }
        });
        // Scrolling either tab's list hides the soft keyboard.
        mDiscussListFragment.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll() {
                Utils.closeSoftKeyboard(ScoreDetailActivity.this);
            }
        });
        mVideoListFragment.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll() {
                Utils.closeSoftKeyboard(ScoreDetailActivity.this);
            }
        });
        mVpFragments.setAdapter(mFragmentAdapter);
        // Done after setAdapter so the tab strip reflects the adapter's pages.
        mTlTabs.setupWithViewPager(mVpFragments);
        // Must precede performViewData and requestData, which read mTitle, mType and mTid filled
        // here.
        findIntentData();
        performViewData();
        requestData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first, so findIntentData inside initData reads the new extras. pageIndex
        // and the main post are reset so the new thread loads from its first page and takes its
        // own main post; the new discussion page gets its load-more listener.
        setIntent(intent);
        // initData re-reads the same extras from the intent set above.
        mTid = intent.getStringExtra("tid");
        mController.pageIndex=1;
        mPostItem = null;
        initData();
        // Needed because initData replaced mDiscussListFragment and initListener is not run again
        // here.
        mDiscussListFragment.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * Does nothing while mTid is blank; callers wanting a fresh list set mController.pageIndex to
     * 1 first, while load-more calls it without resetting.
     */
    public void requestData() {
        if (!StringUtil.isBlank(mTid)) {
            mController.loadThread(mTid);
        }
    }

    private void performViewData() {
        mActvTitle.setText(mTitle);
        if (mType != null) {
            int resId = 0;
            // Type codes map to icons, e.g. "8" gives the PDF icon; an unknown code leaves resId
            // 0, which clears the left drawable. setTypeId repeats this mapping.
            switch (mType) {
                case "1":
                    resId = R.drawable.ic_tab_gtp;
                    break;
                case "2":
                    resId = R.drawable.ic_tab_img;
                    break;
                case "8":
                    resId = R.drawable.ic_tab_pdf;
                    break;
                case "4":
                    resId = R.drawable.ic_tab_txt;
                    break;
                default:
                    break;
            }
            mActvTag.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        // With no artist extra the artist view keeps its layout text.
        if (mArtist != null)
            mActvArtist.setText("艺人: " + mArtist + " >");
        // A null tag shows as empty text.
        mActvTag.setText(mTag);
    }

    private void findIntentData() {
        Intent intent = getIntent();
        mTid = intent.getStringExtra("tid");
        mTitle = intent.getStringExtra("title");
        mType = intent.getStringExtra("type");
        mArtist = intent.getStringExtra("artist");
        mTag = intent.getStringExtra("tag");
        mImg = intent.getStringExtra("img");
        Log.d(TAG, "[findIntentData] tid " + mTid + " title " + mTitle);
    }

    @Override
    protected String getTitleText() {
        // Hides the base activity's title bar; the collapsing toolbar here shows the title
        // instead.
        mTitleViewContainer.setVisibility(View.GONE);
        return null;
    }

    @Override
    protected void initViewData() {

    }

    @Override
    protected void initListener() {
        // One listener from the controller handles every header and toolbar click.
        mTbToolbar.setNavigationOnClickListener(mController.getOnClickListner());
        mAcivSpecial.setOnClickListener(mController.getOnClickListner());
        mActvPractice.setOnClickListener(mController.getOnClickListner());
        mActvArtist.setOnClickListener(mController.getOnClickListner());
        mActvPraise.setOnClickListener(mController.getOnClickListner());
        mActvShare.setOnClickListener(mController.getOnClickListner());
        mActvCollect.setOnClickListener(mController.getOnClickListner());
        mFloatingButton.setOnClickListener(mController.getOnClickListner());

        // Closing the keyboard dismisses an open reply dialog, whose dismiss listener then clears
        // mCommentItem.
        SoftKeyboardStateHelper stateHelper = new SoftKeyboardStateHelper(mClBody);
        stateHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
            }

            @Override
            public void onSoftKeyboardClosed() {
                if (mReplyDialog != null && mReplyDialog.isShowing()) {
                    mReplyDialog.dismiss();
                }
            }
        });

        // Registered on the first discussion fragment only; onNewIntent re-registers it on the
        // replacement.
        mDiscussListFragment.setOnLoadMoreListener(mOnLoadMoreListener);
    }

    /**
     * Created with the activity, so it exists before initListener and onNewIntent use it.
     */
    private DiscussListFragment.OnLoadMoreListener mOnLoadMoreListener = new DiscussListFragment.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            Logger.e("onLoadMore()");
            // Loads the next page without resetting pageIndex.
            requestData();
        }
    };

    /**
     * A new dialog is built for each nested reply; nothing happens if no comment is targeted.
     */
    private void openReplyPop() {
        if (!SpUtils.isLogging()) {
            LoginActivity.start(this);
            return;
        }
        if (mCommentItem != null) {
            mReplyDialog = new ReplyDialog(ScoreDetailActivity.this);
            mReplyDialog.setOnReplySendClickListener(new ReplyDialog.OnReplySendClickListener() {
                @Override
                public void onSend(String content) {
                    // sendCommentReply reads mCommentItem synchronously before dismiss triggers
                    // the listener that nulls it, so this order must stay.
                    sendCommentReply(content);
                    mReplyDialog.dismiss();
                }
            });
            mReplyDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialogInterface) {
                    Utils.closeSoftKeyboard(ScoreDetailActivity.this);
                    // Clearing the target lets the reply bar go back to replying to the main post.
                    mCommentItem = null;
                }
            });
            mReplyDialog.show();
        }
    }

    public void showErrorMsg(String errorMsg) {
        Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Swaps the discussion tab for a placeholder, then resets the adapter so the pager rebuilds
     * its pages.
     */
    public void emptyDiscussData(){
        mFragmentAdapter.replace(mDiscussListFragment, new NullFragment());
        mVpFragments.setAdapter(mFragmentAdapter);
    }
    public void emptyVideoData(){
        mFragmentAdapter.replace(mVideoListFragment, new NullFragment());
        mVpFragments.setAdapter(mFragmentAdapter);
    }

    /**
     * Only the first non-empty list while mPostItem is null sets the main post: page 1 [A, B]
     * gives A, and a later page [K] leaves A; its rate log, if any, goes to the fragment.
     */
    public void setDiscussFragment(TabDetailData tabDetailData){
        if (tabDetailData != null
                && tabDetailData.postlist != null
                && !tabDetailData.postlist.isEmpty()
                && mPostItem == null) {
            mPostItem = tabDetailData.postlist.get(0);
            if (mPostItem.ratelog != null && !mPostItem.ratelog.isEmpty()) {
                mDiscussListFragment.setRate(mPostItem.ratelog);
            }
        }
        // The forum id is kept for the reply screen; the data goes to the fragment with the
        // controller's current page index.
        mFid = tabDetailData.fid;
        mDiscussListFragment.setData(mController.pageIndex,tabDetailData);
    }

    /**
     * isClear is passed straight through to the video fragment.
     */
    public void setVideoListFragment(TabDetailData tabDetailData,boolean isClear){
        mVideoListFragment.setData(tabDetailData,isClear);
    }

    public String getTid() {
        return mTid;
    }

    /**
     * Returns the displayed text, from the intent title or from setActionBarTitle.
     */
    public String getmTitle(){
        return mActvTitle.getText().toString();
    }
    /**
     * Returns the displayed label, which carries the "艺人: " prefix and " >" suffix when set from
     * the intent, but not after setArtist.
     */
    public String getmArtist(){
        return mActvArtist.getText().toString();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The singleton holds this screen only while it is started, so another instance shown on
        // top takes it over and this one rebinds on return.
        ScoreDatailActivityController.getInstance().setActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScoreDatailActivityController.getInstance().setActivity(null);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Share SDK is stopped along with this screen.
        ShareSDK.stopSDK(this);
        ScoreDatailActivityController.getInstance().setActivity(null);
    }

    public void setArtist(String forumname) {
        mActvArtist.setText(forumname);
    }

    public void setActionBarTitle(String threadSubject) {
        mTitle = threadSubject;
        mActvTitle.setText(threadSubject);
    }

    /**
     * A null typeid leaves the current icon unchanged.
     */
    public void setTypeId(String typeid) {
        if (typeid != null) {
            int resId = 0;
            switch (typeid) {
                case "1":
                    resId = R.drawable.ic_tab_gtp;
                    break;
                case "2":
                    resId = R.drawable.ic_tab_img;
                    break;
                case "8":
                    resId = R.drawable.ic_tab_pdf;
                    break;
                case "4":
                    resId = R.drawable.ic_tab_txt;
                    break;
                default:
                    break;
            }
            mActvTag.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
    }

    public void setTags(String tag) {
        mActvTag.setText(tag);
    }

    public void setHotView(String hotView) {
        mActvHeat.setText(hotView);
    }

    public void setAlbum(String attachment) {
        // Glide delivers the bitmap asynchronously; it becomes the album background and mAlbum,
        // then Palette runs asynchronously and, if a dark muted swatch exists, tints the app bar
        // and the collapsed scrim; otherwise the previous colours stay.
        Glide.with(this).load(attachment).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                mAcivSpecial.setBackgroundDrawable(new BitmapDrawable(bitmap));
                mAlbum = bitmap;
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        Palette.Swatch darkMutedSwatch = palette.getDarkMutedSwatch();
                        if (darkMutedSwatch != null) {
                            mBackgroundcolor = darkMutedSwatch.getRgb();
                            mAblAppBarLayout.setBackgroundColor(mBackgroundcolor);
                            mCtlCollapsing.setContentScrimColor(mBackgroundcolor);
                        }
                    }
                });
            }
        });
    }


    public Bitmap getAlbum(){
        return mAlbum;
    }
    public int getBackgroundcolor(){
        return mBackgroundcolor;
    }

    /**
     * Implemented in initData for both tab fragments to hide the keyboard while scrolling.
     */
    public interface OnScrollListener {
        public void onScroll();
    }


    /**
     * tabData.thread must be non-null; without a tab the share has no image.
     */
    public void showShare(TabDetailData tabData) {
        ShareBean shareBean = new ShareBean();
        // The subject is wrapped in 【】: subject X gives "【X】的吉他谱，来一起练习吧".
        shareBean.title = "【"+tabData.thread.subject + "】的吉他谱，来一起练习吧";
        shareBean.titleUrl = tabData.thread.mobileurl;
        shareBean.text = "来一起练习吧";
        shareBean.imageUrl = tabData.tab == null ? null : tabData.tab.icon;
        shareBean.url = tabData.thread.mobileurl;
        shareBean.comment = "不错的谱,我已练会,就差你了.";
        shareBean.site = getString(R.string.app_name);
        shareBean.siteUrl = "http://www.guitar-tabs.example";
        Utils.showShare(this, shareBean);
    }

    public void updateCollections() {
        // Called when the collect request returns OK.
        Drawable drawable = DrawableTools.getTinyDrawable(this, R.drawable.ic_favorite, R.color.tab_home_selector);
        mActvCollect.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


    private void sendCommentReply(String messageStr) {
        // onNext counts a reply as sent only when messageval equals "comment_add_succeed",
        // ignoring case; any other value shows the server's messagestr, and a missing or blank
        // message shows a generic failure toast. Progress is dismissed on completion and on error.
        Subscriber<CommentReplyData> subscriber = new Subscriber<CommentReplyData>() {
            @Override
            public void onCompleted() {
                Utils.dismissProgress();
            }

            @Override
            public void onError(Throwable e) {
                Utils.dismissProgress();
                Utils.toast(ScoreDetailActivity.this, "回复失败");
            }

            @Override
            public void onNext(CommentReplyData commentReplyData) {
                if (commentReplyData != null && commentReplyData.Message != null && !StringUtil.isBlank(commentReplyData.Message.messageval)) {
                    if (commentReplyData.Message.messageval.equalsIgnoreCase("comment_add_succeed")) {
                        Utils.toast(ScoreDetailActivity.this, commentReplyData.Message.messagestr);
                        // Clearing the target and showing the reply bar returns replies to the
                        // main post.
                        mCommentItem = null;//楼主
                        tvContent.setVisibility(View.VISIBLE);
                        Utils.closeSoftKeyboard(ScoreDetailActivity.this);
                        // After 2000 ms on the main-thread handler the list reloads from page 1,
                        // so the new reply shows up.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mController.pageIndex=1;
                                requestData();
                            }
                        }, 2000);
                    } else {
                        Utils.toast(ScoreDetailActivity.this, commentReplyData.Message.messagestr);
                    }
                } else {
                    Utils.toast(ScoreDetailActivity.this, "回复失败");
                }
            }
        };
        Map<String, String> map = Net.getCommonMap();
        // mCommentItem must be non-null here; the dialog's send path calls this before the dismiss
        // listener clears it.
        map.put("tid", mCommentItem.tid);
        map.put("pid", mCommentItem.pid);
        map.put("formhash", SpUtils.getFormhash());
        map.put("message", messageStr);
        // Shown before the request; the subscriber dismisses it on completion or error.
        Utils.showEmptyProgress(this, false);
        HttpMethods.getInstance().commentReply(map, subscriber);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act; other codes and cancelled results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case _CODE_REQUEST_REPLY:
                    mController.pageIndex=1;
                    requestData();
                    break;
                case _CODE_REQUEST_COLLECT:
                    updateCollections();
                    break;
            }
        }
    }

}
