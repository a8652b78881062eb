/*
 * Wires each of the ten views of a video row to the matching field of the video holder and returns
 * an unbinder that nulls those same ten fields. Each view is found in the source view by resource
 * id. Most results are cast to the field's declared type, while the two fields typed as plain View
 * take the found view directly. The unbinder works once: unbind clears the fields and then drops
 * its target, so any later call throws.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class AlbumVideoAdapter$VideoViewHolder$$ViewBinder<T extends AlbumVideoAdapter.VideoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the target from the start and is handed back only after every lookup has
    // assigned its field.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.video_icon, "field 'mVideoIcon'");
    target.mVideoIcon = finder.castView(view, R.id.video_icon, "field 'mVideoIcon'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'mVideoTitle'");
    target.mVideoTitle = finder.castView(view, R.id.video_title, "field 'mVideoTitle'");
    view = finder.findRequiredView(source, R.id.video_comment_container, "field 'mCommentContainer'");
    target.mCommentContainer = finder.castView(view, R.id.video_comment_container, "field 'mCommentContainer'");
    view = finder.findRequiredView(source, R.id.video_comment_number, "field 'mVideoCommentNumber'");
    target.mVideoCommentNumber = finder.castView(view, R.id.video_comment_number, "field 'mVideoCommentNumber'");
    view = finder.findRequiredView(source, R.id.video_time, "field 'mVideoTime'");
    target.mVideoTime = finder.castView(view, R.id.video_time, "field 'mVideoTime'");
    view = finder.findRequiredView(source, R.id.video_title_container, "field 'mVideoTittleContainer'");
    // The title container field is declared as a plain View, so the found view is stored without a
    // cast. The divider below is handled the same way.
    target.mVideoTittleContainer = view;
    view = finder.findRequiredView(source, R.id.video_title_text, "field 'mVideoTitleText'");
    target.mVideoTitleText = finder.castView(view, R.id.video_title_text, "field 'mVideoTitleText'");
    view = finder.findRequiredView(source, R.id.video_more, "field 'mVideoMore'");
    target.mVideoMore = finder.castView(view, R.id.video_more, "field 'mVideoMore'");
    view = finder.findRequiredView(source, R.id.video_bottom_divider, "field 'mVideoBottomDivider'");
    target.mVideoBottomDivider = view;
    view = finder.findRequiredView(source, R.id.video_content_container, "field 'mContentContainer'");
    target.mContentContainer = finder.castView(view, R.id.video_content_container, "field 'mContentContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AlbumVideoAdapter.VideoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first clear, so repeated unbinding is rejected here instead
      // of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The fields cleared here must match the ten assigned in bind. A field left out would keep
     * referencing its view after unbinding.
     */
    protected void unbind(T target) {
      target.mVideoIcon = null;
      target.mVideoTitle = null;
      target.mCommentContainer = null;
      target.mVideoCommentNumber = null;
      target.mVideoTime = null;
      target.mVideoTittleContainer = null;
      target.mVideoTitleText = null;
      target.mVideoMore = null;
      target.mVideoBottomDivider = null;
      target.mContentContainer = null;
    }
  }
}
