/*
 * Binds the header row's pager (vp_video_top) and page indicator (indicator) to viewPager and
 * indicator of a VHHeadItem, and the unbinder later clears both. It uses the same vp_video_top id
 * as the adapter-level binder. However, it searches whatever source the header passes, which is
 * the header's own item view.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoHomeRecyclerAdapter$VHHeadItem$$ViewBinder<T extends net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter.VHHeadItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_video_top, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_video_top, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    // The indicator field is an InfiniteCirclePageIndicator, so the found view must be of that
    // class for the cast to succeed.
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter.VHHeadItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
      target.indicator = null;
    }
  }
}
