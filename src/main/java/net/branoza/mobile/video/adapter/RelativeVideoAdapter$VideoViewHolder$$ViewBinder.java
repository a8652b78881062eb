/*
 * Wires each view field of a RelativeVideoAdapter.VideoViewHolder to the child view with the
 * matching id in an inflated row. It returns an unbinder that later clears those fields. bind
 * looks up all ten views in a fixed order before it returns. The unbinder holds the holder until
 * unbind is called, which may happen only once.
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

public class RelativeVideoAdapter$VideoViewHolder$$ViewBinder<T extends RelativeVideoAdapter.VideoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is only handed back after every lookup has
    // succeeded; a failing lookup throws out of bind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the field text when the id is absent from
    // source, so a layout lacking any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.video_icon, "field 'mVideoIcon'");
    // castView converts to the field's declared type; the id and field text only serve its error
    // message.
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
    // This field and mVideoBottomDivider are declared as plain View, so the found view is stored
    // without a cast.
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

  /**
   * Subclasses may override this to supply an unbinder that also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RelativeVideoAdapter.VideoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails because target was cleared on the first, so the holder's fields are
      // nulled only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops each of the ten view references set in bind, so the holder no longer keeps the row's
     * views reachable.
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
