/*
 * Feeds a RecyclerView with forum thread rows, plus one ad row at adapter position 3 in
 * "newthread" mode, and asks for the next page as the user nears the end. setData appends a page,
 * records whether more pages exist and the list type, and in "newthread" mode starts an ad request
 * whose success callback stores the ads and refreshes the list. getItemCount, getItemViewType and
 * getItemPos have to agree on the ad slot: the count adds one, position 3 becomes view type 1, and
 * later positions shift back by one into mDatas. A scroll listener and the loading flag keep
 * load-more from firing again until setData clears the flag.
 */
package net.branoza.mobile.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alimama.config.MMUAdInfo;
import com.alimama.listener.MMUAdInfoStateReporter;
import com.alimama.listener.MMUFeedListener;
import com.alimama.mobile.sdk.MMUSDK;
import com.alimama.mobile.sdk.config.MMUFeedProperties;
import com.alimama.mobile.sdk.config.MMUSDKFactory;
import com.alimama.mobile.sdk.config.MmuProperties;
import com.alimama.mobile.sdk.config.system.MMLog;
import com.bumptech.glide.Glide;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.OnRvItemClickListener;
import net.branoza.mobile.common.OnRvLoadMoreListener;
import net.branoza.mobile.common.SquareLayout;
import net.branoza.mobile.forum.activity.ModelThreadDetailActivity;
import net.branoza.mobile.forum.domain.ForumThreadItem;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.util.views.GlideRoundTransform;

public class ForumsAdapter extends RecyclerView.Adapter<ForumsAdapter.ForumsViewHolder> {

    private Context mContext;
    private List<ForumThreadItem> mDatas;

    private final RecyclerView mRecyclerView;
    private OnRvLoadMoreListener mOnLoadMoreListener;
    private OnRvItemClickListener mOnItemClickListener;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * How many rows before the last one the next page is requested.
     */
    private int visibleCount = 5;
    /**
     * True from the moment load-more fires until the next setData call.
     */
    private boolean loading;
    /**
     * Set by setData from need_more; while false, scrolling never requests another page.
     */
    private boolean hasMore;
    /**
     * Set by setData; only "newthread" turns on the ad slot.
     */
    private String mType;


    public ForumsAdapter(RecyclerView recyclerView, List<ForumThreadItem> datas) {
        mContext = recyclerView.getContext();
        mRecyclerView = recyclerView;
        mDatas = datas;

        // The load-more listener is attached only when the RecyclerView already has a
        // LinearLayoutManager at construction; otherwise scrolling never requests a page.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int lastItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                    // With 20 items and row 15 the last fully visible, 15 + 5 >= 20 triggers a
                    // load; at row 14 it does not.
                    boolean touchBottom = lastItem + visibleCount >= mLinearLayoutManager.getItemCount();
                    if (touchBottom && !loading && hasMore) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                        // loading is set even when no listener is registered, so scrolling will
                        // not try again until setData resets it.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 3 in "newthread" mode is an ad; every other position falls through to the
        // default view type 0.
        if (position == 3 && TextUtils.equals(mType, "newthread")) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public ForumsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflating with a null parent means the XML root's layout_ attributes are not applied
            // to the row.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_forums, null, false);
            return new ForumsViewHolderImpl(itemView);
        } else if (viewType == 1) {
            // The ad row starts as an empty frame; AdViewHolderImpl.setData puts the ad view in
            // later.
            FrameLayout adLayout = new FrameLayout(parent.getContext());
            return new AdViewHolderImpl(adLayout);
        }

        // getItemViewType only yields 0 or 1, so this null is reached only for an unexpected view
        // type.
        return null;
    }


    @Override
    public void onBindViewHolder(ForumsViewHolder holder, final int position) {
        if (holder instanceof ForumsViewHolderImpl) {
            if (getItemPos(position) == 20) {
                Log.d("xxxxx", "" + position);
            }
            // Maps the adapter position to an mDatas index, e.g. position 5 in "newthread" mode
            // reads thread 4.
            final ForumThreadItem itemData = mDatas.get(getItemPos(position));
            ((ForumsViewHolderImpl) holder).setData(itemData);

            ((ForumsViewHolderImpl) holder).lyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener receives the adapter position, not the mDatas index, so in
                    // "newthread" mode positions after 3 are one higher than the thread's index.
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onItemClick(itemData, position);
                }
            });
        } else if (holder instanceof AdViewHolderImpl) {
            // Until the ad callback fills mMuFeedAdInfos the frame stays empty; getItemPos(3) is
            // 0, so the first ad is shown.
            if (mMuFeedAdInfos != null) {
                ((AdViewHolderImpl) holder).setData(mMuFeedAdInfos.get(getItemPos(position)));
            }
        }
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // the ad slot at position 3 exists only once three threads precede it
        if (TextUtils.equals(mType, "newthread") && mDatas != null && mDatas.size() >= 3) {
            size++;
        }
        return size + (mDatas == null ? 0 : mDatas.size());
    }

    public void setLoadMoreListener(OnRvLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setOnItemClickListener(OnRvItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }


    /**
     * need_more must be non-null and "1" means more pages exist; loading is cleared even for an
     * empty page, so scrolling can ask again while hasMore holds.
     */
    public void setData(List<ForumThreadItem> forumData, String need_more, String type) {
        loading = false;
        mType = type;
        hasMore = need_more.equals("1");

        // Pages are appended; a null or empty page leaves the list unchanged and only shows a
        // toast.
        if (forumData != null && forumData.size() > 0) {
            mDatas.addAll(forumData);
            notifyDataSetChanged();
        } else {
            Utils.toast(mRecyclerView.getContext(), "没有更多数据了");
        }
        // Every "newthread" page runs initAd again, building new properties and a new request;
        // whichever callback arrives replaces the stored ad list.
        if (TextUtils.equals(mType, "newthread")) {
            initAd();
        }
    }


    /**
     * Ad state shared by initAd, its listener and AdViewHolderImpl.
     */
    public MMUSDK mMmuSDK;
    public MMUFeedProperties mProperties;
    public List<MMUAdInfo> mMuFeedAdInfos;
    public String slotId = "68882322";
    public MMUFeedListener mAdsMogoFeedListener = null;

    public MMUAdInfoStateReporter mMMUAdInfoStateReporter;

    private void initAd() {
        mMmuSDK = MMUSDKFactory.getMMUSDK();
        // The cast requires the RecyclerView's context to be an Activity.
        mProperties = new MMUFeedProperties((Activity) mContext, slotId);
        mProperties.setAcct(MmuProperties.ACCT.VIEW);
        mAdsMogoFeedListener = new MMUFeedListener() {

            @Override
            public void onRequestFeedAdSuccess(String slotId, List<MMUAdInfo> mmuFeedAdInfos) {
                MMLog.i("广告请求成功");
                // The list is stored before the refresh so the ad row can read it when rebound.
                mMuFeedAdInfos = mmuFeedAdInfos;
                notifyDataSetChanged();
                // Reading index 0 assumes the success callback delivers at least one ad.
                mMMUAdInfoStateReporter = mmuFeedAdInfos.get(0).getStateReporter();
            }

            @Override
            public void onRequestFeedAdFail(String slotId, int i) {
                MMLog.i("广告请求失败");
            }

            @Override
            public void onClicked(String s) {
                MMLog.i("广告被点击");
            }

        };
        mProperties.setMMUFeedListener(mAdsMogoFeedListener);
        mProperties.setAdSize(100, 100);
        mMmuSDK.attach(mProperties);
    }

    /**
     * In "newthread" mode, positions 0 to 2 map to themselves, 3 maps to 0 in the ad list, and
     * later ones shift back by one (4 to 3, 10 to 9); other types map to themselves.
     */
    private int getItemPos(int pos) {
        if (TextUtils.equals(mType, "newthread")) {
            if (pos >= 3) {
                if (pos == 3) {
                    return 0;
                }
                return pos - 1;
            }
        }
        return pos;
    }


    /**
     * The abstract base lets the adapter's single holder type cover both row kinds, and
     * onBindViewHolder tells them apart with instanceof.
     */
    abstract class ForumsViewHolder extends RecyclerView.ViewHolder {
        public ForumsViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ForumsViewHolderImpl extends ForumsViewHolder {
        @BindView(R.id.iv_thread_author)
        ImageView ivThreadAuthor;
        @BindView(R.id.tv_thread_author)
        TextView tvThreadAuthor;
        @BindView(R.id.tv_thread_time)
        TextView tvThreadTime;
        @BindView(R.id.tv_thread_content)
        TextView tvThreadContent;
        @BindView(R.id.tv_thread_title)
        TextView tvThreadTitle;
        @BindView(R.id.iv_thread_4)
        ImageView ivThread4;
        @BindView(R.id.iv_thread_1)
        ImageView ivThread1;
        @BindView(R.id.sl_1)
        SquareLayout sl1;
        @BindView(R.id.iv_thread_2)
        ImageView ivThread2;
        @BindView(R.id.sl_2)
        SquareLayout sl2;
        @BindView(R.id.iv_thread_3)
        ImageView ivThread3;
        @BindView(R.id.tv_img_account)
        TextView tvImgAccount;
        @BindView(R.id.sl_3)
        SquareLayout sl3;
        @BindView(R.id.ly_imgs)
        LinearLayout lyImgs;
        @BindView(R.id.tv_model)
        TextView tvModel;
        @BindView(R.id.tv_replay)
        TextView tvReplay;
        @BindView(R.id.tv_views)
        TextView tvViews;
        @BindView(R.id.ly_content)
        LinearLayout lyContent;

        public ForumsViewHolderImpl(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final ForumThreadItem item) {
            Glide.with(mContext).load(item.avatar).transform(new GlideRoundTransform(mContext)).into(ivThreadAuthor);
            tvThreadAuthor.setText(item.author);
            tvThreadTime.setText(item.dateline);
            tvThreadTitle.setText(item.subject);
            tvThreadContent.setText(item.message_abstract);
            // Concatenating with "" turns the counts into text before they are set.
            tvReplay.setText("" + item.replies);
            tvViews.setText("" + item.views);
            tvModel.setText(item.forum_name);
            // A new listener is set on every bind, so a recycled row opens the forum of the item
            // it currently shows.
            tvModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModelThreadDetailActivity.start(mContext, item);
                }
            });

            // A thread with no attachments hides both the single image and the image row.
            if (item.attachment_urls == null || item.attachment_urls.size() == 0) {
                lyImgs.setVisibility(View.GONE);
                ivThread4.setVisibility(View.GONE);
            } else {
                // Holders are recycled, so all image views are hidden first and only the branch
                // for this item's count shows what it needs.
                lyImgs.setVisibility(View.GONE);
                tvImgAccount.setVisibility(View.GONE);
                ivThread4.setVisibility(View.GONE);
                if (item.attachment_urls.size() == 1) {
                    ivThread4.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams lp;
                    // The cast requires ivThread4's parent to be a RelativeLayout.
                    lp = (RelativeLayout.LayoutParams) ivThread4.getLayoutParams();
                    // The single image is a square a quarter of the screen width, e.g. 270 by 270
                    // on a 1080-pixel-wide screen.
                    lp.width = Utils.screen_width / 4;
                    lp.height = Utils.screen_width / 4;
                    ivThread4.setLayoutParams(lp);
                    Glide.with(mContext).load(item.attachment_urls.get(0)).into(ivThread4);
                } else if (item.attachment_urls.size() == 2) {
                    lyImgs.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the third slot's space, so two images keep the same size
                    // they have in a three-image row.
                    sl3.setVisibility(View.INVISIBLE);
                    Glide.with(mContext).load(item.attachment_urls.get(0)).into(ivThread1);
                    Glide.with(mContext).load(item.attachment_urls.get(1)).into(ivThread2);
                } else {
                    lyImgs.setVisibility(View.VISIBLE);
                    // sl3 must be made visible again because a recycled two-image row left it
                    // invisible.
                    sl1.setVisibility(View.VISIBLE);
                    sl2.setVisibility(View.VISIBLE);
                    sl3.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.attachment_urls.get(0)).into(ivThread1);
                    Glide.with(mContext).load(item.attachment_urls.get(1)).into(ivThread2);
                    Glide.with(mContext).load(item.attachment_urls.get(2)).into(ivThread3);
                    if (item.attachment_urls.size() > 3) {
                        // Only three images are loaded, so the full count is shown when there are
                        // more, e.g. 7 attachments show "7P".
                        tvImgAccount.setText(item.attachment_urls.size() + "P");
                        tvImgAccount.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public class AdViewHolderImpl extends ForumsViewHolder {
        /**
         * This is the FrameLayout created in onCreateViewHolder, cast back to FrameLayout when an
         * ad is added.
         */
        View view;

        public AdViewHolderImpl(View itemView) {
            super(itemView);
            view = itemView;
        }

        /**
         * A null ad info leaves the frame as it is. Each bind replaces the ad shown before. mContext
         * must be an Activity.
         */
        public void setData(MMUAdInfo adInfo) {
            if (adInfo != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // mProperties is set in initAd before any ad list can arrive, so its controller
                // exists whenever adInfo comes from mMuFeedAdInfos.
                View adView = mProperties.getController().getFeedView((Activity) mContext, adInfo, params);
                ((FrameLayout) view).removeAllViews();
                ((FrameLayout) view).addView(adView);
            }
        }
    }
}
