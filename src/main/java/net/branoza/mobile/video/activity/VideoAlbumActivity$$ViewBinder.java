/*
 * Binds the album screen's views to VideoAlbumActivity's fields after the base binder has bound
 * its own, and clears them again on unbind. bind looks each view up by id, casts it to the field's
 * type and returns the base unbinder. That unbinder's unbind runs the base unbind first and then
 * sets the five fields to null, so the activity stops holding those views.
 */
package net.branoza.mobile.video.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;
import net.branoza.mobile.video.view.VideoCommentReplyView;

public class VideoAlbumActivity$$ViewBinder<T extends VideoAlbumActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds only when the base bind builds its unbinder through createUnbinder, which
    // here returns this file's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A required lookup fails with an error naming the quoted field when the layout lacks the id.
    // castView then fails the same way when the view is not of the field's type, so a layout
    // mismatch shows up at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.tl_tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tl_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_tab, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.vp_tab, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_head, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tv_subject, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.view_reply, "field 'mVideoCommentReplyView'");
    target.mVideoCommentReplyView = finder.castView(view, R.id.view_reply, "field 'mVideoCommentReplyView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoAlbumActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base fields are cleared before this class's own. Any field added to bind must also be
     * nulled here.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.mTabLayout = null;
      target.mViewPager = null;
      target.mImageView = null;
      target.mTitleTextView = null;
      target.mVideoCommentReplyView = null;
    }
  }
}
