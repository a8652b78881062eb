/*
 * Shows video search results as a two-column vertical grid, with paging handled by
 * BaseRefreshFragment. netLoadDate builds the request from the common parameters plus page,
 * keyword and a fixed search type, and hands the subscriber to HttpMethods.searchVideo. Each
 * returned SearchVideoData becomes the adapter's list through convert2List, and canLoadMore reads
 * its need_more flag to decide whether another page may be requested. Each cell is sized from the
 * screen width, shows the subject as HTML over an image loaded by Glide, and opens
 * VideoContentActivity on tap.
 */
package net.branoza.mobile.home.searchresult;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.adapter.common.CommViewHolder;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.common.SpacesItemDecoration;
import net.branoza.mobile.home.domain.SearchVideoData;
import net.branoza.mobile.home.domain.SearchVideoItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.Utils;
import net.branoza.mobile.video.activity.VideoContentActivity;

import rx.Subscriber;

public class SearchVideoResultFragment extends BaseRefreshFragment<SearchVideoData, SearchVideoItem> {


    @Override
    protected View getHeadView() {
        return null;
    }

    @Override
    protected BaseRecyclerViewAdapter<SearchVideoData, SearchVideoItem> createAdapter() {

        return new BaseRecyclerViewAdapter<SearchVideoData, SearchVideoItem>(getContext(), R.layout.item_video_view) {
            @Override
            protected void setDate2View(CommViewHolder holder, final SearchVideoItem searchVideoItem) {

                // Item width is half the screen, height keeps a 7:4 ratio
                FrameLayout fm = (FrameLayout) holder.getView(R.id.contentView);
                // The cast works only while contentView is the item's root, the direct child of
                // the RecyclerView, because only such a view carries RecyclerView.LayoutParams.
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) fm.getLayoutParams();
                lp.width = Utils.screen_width / 2;

                // Integer math, e.g. a 1080 px screen gives width 540 and height 540 * 4 / 7 =
                // 308.
                lp.height = lp.width * 4 / 7;
                fm.setLayoutParams(lp);

                TextView infoView = (TextView) holder.getView(R.id.textView_info);
                // The subject is parsed as HTML, so markup in it renders as styling instead of
                // literal tags.
                infoView.setText(Html.fromHtml(searchVideoItem.vsubject));
                ImageView imageView_bg = (ImageView) holder.getView(R.id.imageView_bg);
                Glide.with(SearchVideoResultFragment.this.getActivity()).load(searchVideoItem.purl).into(imageView_bg);

                // The listener is set on every bind because holders are recycled, so each tap
                // opens the item currently bound to this holder.
                holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VideoContentActivity.start(SearchVideoResultFragment.this.getContext(), searchVideoItem);
                    }
                });
            }

            @Override
            public List<SearchVideoItem> convertList(SearchVideoData data) {
                // Delegating here keeps one extraction rule for both the adapter and the fragment.
                return SearchVideoResultFragment.this.convert2List(data);
            }
        };
    }


    @Override
    protected void netLoadDate(String pageIndex, Subscriber<SearchVideoData> subscriber, String keyWord) {
        // The common map supplies the shared request parameters; page and keyword are sent as
        // strings.
        Map map = Net.getCommonMap();
        map.put("page", pageIndex);
        map.put("keyword", keyWord);
        map.put("type", "search_video");
        HttpMethods.getInstance().searchVideo(map, subscriber);
    }

    @Override
    protected List<SearchVideoItem> convert2List(SearchVideoData data) {
        return data.videos;
    }

    @Override
    protected boolean canLoadMore(SearchVideoData data) {
        // Only the exact string "1" allows another page; null or any other value stops paging.
        return "1".equals(data.need_more);
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two spans match the half-screen-width cells set in setDate2View.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return gridLayoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new SpacesItemDecoration(8);
    }


}
