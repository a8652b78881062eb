/*
 * Lists collections for one ordering type, with refresh and paging supplied by
 * BaseRefreshFragment. getInstance stores the type in the arguments, initData copies it into the
 * inherited type field, and netLoadDate sends it as the order parameter along with the page index.
 * The adapter from createAdapter turns each response into rows through convert2List and fills each
 * row through initCollection. canLoadMore reads need_more to decide whether another page may be
 * requested. Tapping a row opens CollectionDetailActivity for that collection's ctid.
 */
package net.branoza.mobile.collection.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.adapter.common.CommViewHolder;
import net.branoza.mobile.collection.activity.CollectionDetailActivity;
import net.branoza.mobile.collection.domain.CollectionContent;
import net.branoza.mobile.collection.domain.CollectionListData;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;
import net.branoza.mobile.util.views.GlideRoundTransform;

import rx.Subscriber;

public class CollectionListFragment extends BaseRefreshFragment<CollectionListData, CollectionContent> {

    public static Fragment getInstance(String type) {
        CollectionListFragment fragment = new CollectionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    protected void initData() {
        super.initData();
        type = getArguments().getString("type");
        // A blank type is only logged; requests still go out with that value as order.
        if (StringUtil.isBlank(type)) {
            Logger.e("Type is empty");
        } else {
            Logger.e("type" + type);
        }

    }

    /**
     * Fills one row: loads the icon through GlideRoundTransform, renders the name as HTML, and
     * shows the thread count, follower count and creator after fixed labels.
     */
    private void initCollection(CommViewHolder holder, final CollectionContent collectionContent) {

        ImageView collectionIcon = (ImageView) holder.getView(R.id.collection_icon);
        TextView collectionName = (TextView) holder.getView(R.id.collection_name);
        TextView collectionThreadnum = (TextView) holder.getView(R.id.collection_threadnum);
        TextView collectionFollownum = (TextView) holder.getView(R.id.collection_follownum);
        TextView collectionUsername = (TextView) holder.getView(R.id.collection_username);

        // Glide is bound to this fragment, so the load follows the fragment's lifecycle.
        Glide.with(this).load(collectionContent.icon).transform(new BitmapTransformation[]{new GlideRoundTransform(getActivity(), 5)}).into(collectionIcon);
        // Html.fromHtml turns markup in the name into styled text; e.g. an entity becomes its
        // character.
        collectionName.setText(Html.fromHtml(collectionContent.name));
        collectionThreadnum.setText("主题数:" + collectionContent.threadnum);
        collectionFollownum.setText("订阅数:" + collectionContent.follownum);
        collectionUsername.setText("创建人:" + collectionContent.username);

        // The listener captures this row's item, so a reused row opens whatever collection it was
        // last filled with.
        holder.getView(R.id.ly_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionDetailActivity.
                        start(getActivity(),
                                collectionContent.ctid);
            }
        });

    }

    @Override
    protected BaseRecyclerViewAdapter<CollectionListData, CollectionContent> createAdapter() {
        return new BaseRecyclerViewAdapter<CollectionListData, CollectionContent>(getContext(), R.layout.item_collection) {

            @Override
            protected void setDate2View(CommViewHolder holder, CollectionContent collectionContent) {
                initCollection(holder, collectionContent);
            }

            @Override
            public List<CollectionContent> convertList(CollectionListData collectionListData) {
                return convert2List(collectionListData);
            }
        };
    }

    @Override
    protected void netLoadDate(String numIndex, Subscriber<CollectionListData> subscriber, String keyWord) {
        Map<String, String> map = Net.getCommonMap();
        map.put("order", type);
        map.put("page", numIndex);
        HttpMethods.getInstance().collectionList(map, subscriber);
    }

    @Override
    protected View getHeadView() {
        // No header row is placed above the list.
        return null;
    }

    @Override
    protected List<CollectionContent> convert2List(CollectionListData collectionListData) {
        // Returns the response's own list without copying it.
        return collectionListData.collections;
    }


    @Override
    protected boolean canLoadMore(CollectionListData collectionListData) {
        // Only the exact string "1" allows another page; null, "0" or any other value stops
        // paging.
        return "1".equals(collectionListData.need_more);
    }

}
