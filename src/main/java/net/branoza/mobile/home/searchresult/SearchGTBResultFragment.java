/*
 * Shows a single search result list whose row kind (tab, artist or song) is taken from whichever
 * list the SearchTabData response carries. convert2List inspects each response, stores the kind in
 * flag and the matching row layout in layoutId, and rebuilds and installs the adapter through
 * createAdapter and setAdapter whenever the kind differs from lastFlag. The adapter's setDate2View
 * then uses flag to send each item to initGTP, initArt or initSon. A tapped tab row goes through
 * startNewActivity to ScoreDetailActivity, while artist and song rows open their own detail
 * screens.
 */
package net.branoza.mobile.home.searchresult;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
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
import net.branoza.mobile.home.domain.SearchArtistItem;
import net.branoza.mobile.home.domain.SearchSongItem;
import net.branoza.mobile.home.domain.SearchTabData;
import net.branoza.mobile.home.domain.SearchTabItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.song.activity.SongDetailActivity;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.domain.TabIndexItemData;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.views.GlideRoundTransform;

import rx.Subscriber;

/**
 * Description:搜索结果页的吉他谱模块
 */

public class SearchGTBResultFragment extends BaseRefreshFragment<SearchTabData, Object> {

    //  0（谱子） 1（艺人） 2（歌曲）
    private int flag = 0;
    /**
     * lastFlag starts at 100, a value flag never takes, so the first response always counts as a
     * change of kind and installs an adapter.
     */
    private int lastFlag = 100;

    /**
     * layoutId stays 0 until convert2List has seen a response, and while it is 0 createAdapter
     * returns no adapter.
     */
    private int layoutId=0;

    /**
     * Factory method that returns a new fragment without arguments.
     */
    public static SearchGTBResultFragment getInstance() {
        return new SearchGTBResultFragment();
    }

    @Override
    protected View getHeadView() {
        return null;
    }

    @Override
    protected BaseRecyclerViewAdapter<SearchTabData, Object> createAdapter() {


        // Before any response arrives the row layout is unknown, so null is returned; the real
        // adapter is built later from convert2List once layoutId is set.
        if(layoutId==0){
            return null;

        }else {
            // The adapter keeps the layout it was created with. Because flag and layoutId change
            // together and the adapter is replaced whenever flag changes, the inflated layout
            // matches the item type that setDate2View casts to.
            return new BaseRecyclerViewAdapter<SearchTabData, Object>(getContext(), layoutId) {

                @Override
                protected void setDate2View(CommViewHolder holder, Object o) {

                    // The item type is chosen from flag, not checked on the object itself, so each
                    // cast depends on the current list matching the current flag.
                    if (flag == 0) {
                        Log.d("dding","flag-----加载吉他谱---->:"+ flag);
                        final SearchTabItem tabItem = (SearchTabItem) o;
                        initGTP(holder,tabItem);

                    }
                    if (1 == flag) {
                        Log.d("dding","flag-----加载艺人---->:"+ flag);
                        final SearchArtistItem artistItem = (SearchArtistItem) o;
                        initArt(holder,artistItem);
                    }
                    if (2 == flag) {
                        Log.d("dding","flag-----歌曲---->:"+ flag);
                        final SearchSongItem searchSongItem = (SearchSongItem) o;
                        initSon(holder,searchSongItem);

                    }

                }

                @Override
                public List convertList(SearchTabData searchTabData) {
                    // Delegates to the fragment's convert2List, which can also swap the adapter as
                    // a side effect.
                    return SearchGTBResultFragment.this.convert2List(searchTabData);
                }
            };

        }
    }

    @Override
    protected void netLoadDate(String pageIndex, Subscriber<SearchTabData> subscriber, String keyWord) {
        // Same common parameters as the other search pages, with the type "search_tab".
        Map map = Net.getCommonMap();
        map.put("page", pageIndex);
        map.put("keyword", keyWord);
        map.put("type", "search_tab");

        HttpMethods.getInstance().searchTab(map, subscriber);

    }

    @Override
    protected List convert2List(SearchTabData searchTabData) {
        // tabs is checked first, then artists, then songs, and the first non-null list wins. For
        // example, a response with tabs null and artists set gives flag 1 and item_arttist_view.
        // If all three lists are null, list stays null and flag keeps its earlier value.
        List list = null;
        if(searchTabData.tabs!=null){
            flag = 0;
            layoutId= R.layout.item_tab_view;
            list=searchTabData.tabs;

        }else if(searchTabData.artists!=null){
            flag = 1;
            layoutId= R.layout.item_arttist_view;
            list=searchTabData.artists;

        }else if(searchTabData.songs!=null){
            flag = 2;
            layoutId= R.layout.item_song_view;
            list=searchTabData.songs;

        }

        // Only a change of kind rebuilds the adapter. For example, the first response gives flag 0
        // against lastFlag 100, so a new adapter is installed and filled through updateList. A
        // later page that still gives flag 0 skips this block, and its list is simply returned to
        // the caller.
        if(lastFlag!=flag){
            setAdapter(createAdapter());

            updateList(list);
            lastFlag=flag;

        }
        return list;
    }


    @Override
    protected boolean canLoadMore(SearchTabData searchTabData) {
        // More pages are requested only while need_more equals "1".
        return "1".equals(searchTabData.need_more);
    }

    /**
     *  初始化吉他谱
     * @param holder
     * @param tabItem
     */
    private void initGTP(CommViewHolder holder,final SearchTabItem tabItem){
        // icon
        TextView iconView = (TextView) holder.getView(R.id.iconImageView_gtp);
        // The defaults are a blue "GTP" badge. typeid "1", "2", "4" and "8" pick a label and a
        // colour, and any other typeid keeps the defaults.
        String color="#2b99f0";
        String infoText="GTP";
        if ("1".equals(tabItem.typeid)) {
            color = "#2b99f0";
            infoText="GTP";
        } else if ("2".equals(tabItem.typeid)) {
            color = "#F66973";
            infoText="IMG";
        } else if ("4".equals(tabItem.typeid)) {
            color = "#F69232";
            infoText="TXT";
        } else if ("8".equals(tabItem.typeid)) {
            color = "#2EB476";
            infoText="PDF";
        }
        // The cast requires the badge background to be a GradientDrawable. mutate() gives this
        // view its own drawable state, so changing its colour does not recolour other views that
        // share the same background resource.
        GradientDrawable gradientDrawable = (GradientDrawable) iconView
                .getBackground().mutate();
        gradientDrawable.setColor(Color.parseColor(color));
        iconView.setText(infoText);

        // name
        TextView nameView = (TextView) holder.getView(R.id.nameView_gtp);
        nameView.setText(tabItem.subject);
        // tag
        TextView popularTextView = (TextView) holder.getView(R.id.popularTextView_gtp);
        // When there are no tags the view is set to GONE and collapses, instead of showing empty
        // text.
        if (tabItem.tags!=null&&!tabItem.tags.isEmpty()) {
            popularTextView.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder ();
            for (String item :tabItem.tags) {

                sb.append(item+" ");
            }
            // Each tag is followed by one space, so the last character is always a space here. For
            // example, ["a","b"] builds "a b ", and this trims it to "a b".
            sb.delete(sb.toString().length() - 1, sb.length());
            popularTextView.setText(sb.toString());

        } else {
            popularTextView.setVisibility(View.GONE);
        }
        // auth
        TextView authView = (TextView) holder.getView(R.id.authView_gtp);
        authView.setText(tabItem.author);

        // time
        TextView timeView = (TextView) holder.getView(R.id.timeView_gtp);
        timeView.setText(tabItem.dateline);
        // A tap on the row forwards the bound tab item to startNewActivity.
        holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //jump
                startNewActivity(tabItem);
            }
        });
    }
    /**
     *  初始化 艺人
     * @param holder
     * @param artistItem
     */
    private void initArt(CommViewHolder holder,final SearchArtistItem artistItem){
        // 艺人icon
        ImageView imageView =  (ImageView) holder.getView(R.id.iconImageView);
        // This artist row mirrors SearchArtistResultFragment, but here the name and description
        // are set as plain text rather than through Html.fromHtml.
        Glide.with(getActivity()).load(artistItem.icon)
                .transform(new GlideRoundTransform(getActivity(), 5)).into(imageView);
        // 艺人名称
        TextView nameView = (TextView) holder.getView(R.id.nameView);
        nameView.setText(artistItem.name);
        // 艺人信息
        TextView artistInfoView = (TextView) holder.getView(R.id.artistInfoView);
        artistInfoView.setText(artistItem.description);
        // 谱子数
        TextView popularTextView = (TextView) holder.getView(R.id.popularTextView);
        popularTextView.setText("谱子数: "+artistItem.tabs);
        // 粉丝数
        TextView popuView = (TextView) holder.getView(R.id.popuView);
        popuView.setText("粉丝数: "+ artistItem.membernum);

        holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                ArtistDetailActivity.start(getContext(), artistItem.fid);
            }
        });
    }

    /**
     *   歌曲
     * @param holder
     * @param searchSongItem
     */
    private void initSon(CommViewHolder holder,final SearchSongItem searchSongItem){
        // 头像
        ImageView view = (ImageView) holder.getView(R.id.iconImageView_song);

        // 歌的名
        TextView nameView = (TextView) holder.getView(R.id.nameView_song);
        // Song rows show the name, then the artist and album after their labels; tapping a row
        // passes the whole item to SongDetailActivity.
        nameView.setText(searchSongItem.song_name);

        // 艺人名称
        TextView popularTextView = (TextView) holder.getView(R.id.popularTextView_son);
        popularTextView.setText("艺人: "+searchSongItem.artist_name);

        // 专辑名
        TextView popuView = (TextView) holder.getView(R.id.authView_son);
        popuView.setText("专辑: "+searchSongItem.album_name);

        holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                SongDetailActivity.start(getContext(),searchSongItem);
            }
        });

    }

    /**
     * 跳转到达谱详情
     */
    private void startNewActivity(SearchTabItem tabItem) {
        // The search item's fields are copied into a TabIndexItemData. That object travels whole
        // under the extra "TabIndexItemData", next to separate tid, title, type, artist (taken
        // from forumname) and img extras. Passing it through putExtra requires TabIndexItemData to
        // be Parcelable or Serializable.
        TabIndexItemData item  =new TabIndexItemData();
        item.tags=tabItem.tags;
        item.author=tabItem.author;
        item.dateline=tabItem.dateline;
        item.image=tabItem.image;
        item.subject=tabItem.subject;
        item.tid=tabItem.tid;
        item.typeid=tabItem.typeid;
        item.views=tabItem.views;
        item.forumname=tabItem.forumname;
        Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
        intent.putExtra("tid", item.tid);
        intent.putExtra("title", item.subject);
        intent.putExtra("type", item.typeid);
        intent.putExtra("artist", item.forumname);
        intent.putExtra("img", item.image);
        intent.putExtra("TabIndexItemData", item);
        startActivity(intent);

    }





}
