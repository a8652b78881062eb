/*
 * Shows a vertical list through an adapter that is created with the fragment itself, so
 * updateQiupus can pass tabs and items to it at any time. initViewData attaches that same adapter
 * to the bound RecyclerView.
 */
package net.branoza.mobile.song.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.song.adapter.QiupuRecyclerViewAdapter;
import net.branoza.mobile.song.domain.QiupuItem;
import net.branoza.mobile.video.domain.RelativeTab;

public class TabQiupuListFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    private QiupuRecyclerViewAdapter mAdapter;

    public TabQiupuListFragment() {
        // The adapter is built in the constructor, not with the view, so updateQiupus never meets
        // a null adapter, even before initViewData has run.
        mAdapter = new QiupuRecyclerViewAdapter();
    }

    public static TabQiupuListFragment getInstance(){
        return new TabQiupuListFragment();
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initViewData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setViewListener() {

    }

    public void updateQiupus(List<RelativeTab> tabs, List<QiupuItem> qiupus){
        // Passes both lists straight to the adapter without touching mRecyclerView.
        mAdapter.update(tabs, qiupus);
    }
}
