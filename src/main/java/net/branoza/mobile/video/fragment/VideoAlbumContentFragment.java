/*
 * Pages through one album's videos under a title header, built on BaseRefreshFragment. updateView
 * must run first: it stores the album id that netLoadDate sends with each page request, and the
 * title that the header shows. Each VideoAlbum response becomes rows through convert2List, and
 * canLoadMore reads need_more to decide whether another page follows. Each row opens
 * VideoContentActivity for its video, and the header's title can be expanded or collapsed with a
 * toggle.
 */
package net.branoza.mobile.video.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.RecyclerViewAdapter;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.adapter.common.CommViewHolder;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.video.activity.VideoContentActivity;
import net.branoza.mobile.video.domain.AlbumVideoItem;
import net.branoza.mobile.video.domain.VideoAlbum;

import rx.Subscriber;

/**
 * 专辑里面的内容
 */

public class VideoAlbumContentFragment extends BaseRefreshFragment<VideoAlbum,AlbumVideoItem> {

    /**
     * Set by updateView; until then it is null and requests carry no album id.
     */
    private String mAlbumID;
    private String mTitle;

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
    }


    @Override
    protected boolean canLoadMore(VideoAlbum videoAlbum) {
        // Calling equals on the literal means a null need_more does not throw; null, like any
        // value other than "1", means no more pages.
        return "1".equals(videoAlbum.need_more);
    }

    @Override
    protected View getHeadView() {
        // Sets the base class keyword; netLoadDate receives a keyword but does not read it.
        setKeyWord("a");
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_video_album_title, null);
        TitleVideoViewHolder viewHolder = new TitleVideoViewHolder(view);
        // Reads mTitle now, so updateView must have run before the header is created, or the title
        // is null.
        viewHolder.updateTitle();
        return view;
    }

    @Override
    protected BaseRecyclerViewAdapter<VideoAlbum, AlbumVideoItem> createAdapter() {
        return new BaseRecyclerViewAdapter<VideoAlbum, AlbumVideoItem>(getContext(), R.layout.recyler_view_relative_video_item) {
            @Override
            protected void setDate2View(CommViewHolder holder, final AlbumVideoItem albumVideoItem) {
                ImageView videoIcon;
                TextView videoTitle;
                TextView videoTime;
                View videoTitleContainer;
                View videoBottomDivider;
                ViewGroup contentContainer;
                videoIcon = (ImageView) holder.getView(R.id.video_icon);
                videoTitle = (TextView) holder.getView(R.id.video_title);
                videoTime = (TextView) holder.getView(R.id.video_time);
                videoTitleContainer = holder.getView(R.id.video_title_container);
                videoBottomDivider = holder.getView(R.id.video_bottom_divider);
                contentContainer = (ViewGroup) holder.getView(R.id.video_content_container);

                // The shared row layout's title block and bottom divider are hidden for album
                // rows.
                videoTitleContainer.setVisibility(View.GONE);
                videoBottomDivider.setVisibility(View.GONE);
                videoTitle.getPaint().setFakeBoldText(true);

                // The subject may contain HTML markup, so it is parsed before display.
                videoTitle.setText(Html.fromHtml(albumVideoItem.subject));
                videoTime.setText(albumVideoItem.timelongc);
                Glide.with(VideoAlbumContentFragment.this.getContext()).load(albumVideoItem.purl).into(videoIcon);
                contentContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The clicked row's vid and subject are passed, so the activity opens that
                        // exact video.
                        VideoContentActivity.startActivity(VideoAlbumContentFragment.this.getActivity(), albumVideoItem.vid, albumVideoItem.subject);
                    }
                });
            }

            @Override
            public List<AlbumVideoItem> convertList(VideoAlbum videoAlbum) {
                // Delegates to the fragment's convert2List so the adapter and the fragment extract
                // rows the same way.
                return VideoAlbumContentFragment.this.convert2List(videoAlbum);
            }
        };
    }
    @Override
    protected void netLoadDate(String pageIndex, Subscriber<VideoAlbum> subscriber, String keyWord) {
        // Starts from Net.getCommonMap(), then adds the album id from updateView and the page
        // index given by the base class.
        Map<String, String> map= Net.getCommonMap();
        map.put("id",mAlbumID);
        map.put("page",pageIndex);
        HttpMethods.getInstance().videoAlbum(map,subscriber);
    }

    @Override
    protected List<AlbumVideoItem> convert2List(VideoAlbum videoAlbum) {
        // Returns the payload's list as is, which may be null when the response has no
        // albumvideos.
        return videoAlbum.albumvideos;
    }

    public static VideoAlbumContentFragment getInstance() {
        return new VideoAlbumContentFragment();
    }
    /**
     * Only stores the values; it neither reloads nor refreshes an existing header.
     */
    public void updateView(String  id, String title){
        mTitle=title;
        mAlbumID=id;
    }
    /**
     * Non-static inner class so that updateTitle can read the fragment's mTitle.
     */
    public class TitleVideoViewHolder extends RecyclerViewAdapter.ViewHolder{
        @BindView(R.id.video_info_text)
        TextView mTitleView;
        @BindView(R.id.tv_more)
        TextView mMoreTextView;
        public TitleVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // show the expand toggle only when the title is ellipsized
            mTitleView.post(new Runnable() {
                @Override
                public void run() {
                    // The layout is null until the text view is measured, which is why this check
                    // is posted to run after layout.
                    Layout l =mTitleView.getLayout();

                    if(l != null){
                        int lines = l.getLineCount();
                        if(lines > 0){
                            // Only the last line is checked: a title laid out in 4 lines that
                            // hides 12 characters gives getEllipsisCount(3) = 12 and shows the
                            // toggle; 3 full lines give 0 and hide it.
                            if(l.getEllipsisCount(lines-1) > 0){

                                mMoreTextView.setVisibility(View.VISIBLE);

                            }else {

                                mMoreTextView.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            });
            mMoreTextView.setOnClickListener(new View.OnClickListener() {
                // State kept per listener, starting collapsed, so the first tap expands.
                Boolean collapsed=true;
                @Override
                public void onClick(View view) {
                    if(collapsed){
                        collapsed=false;
                        // Integer.MAX_VALUE lifts the line limit so the whole title shows.
                        mTitleView.setMaxLines(Integer.MAX_VALUE);
                        mMoreTextView.setText("收起");
                    }else {
                        collapsed = true;
                        // Collapsing sets a four-line limit; the posted check does not run again,
                        // so the toggle stays visible.
                        mTitleView.setMaxLines(4);
                        mMoreTextView.setText("展开更多");
                    }
                }
            });
        }

        public void updateTitle() {
            mTitleView.setText(mTitle);
        }
    }
}
