/*
 * Binds VideoContentActivity's six views by id after the base binder has bound its own, and routes
 * clicks on the share button to the activity's onClick. The unbinder keeps the share button view
 * so that unbind can remove that listener. unbind runs the base unbind first, then clears the
 * listener and sets every field this binder bound to null.
 */
package net.branoza.mobile.video.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;
import net.branoza.mobile.video.view.VideoCommentReplyView;
import net.branoza.mobile.video.view.VideoPlayerView;

public class VideoContentActivity$$ViewBinder<T extends VideoContentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds only when the base bind builds its unbinder through createUnbinder, which
    // here returns this file's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tl_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_tab, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.view_video_player, "field 'mVideoPlayerView'");
    target.mVideoPlayerView = finder.castView(view, R.id.view_video_player, "field 'mVideoPlayerView'");
    view = finder.findRequiredView(source, R.id.view_reply, "field 'mVideoCommentReplyView'");
    target.mVideoCommentReplyView = finder.castView(view, R.id.view_reply, "field 'mVideoCommentReplyView'");
    // The share button is looked up once and serves as both the field and the click target. The
    // description names both uses, so a missing view reports each of them.
    view = finder.findRequiredView(source, R.id.common_share, "field 'mShareButton' and method 'onClick'");
    target.mShareButton = finder.castView(view, R.id.common_share, "field 'mShareButton'");
    unbinder.view2131230876 = view;
    // DebouncingOnClickListener lets through only the first of several clicks that arrive in quick
    // succession, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.common_title_container, "field 'mViewContainerTitle'");
    target.mViewContainerTitle = finder.castView(view, R.id.common_title_container, "field 'mViewContainerTitle'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoContentActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Set by bind to the share button so unbind can reach it even after the activity's field has
     * been cleared.
     */
    View view2131230876;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mTabLayout = null;
      target.mViewPager = null;
      target.mVideoPlayerView = null;
      target.mVideoCommentReplyView = null;
      // Removing the listener drops the view's reference to the anonymous listener, which in turn
      // holds the activity.
      view2131230876.setOnClickListener(null);
      target.mShareButton = null;
      target.mViewContainerTitle = null;
    }
  }
}
