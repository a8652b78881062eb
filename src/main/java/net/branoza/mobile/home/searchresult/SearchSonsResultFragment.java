/*
 * Shows song search results as a paged list on top of BaseRefreshFragment. netLoadDate requests
 * the "search_song" type, convert2List takes the songs list from the response, and canLoadMore
 * continues only while need_more is "1". Each row shows the song name, artist and album, and a tap
 * passes the whole item to SongDetailActivity.
 */
package net.branoza.mobile.home.searchresult;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.adapter.common.CommViewHolder;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.home.domain.SearchSongData;
import net.branoza.mobile.home.domain.SearchSongItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.song.activity.SongDetailActivity;
import net.branoza.mobile.util.Net;

import rx.Subscriber;

/**
 * Description:歌曲
 */

public class SearchSonsResultFragment extends BaseRefreshFragment<SearchSongData, SearchSongItem> {


    @Override
    protected View getHeadView() {
        return null;
    }

    @Override
    protected BaseRecyclerViewAdapter<SearchSongData, SearchSongItem> createAdapter() {
        // Rows inflate item_song_view, the same layout the combined tab-search page uses for song
        // results.
        return new BaseRecyclerViewAdapter<SearchSongData, SearchSongItem>(getContext(), R.layout.item_song_view) {

            @Override
            protected void setDate2View(CommViewHolder holder, final SearchSongItem searchSongItem) {
                 // 头像
                ImageView view = (ImageView) holder.getView(R.id.iconImageView_song);

                // 歌的名
                TextView nameView = (TextView) holder.getView(R.id.nameView_song);
                // Only the song name is rendered through Html.fromHtml; the artist and album are
                // set as plain text after their labels.
                nameView.setText(Html.fromHtml(searchSongItem.song_name));

                // 艺人名称
                TextView popularTextView = (TextView) holder.getView(R.id.popularTextView_son);
                popularTextView.setText("艺人: "+searchSongItem.artist_name);

                // 专辑名
                TextView popuView = (TextView) holder.getView(R.id.authView_son);
                popuView.setText("专辑: "+searchSongItem.album_name);

                // The listener is set again on every bind and captures this row's final item, so a
                // reused holder opens the song it currently shows.
                holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view){
                        SongDetailActivity.start(getContext(),searchSongItem);
                    }
                });


            }

            @Override
            public List<SearchSongItem> convertList(SearchSongData searchSongData) {
                // Delegates to convert2List so the adapter and the fragment read rows from a
                // response in the same way.
                return SearchSonsResultFragment.this.convert2List(searchSongData);
            }
        };
    }

    @Override
    protected void netLoadDate(String pageIndex, Subscriber<SearchSongData> subscriber, String keyWord) {
        // Built from the shared common parameters, adding the page, the keyword and the type
        // "search_song".
        Map map = Net.getCommonMap();
        map.put("page", pageIndex);
        map.put("keyword", keyWord);
        map.put("type", "search_song");

        HttpMethods.getInstance().searchSong(map, subscriber);
    }

    @Override
    protected List<SearchSongItem> convert2List(SearchSongData searchSongData) {
        // The songs list is returned as it is, so a null list is passed on as null.
        return searchSongData.songs;
    }

    @Override
    protected boolean canLoadMore(SearchSongData searchSongData) {
        // Any need_more value other than "1", including null, ends paging.
        return "1".equals(searchSongData.need_more);

    }

}
