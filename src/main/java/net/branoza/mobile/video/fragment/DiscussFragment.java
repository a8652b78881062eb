/*
 * Shows a video's comments in a vertical RecyclerView. The adapter is built once during field
 * initialization around the mComments list. updateDiscuss later refills that same list and passes
 * the album and video info to the adapter, and the four-argument form then sets header visibility.
 * initViewData attaches the adapter, so it needs mRecyclerView already bound.
 */
package net.branoza.mobile.video.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseFragment;
import net.branoza.mobile.video.adapter.DiscussAdapter;
import net.branoza.mobile.video.domain.AlbumData;
import net.branoza.mobile.video.domain.CommentItem;
import net.branoza.mobile.video.domain.VideoContentInfo;

/**
 * 评论
 */

public class DiscussFragment extends BaseFragment {
    private AlbumData mAlbum;
    private VideoContentInfo mVideoinfo;
    /**
     * Created here so the adapter below receives a non-null list object.
     */
    private List<CommentItem> mComments=new ArrayList<>();
    /**
     * Field initializers run in textual order, so mAlbum and mVideoinfo are still null here; only
     * mComments exists yet.
     */
    private DiscussAdapter mAdapter=new DiscussAdapter(mAlbum,mVideoinfo,mComments);

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discuss;
    }

    public static DiscussFragment getInstance() {
        return new DiscussFragment();
    }

    @Override
    protected void initViewData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void loadData() {

    }

    public void updateDiscuss(AlbumData album, VideoContentInfo videoinfo,
                               List<CommentItem> comments) {
        mAlbum = album;
        mVideoinfo = videoinfo;
        // Cleared and refilled in place, not reassigned, so the list object given to the adapter's
        // constructor receives the new comments; a null or empty argument leaves it empty.
        mComments.clear();
        if(comments!=null && !comments.isEmpty()){
            mComments.addAll(comments);
        }
        // The adapter gets the new album and video info here, because the values it was built with
        // were null.
        mAdapter.update(mAlbum,mVideoinfo);
    }

    public void updateDiscuss(AlbumData album, VideoContentInfo videoinfo,
                               List<CommentItem> comments,boolean headerVisible) {
        updateDiscuss(album,videoinfo,comments);
        // Runs after the three-argument update, so header visibility is applied on top of the new
        // data.
        mAdapter.setHeaderVisible(headerVisible);
    }
}
