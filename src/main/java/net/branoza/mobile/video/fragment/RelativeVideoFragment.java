/*
 * Lists the album's videos and the related search videos in a vertical RecyclerView. Both lists
 * are created at construction and shared with the adapter. updateView replaces their contents in
 * place and then notifies the adapter, and initViewData attaches the adapter once the view is
 * bound.
 */
package net.branoza.mobile.video.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.home.domain.SearchVideoItem;
import net.branoza.mobile.video.adapter.RelativeVideoAdapter;
import net.branoza.mobile.video.domain.AlbumVideoItem;

public class RelativeVideoFragment extends BaseFragment {
    private List<AlbumVideoItem> mAlbumvideos=new ArrayList<>();
    private List<SearchVideoItem> mRelatevideos=new ArrayList<>();
    private RelativeVideoAdapter mAdapter;
    {
        mAdapter=new RelativeVideoAdapter(mAlbumvideos,mRelatevideos);
    }
    @BindView(R.id.relative_video_recyclerView)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_relative_video;
    }

    @Override
    protected void initViewData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void loadData() {

    }

    public static RelativeVideoFragment getInstance() {
        return new RelativeVideoFragment();
    }

    public void updateView(List<AlbumVideoItem> albumvideos, List<SearchVideoItem> relatevideos) {
        // Each list is emptied first, so a null argument leaves that list empty instead of showing
        // stale items.
        mAlbumvideos.clear();
        if(albumvideos!=null){
            mAlbumvideos.addAll(albumvideos);
        }
        mRelatevideos.clear();
        if(relatevideos!=null){
            mRelatevideos.addAll(relatevideos);
        }
        // A full data-set refresh, since both lists may have changed length.
        mAdapter.notifyDataSetChanged();
    }
}
