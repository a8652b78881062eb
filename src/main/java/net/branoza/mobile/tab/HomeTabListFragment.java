/*
 * Shows one paged, refreshable list of tab entries whose kind comes from the type string given to
 * getInstance, and opens a detail screen when an entry is tapped. The base class calls the
 * overridden hooks. netLoadDate requests a page with "view" and "page" parameters. convert2List
 * takes the tabs list out of each HomeTabData. canLoadMore decides whether another page follows.
 * The adapter calls initGTP to fill each row. The type field set in initData is read by
 * netLoadDate, so initData has to run before the first request.
 */
package net.branoza.mobile.tab;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.adapter.common.CommViewHolder;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.home.domain.HomeTabData;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.tab.activity.ScoreDetailActivity;
import net.branoza.mobile.tab.domain.TabIndexItemData;
import net.branoza.mobile.util.Constants;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.StringUtil;

import rx.Subscriber;

public class HomeTabListFragment extends BaseRefreshFragment<HomeTabData, TabIndexItemData> {

    public static Fragment getInstance(String type) {
        Fragment fragment = new HomeTabListFragment();
        Bundle bundle = new Bundle();
        // Putting type in the arguments bundle lets it survive when Android recreates the
        // fragment.
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments is non-null only when the fragment came from getInstance, so a fragment
        // built with the bare constructor would throw here.
        type = getArguments().getString("type");
        if (StringUtil.isBlank(type)) {
        }
    }

    private void initGTP(CommViewHolder holder, final TabIndexItemData tabItem) {
        TextView iconImageView = (TextView) holder.getView(R.id.iconImageView_gtp);
        String color = Constants.getTypeColor(tabItem.typeid);
        String infoText = Constants.getTypeString(tabItem.typeid);
        // mutate gives this row its own drawable state, so setting the colour does not repaint
        // other views that share the same background resource.
        GradientDrawable drawable = (GradientDrawable) iconImageView.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException if the string from getTypeColor is not
        // a colour it can parse.
        drawable.setColor(Color.parseColor(color));
        iconImageView.setText(infoText);

        TextView nameView = (TextView) holder.getView(R.id.nameView_gtp);
        // The subject is parsed as HTML, so any markup in it shows as styled text.
        nameView.setText(Html.fromHtml(tabItem.subject));

        TextView popularTextView = (TextView) holder.getView(R.id.popularTextView_gtp);

        // The tags are joined with single spaces, and a null or empty list hides the view.
        if (tabItem.tags != null && !tabItem.tags.isEmpty()) {
            popularTextView.setVisibility(View.VISIBLE);

            StringBuilder sb = new StringBuilder();
            for (String item : tabItem.tags) {
                sb.append(item + " ");
            }
            // This removes the space added after the last tag. For tags ["a","b"], the builder
            // holds "a b " of length 4, and delete(3,4) leaves "a b". A non-empty list guarantees
            // there is at least one character to delete.
            sb.delete(sb.toString().length() - 1, sb.length());
            popularTextView.setText(sb.toString());
        } else {
            popularTextView.setVisibility(View.GONE);
        }

        TextView authView = (TextView) holder.getView(R.id.authView_gtp);
        authView.setText(tabItem.author);

        TextView timeView = (TextView) holder.getView(R.id.timeView_gtp);
        timeView.setText(tabItem.dateline);

        // start new Activity
        holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNewActivity(tabItem);
            }
        });
    }

    private void startNewActivity(TabIndexItemData tabIndexItemData) {
        Intent intent = new Intent(getActivity(), ScoreDetailActivity.class);
        // The detail screen receives only the entry's tid, under the key "tid".
        intent.putExtra("tid", tabIndexItemData.tid);
        startActivity(intent);
    }

    @Override
    protected boolean canLoadMore(HomeTabData homeTabData) {
        // Paging goes on only when need_more is exactly the string "1". Any other value, including
        // null, stops it.
        return "1".equals(homeTabData.need_more);
    }

    @Override
    protected View getHeadView() {
        // No header view is supplied for this list.
        return null;
    }

    @Override
    protected BaseRecyclerViewAdapter<HomeTabData, TabIndexItemData> createAdapter() {
        // Each row is inflated from item_tab_view. convertList delegates to convert2List, so the
        // adapter and the fragment take the same list out of a response.
        return new BaseRecyclerViewAdapter<HomeTabData, TabIndexItemData>(getContext(), R.layout.item_tab_view) {
            @Override
            protected void setDate2View(CommViewHolder holder, TabIndexItemData entity) {
                initGTP(holder, entity);
            }

            @Override
            public List<TabIndexItemData> convertList(HomeTabData homeTabData) {
                return convert2List(homeTabData);
            }
        };
    }

    @Override
    protected void netLoadDate(String page, Subscriber<HomeTabData> subscriber, String keyWord) {
        // The common parameter map gets view set to the fragment's type and page set to the
        // requested page, and the result goes to the given subscriber.
        Map map = Net.getCommonMap();
        map.put("view", type);
        map.put("page", page);
        HttpMethods.getInstance().tabIndex(map, subscriber);
    }

    @Override
    protected List<TabIndexItemData> convert2List(HomeTabData homeTabData) {
        // Returns the response's tabs list as it is, with no copy and no null check.
        return homeTabData.tabs;
    }
}
