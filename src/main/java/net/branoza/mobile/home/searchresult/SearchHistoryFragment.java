/*
 * Lists the saved search history, read locally through SpUtils with no network request, because
 * isNeedNet returns false and rows come from getNoNetList. Each stored string ends in a
 * one-character type code. The adapter splits that code off the keyword, labels the row with
 * convertType, and on a tap passes the type and keyword to the OnItemClickJumpListener set by the
 * host. The header's delete button clears all history and calls update, and each row's delete
 * button removes only that entry.
 */
package net.branoza.mobile.home.searchresult;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.adapter.common.BaseRecyclerViewAdapter;
import net.branoza.mobile.adapter.common.CommViewHolder;
import net.branoza.mobile.common.BaseRefreshFragment;
import net.branoza.mobile.util.SpUtils;

import rx.Subscriber;

public class SearchHistoryFragment extends BaseRefreshFragment<List<String>, String> {

    @Override
    protected View getHeadView() {
        // The header is inflated without a parent and returned to the base class to sit above the
        // history rows.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_item_search_header,null);
        view.findViewById(R.id.deleteView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                Log.d("dding","清除所有搜索历史记录啦");
                // The stored history is deleted first, then update is called so the base class
                // reruns its load.
                SpUtils.deleteHistory();
                update();

            }
        });
        return view;
    }
    @Override
    protected List<String> getNoNetList() {
        // Because isNeedNet returns false, this local list replaces the network load as the source
        // of rows.
        return SpUtils.getSearchValueList();
    }

    @Override
    protected boolean isNeedNet() {
        return false;
    }

    @Override
    protected BaseRecyclerViewAdapter<List<String>, String> createAdapter() {
        return new BaseRecyclerViewAdapter<List<String>, String>(getContext(), R.layout.view_item_search_history) {
            @Override
            protected void setDate2View(CommViewHolder holder, final String s) {
                if(s==null){
                    return;
                }
                // 记录的最后一位是类型
                final String type = s.substring(s.length()-1, s.length());
                TextView typeView = (TextView) holder.getView(R.id.type);
                typeView.setText(convertType(type) + ":");

                TextView textView = (TextView) holder.getView(R.id.recordView);
                final String keyWord = s.substring(0, s.length() - 1);
                textView.setText(keyWord);

                holder.getView(R.id.deleteView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view){
                        Log.d("dding","删除这条记录啦----->:"+s);
                        // deleteValue returns the remaining records. A non-empty result is shown
                        // again through setData with false, and an empty or null result clears the
                        // list.
                        List<String> list = SpUtils.deleteValue(s);
                        if(list!=null&&list.size()>0){
                            setData(list,false);
                        }else {
                            clearList();
                        }

                    }
                });
                holder.getView(R.id.contentView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View view){
                        Log.d("dding","跳转啦--type-》:"+type);
                        Log.d("dding","跳转啦---》:"+Integer.parseInt(type));
                        // The one-character code is parsed to an int and sent with the keyword.
                        // Nothing happens when no listener has been set.
                        if(onItemClickJumpListener!=null){
                            onItemClickJumpListener.onItemClick(Integer.parseInt(type),keyWord);
                        }
                    }
                });

            }

            @Override
            public List<String> convertList(List<String> strings) {
                // The adapter never converts a response, because the rows come straight from
                // getNoNetList.
                return null;
            }
        };
    }

    /**
     * This is left empty because the history has no network source.
     */
    @Override
    protected void netLoadDate(String pageIndex, Subscriber<List<String>> subscriber, String keyWord) {

    }

    @Override
    protected List<String> convert2List(List<String> stringList) {
        return null;
    }

    @Override
    protected boolean canLoadMore(List<String> stringList) {
        // The history is shown as one page, so loading more is never offered.
        return false;
    }




    /**
     * Set by the host screen; it stays null until setOnItemClickJumpListener is called.
     */
    private OnItemClickJumpListener onItemClickJumpListener;
    public void setOnItemClickJumpListener(OnItemClickJumpListener onItemClickJumpListener){
        this.onItemClickJumpListener = onItemClickJumpListener;
    }



    /**
     * Maps codes "1" to "5" to display labels, and any other code, including a non-digit, falls
     * back to "吉他谱". "1".trim() and the others are the same plain literals.
     */
    private String convertType(String type) {

        String s = "";

        if ("1".trim().equals(type)) {
            s = "吉他谱";
        } else if ("2".trim().equals(type)) {
            s = "帖子";
        } else if ("3".trim().equals(type)) {
            s = "艺人";
        } else if ("4".trim().equals(type)) {
            s = "视频";
        } else if ("5".trim().equals(type)) {
            s = "歌曲";
        } else {
            s = "吉他谱";
        }
        return s;
    }

    /**
     * Callback that lets the host run the search again, for the saved keyword and type, from a
     * history row.
     */
    public interface OnItemClickJumpListener {
        /**
         *
         * @param type 跳转类型：1吉他谱，2帖子,3艺人,4视频,5歌曲
         * @param value 搜索记录的内容
         */
        public void onItemClick(int type, String value);

    }
}
