/*
 * Shows one forum section: a header with its icon, name, moderators and counts, a pinned-thread
 * list, and four tabbed thread lists for the section id passed in the launch intent. start packs
 * the id and name into the intent; initData reads them, builds one ModelThreadFragment per sort
 * key, links the tabs to the pager and registers on the default EventBus. The header and pinned
 * threads are filled only when an updateHead message arrives, and the header only once.
 * publishThread forwards the forum data kept from that first message, and onDestroy undoes the
 * EventBus registration.
 */
package net.branoza.mobile.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.FragmentAdapter;
import net.branoza.mobile.common.BaseActivity;
import net.branoza.mobile.common.MessageEvent;
import net.branoza.mobile.forum.ModelThreadFragment;
import net.branoza.mobile.forum.domain.ForumThreadItem;
import net.branoza.mobile.forum.domain.ThreadForumData;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.util.views.GlideRoundTransform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModelThreadDetailActivity extends BaseActivity {

    /**
     * Intent extra keys shared by start and initData; both sides must use these same constants.
     */
    private static final String _MODEL_NAME = "_model_name";
    private static final String _MODEL_ID = "_model_id";

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_model_owner)
    TextView tvModelOwner;
    @BindView(R.id.ly_top_threads)
    LinearLayout lyTopThreads;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.scoredetail_ctl_collapsing)
    CollapsingToolbarLayout scoredetailCtlCollapsing;
    @BindView(R.id.tl_model_type)
    TabLayout tlModelType;
    @BindView(R.id.scoredetail_abl_appbarlayout)
    AppBarLayout scoredetailAblAppbarlayout;
    @BindView(R.id.vp_model_content)
    ViewPager vpModelContent;
    @BindView(R.id.scoredetail_cl_body)
    CoordinatorLayout scoredetailClBody;
    @BindView(R.id.tv_theme_account)
    TextView tvThemeAccount;
    /**
     * mForumData guards updateHead so the header is built from the first matching event only.
     * mThreadForumData holds the same object and is what publishThread sends on. Both stay null
     * until that event arrives.
     */
    private ThreadForumData mForumData;
    private String mModelname;
    private String mModelId;
    /**
     * Filled with pinned threads as their rows are added; while it stays empty, updateHead keeps
     * retrying updateTopThread.
     */
    private List<ForumThreadItem> mTopThread = new ArrayList<>();
    private ThreadForumData mThreadForumData;

    /**
     * A blank fid is dropped without starting anything or logging; the title is passed through
     * unchecked.
     */
    public static void start(Context context, String fid, String title) {
        if (!StringUtil.isBlank(fid)) {
            Intent starter = new Intent(context, ModelThreadDetailActivity.class);
            starter.putExtra(_MODEL_NAME, title);
            starter.putExtra(_MODEL_ID, fid);
            context.startActivity(starter);
        }
    }

    /**
     * A null item is only logged; otherwise its fid and forum_name go through the other start, so
     * a blank fid is still dropped there.
     */
    public static void start(Context context, ForumThreadItem item) {
        if (null == item) {
            Logger.e("null == item ");
        } else {
            ModelThreadDetailActivity.start(context, item.fid, item.forum_name);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thread_model;
    }

    @Override
    protected String getTitleText() {
        return mModelname;
    }

    @Override
    protected void initData() {
        setSupportActionBar(toolBar);
        mModelname = getIntent().getStringExtra(_MODEL_NAME);
        mModelId = getIntent().getStringExtra(_MODEL_ID);

        tvTitle.setText(mModelname);

        // Each tab's fragment gets a sort key ("all", "lastpost", "digest", "heat") plus the
        // section id; the order added here is the pager order.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addTabAndFragment("全部", ModelThreadFragment.getInstance("all", mModelId));
        adapter.addTabAndFragment("最新", ModelThreadFragment.getInstance("lastpost", mModelId));
        adapter.addTabAndFragment("精华", ModelThreadFragment.getInstance("digest", mModelId));
        adapter.addTabAndFragment("热门", ModelThreadFragment.getInstance("heat", mModelId));
        vpModelContent.setAdapter(adapter);
        // setupWithViewPager takes tab titles from the pager's adapter, so the adapter must be set
        // first.
        tlModelType.setupWithViewPager(vpModelContent);
        // Paired with the unregister in onDestroy; from here on updateHead can receive events.
        EventBus.getDefault().register(this);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Bound to both the edit text and the floating button. Before the first matching updateHead
     * event, mThreadForumData is still null, and that null is what gets passed.
     */
    @OnClick({R.id.tv_edit, R.id.btn_floating})
    void publishThread() {
        PublishThreadActivity.start(this, mThreadForumData);
    }

    /**
     * Only events whose key equals this class's simple name plus ":updateHead" are handled, i.e.
     * "ModelThreadDetailActivity:updateHead"; other MessageEvents on the bus are ignored. Delivery
     * is on the main thread, so views are touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHead(MessageEvent messageEvent) {
        if (messageEvent.getKey().equals(ModelThreadDetailActivity.class.getSimpleName() +
                ":updateHead")) {
            if (null == mForumData) {
                ThreadForumData forumData = messageEvent.getThreadForumData();
                mForumData = forumData;
                updateHeadViewData(forumData);
            }

            // Retried on every matching event until at least one pinned thread has been added.
            if (mTopThread.isEmpty()) {
                updateTopThread(messageEvent.getForumThreadItems());
            }
        }
    }

    /**
     * Builds the pinned section at most once. A null or empty list hides it, and a section that
     * already has children is left untouched. Otherwise it adds one clickable row per pinned
     * thread. The grey label is inserted at index 0 only after rows exist, so it sits above them.
     * If no pinned rows were added, the section is hidden again.
     */
    private void updateTopThread(List<ForumThreadItem> threadItems) {
        if (null == threadItems || threadItems.isEmpty()) {
            lyTopThreads.setVisibility(View.GONE);
        } else if (lyTopThreads.getChildCount() <= 0) {
            lyTopThreads.setVisibility(View.VISIBLE);
            TextView tv = getTextView();
            tv.setTextColor(getResources().getColor(R.color.colorSecondaryText));
            tv.setText("置顶");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (final ForumThreadItem threadItem : threadItems) {
                // display orders 1-4 mark pinned threads
                if (!StringUtil.isBlank(threadItem.displayorder) && "1234".contains
                        (threadItem.displayorder)) {
                    mTopThread.add(threadItem);
                    TextView tvContent = getTextView();
                    // subject may carry HTML markup, so it is rendered rather than shown raw.
                    tvContent.setText(Html.fromHtml(threadItem.subject));
                    tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // threadItem is final, so each row's listener opens the thread id of
                            // its own row.
                            ThreadDetailActivity.start(ModelThreadDetailActivity.this,
                                    threadItem.tid);
                        }
                    });
                    tvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    tvContent.setTextColor(Color.BLACK);
                    lyTopThreads.addView(tvContent, lp);
                }
            }
            if (lyTopThreads.getChildCount() > 0) {
                lyTopThreads.addView(tv, 0, lp);
            } else {
                lyTopThreads.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a single-line row that ends with an ellipsis when the text is too long. The padding
     * is 10dp on top, right and bottom and none on the left, converted to pixels for this screen.
     */
    private TextView getTextView() {
        TextView tv = new TextView(this);
        tv.setLines(1);
        tv.setMaxLines(1);
        tv.setPadding(0, Utils.dip2px(this, 10), Utils.dip2px(this, 10), Utils.dip2px(this, 10));
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    private void updateHeadViewData(ThreadForumData forumData) {
        this.mThreadForumData = forumData;
        tvModel.setText(forumData.name);
        Glide.with(this).load(forumData.icon).transform(new
                GlideRoundTransform(this, 5)).into(ivAvatar);
        StringBuilder sb = new StringBuilder();
        // Each moderator name gets a leading tab, so two moderators give label, tab, first name,
        // tab, second name; with none, only the label shows.
        if (null != forumData.moderators && !forumData.moderators.isEmpty()) {
            for (ThreadForumData.ModeratorsEntity moderator : forumData.moderators) {
                sb.append("\t").append(moderator.username);
            }
        }
        tvModelOwner.setText("版主:" + sb.toString());
        StringBuilder sbModel = new StringBuilder();
        // Example: threads 120, posts 860 and todayposts 5 give "主题  120   帖子  860   今日 5".
        sbModel.append("主题  ").append(forumData.threads).append("   ");
        sbModel.append("帖子  ").append(forumData.posts).append("   ");
        sbModel.append("今日 ").append(forumData.todayposts);
        tvThemeAccount.setText(sbModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the bus drops its reference to this activity and stops
        // delivering updateHead to views that no longer exist.
        EventBus.getDefault().unregister(this);
    }
}
