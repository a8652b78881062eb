/*
 * Shows video entries as cards, each with a thumbnail that Glide loads from purl and a title.
 * setData copies the videos found at tabDetailData.tab.videos.videos, and skips the copy when any
 * link in that chain is null. A click animates the card's translationZ from 20 to 0, then opens
 * VideoContentActivity with the video's vid and subject. Like the other adapters, setData does not
 * notify the RecyclerView.
 */
package net.branoza.mobile.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.branoza.mobile.R;
import net.branoza.mobile.tab.domain.TabDetailData;
import net.branoza.mobile.tab.domain.VideosEntity;
import net.branoza.mobile.video.activity.VideoContentActivity;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<VideoRecyclerViewAdapter.ViewHolder> {

    private List<VideosEntity.VideoInfo> mVideos;
    private Context mContext;

    public VideoRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_video_card, parent, false);
        return new ViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final View view = holder.mView;
        final VideosEntity.VideoInfo videoInfo = mVideos.get(position);
        // Glide loads the thumbnail asynchronously into the recycled ImageView, and replaces any
        // earlier request made for that view.
        Glide.with(mContext)
                .load(videoInfo.purl)
                .into(holder.mAlbum);
        holder.mTitle.setText(videoInfo.vsubject);

        // The listener is set again on every bind, so it captures the videoInfo currently bound to
        // this view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationZ", 20f, 0f);
                animator.addListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        VideoContentActivity.startActivity(mContext, videoInfo.vid, videoInfo.vsubject);
                    }
                });
                animator.start();
            }
        });

    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so this line logs on every layout pass.
        Log.d("guitar","条目个数:"+( mVideos != null ? mVideos.size() : 0));
        return mVideos != null ? mVideos.size() : 0;
    }

    /**
     * isClear true empties the list first. A missing video list then leaves it empty rather than
     * keeping the old rows.
     */
    public void setData(TabDetailData tabDetailData, boolean isClear) {
        if (mVideos == null) {
            mVideos = new ArrayList<>();
        }
        if (isClear) {
            mVideos.clear();
        }
        if (tabDetailData != null && tabDetailData.tab != null && tabDetailData.tab.videos != null && tabDetailData.tab.videos.videos != null) {
            mVideos.addAll(tabDetailData.tab.videos.videos);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public ImageView mAlbum;
        public TextView mTitle;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mAlbum = (ImageView) mView.findViewById(R.id.video_thumb);
            mTitle = (TextView) mView.findViewById(R.id.video_title);

        }
    }
}
