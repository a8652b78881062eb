/*
 * Shows forum thread search results as a paged list on top of BaseRefreshFragment. The base class
 * calls netLoadDate with the page and keyword for the "search_thread" type, convert2List extracts
 * the threads list, and canLoadMore checks need_more. Each row shows the forum name as a coloured
 * label, followed by the title, the message, counters and the author line. Tapping a row opens
 * ThreadDetailActivity with the thread's tid and subject.
 */
package net.branoza.mobile.home.searchresult;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.adapter.common.CommViewHolder;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.forum.activity.ThreadDetailActivity;
import net.branoza.mobile.home.domain.SearchThreadData;
import net.branoza.mobile.home.domain.SearchThreadItem;
import net.branoza.mobile.network.HttpMethods;
import net.branoza.mobile.util.Net;
import net.branoza.mobile.util.Utils;

import rx.Subscriber;

public class SearchThreadResultFragment extends BaseRefreshFragment<SearchThreadData, SearchThreadItem> {


    @Override
    protected View getHeadView() {
        // No header view sits above the thread rows.
        return null;
    }

    @Override
    protected BaseRecyclerViewAdapter<SearchThreadData, SearchThreadItem> createAdapter() {
        // Rows inflate item_thread_view, and convertList delegates to the fragment's convert2List.
        return new BaseRecyclerViewAdapter<SearchThreadData, SearchThreadItem>(getContext(), R.layout.item_thread_view) {

            @Override
            protected void setDate2View(CommViewHolder holder, final SearchThreadItem searchThreadItem) {
                // 标签
                TextView  holdTypeView = (TextView) holder.getView(R.id.holdTypeView);
                // The label background must be a GradientDrawable. Its fill is reset from
                // Utils.getRandomColor() on every bind, on this row's own copy of the drawable.
                GradientDrawable  tvBg = (GradientDrawable) holdTypeView.getBackground().mutate();
                tvBg.setColor(Utils.getRandomColor());
                holdTypeView.setText(searchThreadItem.forumname);
                // 标题
                TextView  threadTitleView = (TextView) holder.getView(R.id.threadTitleView);
                // The subject is shown as plain text, while the message below goes through
                // Html.fromHtml so its markup is rendered.
                threadTitleView.setText(searchThreadItem.subject);
                // 描述
                TextView  messageView = (TextView) holder.getView(R.id.messageView);
                messageView.setText(Html.fromHtml(searchThreadItem.message));
                // 查看
                TextView  lookTimeView = (TextView) holder.getView(R.id.lookTimeView);
                // The view and reply counts are appended after their labels, so a null value is
                // printed as the text "null".
                lookTimeView.setText("查看: "+searchThreadItem.views);
                // 回复
                TextView  replyView = (TextView) holder.getView(R.id.replyView);
                replyView.setText("回复: "+searchThreadItem.replies);
                // 作者
                TextView  authView = (TextView) holder.getView(R.id.authView);
                // The author and the lastpost value are joined with two spaces into a single line.
                authView.setText(searchThreadItem.author+"  "+searchThreadItem.lastpost);

                // The listener is set again on every bind, so a reused holder opens the thread
                // currently bound to it.
                holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The thread is opened with the host activity as context and is identified
                        // by tid, with the subject passed along as its title.
                        ThreadDetailActivity.start(getActivity(), searchThreadItem.tid, searchThreadItem.subject);
                    }
                });
            }

            @Override
            public List<SearchThreadItem> convertList(SearchThreadData searchThreadData) {
                return SearchThreadResultFragment.this.convert2List(searchThreadData);
            }
        };
    }

    /**
     * Unlike the other search pages this override is public, but it builds its request the same
     * way, with the type "search_thread".
     */
    @Override
    public void netLoadDate(String pageIndex, Subscriber<SearchThreadData> subscriber,String keyWord) {
        Map map = Net.getCommonMap();
        map.put("page",pageIndex);
        map.put("keyword",keyWord);
        map.put("type","search_thread");

        HttpMethods.getInstance().searchThread(map,subscriber);
    }

    @Override
    protected List<SearchThreadItem> convert2List(SearchThreadData searchThreadData) {
        // The threads list from the response is returned as it is, so a null list is passed on as
        // null.
        return searchThreadData.threads;
    }

    @Override
    protected boolean canLoadMore(SearchThreadData searchThreadData) {
        // Another page is requested only while need_more equals "1".
        return "1".equals(searchThreadData.need_more);
    }

}
