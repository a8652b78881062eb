/*
 * Looks up the view with id vp_video_top in a source and stores it in the adapter's mTopViewPager
 * field. It returns an unbinder that later clears that field, so bind must come before unbind.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoHomeRecyclerAdapter$$ViewBinder<T extends net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name goes into the error raised when the source has no view with this id.
    view = finder.findRequiredView(source, R.id.vp_video_top, "field 'mTopViewPager'");
    target.mTopViewPager = finder.castView(view, R.id.vp_video_top, "field 'mTopViewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so the bindings can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTopViewPager = null;
    }
  }
}
