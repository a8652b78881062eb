/*
 * Shows the artist results of a search as a paged, refreshable list on top of BaseRefreshFragment.
 * The base class calls netLoadDate with a page index and keyword, and the SearchArtistData
 * response is unpacked into rows by convert2List. canLoadMore reads the response's need_more flag
 * to decide whether another page may be requested. Each row is bound by the adapter from
 * createAdapter, and tapping it opens ArtistDetailActivity for that artist's fid.
 */
package net.branoza.mobile.home.searchresult;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.activity.ArtistDetailActivity;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.adapter.common.CommViewHolder;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.home.domain.SearchArtistData;
import net.branoza.mobile.home.domain.SearchArtistItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.views.GlideRoundTransform;

import rx.Subscriber;

/**
 * Description:搜索艺人
 */

public class SearchArtistResultFragment extends BaseRefreshFragment<SearchArtistData, SearchArtistItem> {

    @Override
    protected View getHeadView() {
        // No header view is placed above the artist rows.
        return null;
    }

    @Override
    protected BaseRecyclerViewAdapter<SearchArtistData, SearchArtistItem> createAdapter() {

        // Rows inflate item_arttist_view, and the adapter's convertList delegates to this
        // fragment's convert2List so both pull rows from a response in the same way.
        return new BaseRecyclerViewAdapter<SearchArtistData, SearchArtistItem>(getContext(), R.layout.item_arttist_view) {

            @Override
            protected void setDate2View(CommViewHolder holder, final SearchArtistItem searchArtistItem) {
                // 艺人icon
                ImageView imageView =  (ImageView) holder.getView(R.id.iconImageView);
                // Glide loads the icon URL into the row image, with the corners rounded by
                // GlideRoundTransform using a radius argument of 5.
                Glide.with(SearchArtistResultFragment.this.getActivity()).load(searchArtistItem.icon)
                        .transform(new GlideRoundTransform(SearchArtistResultFragment.this.getActivity(), 5)).into(imageView);
                // 艺人名称
                TextView nameView = (TextView) holder.getView(R.id.nameView);
                // The name and description go through Html.fromHtml, so any markup in the server
                // text is rendered rather than shown as raw tags.
                nameView.setText(Html.fromHtml(searchArtistItem.name));
                // 艺人信息
                TextView artistInfoView = (TextView) holder.getView(R.id.artistInfoView);
                artistInfoView.setText(Html.fromHtml(searchArtistItem.description));
                // 谱子数
                TextView popularTextView = (TextView) holder.getView(R.id.popularTextView);
                popularTextView.setText("谱子数: "+searchArtistItem.tabs);
                // 粉丝数
                TextView popuView = (TextView) holder.getView(R.id.popuView);
                popuView.setText("粉丝数: "+ searchArtistItem.membernum);

                // The listener is set again on every bind and captures the final item, so a
                // recycled holder always opens the artist currently shown in it.
                holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view){
                        ArtistDetailActivity.start(SearchArtistResultFragment.this.getContext(), searchArtistItem.fid);
                    }
                });
            }

            @Override
            public List<SearchArtistItem> convertList(SearchArtistData searchArtistData) {
                return SearchArtistResultFragment.this.convert2List(searchArtistData);
            }
        };

    }

    @Override
    protected void netLoadDate(String pageIndex, Subscriber<SearchArtistData> subscriber, String keyWord) {
        // Request parameters start from the shared Net.getCommonMap() and add the page, the
        // keyword and the type "search_artist".
        Map map = Net.getCommonMap();
        map.put("page", pageIndex);
        map.put("keyword", keyWord);
        map.put("type", "search_artist");

        HttpMethods.getInstance().searchArtist(map, subscriber);

    }

    @Override
    protected List<SearchArtistItem> convert2List(SearchArtistData searchArtistData) {
        // The server's artists list is returned as it is, so a null list is passed on as null.
        return searchArtistData.artists;
    }

    @Override
    protected boolean canLoadMore(SearchArtistData searchArtistData) {
        // Paging continues only while need_more is exactly "1"; any other value, including null,
        // stops further loads.
        return "1".equals(searchArtistData.need_more);
    }

}
