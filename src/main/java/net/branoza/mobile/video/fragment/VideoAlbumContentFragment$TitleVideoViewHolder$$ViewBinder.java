/*
 * Binds the two text views of the album title header: bind finds video_info_text and tv_more in
 * the source, casts them into mTitleView and mMoreTextView, and returns an InnerUnbinder holding
 * the holder. unbind nulls both fields, then the target, so calling it twice throws.
 */
package net.branoza.mobile.video.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoAlbumContentFragment$TitleVideoViewHolder$$ViewBinder<T extends VideoAlbumContentFragment.TitleVideoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both views are required, so a layout lacking either id fails here.
    view = finder.findRequiredView(source, R.id.video_info_text, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.video_info_text, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mMoreTextView'");
    target.mMoreTextView = finder.castView(view, R.id.tv_more, "field 'mMoreTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoAlbumContentFragment.TitleVideoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared below after the first unbind; reaching this with null means unbind
      // was called twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleView = null;
      target.mMoreTextView = null;
    }
  }
}
