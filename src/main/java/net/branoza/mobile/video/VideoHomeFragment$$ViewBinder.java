/*
 * Binds VideoHomeFragment's views. bind looks up the recycler view and the refresh layout by id
 * and assigns them to the fragment's fields. It then attaches a debounced click listener to the
 * title container that calls the fragment's onClick. It returns an InnerUnbinder holding the
 * fragment and the container view; the first call to unbind nulls the fields and removes the
 * listener, and a second call throws.
 */
package net.branoza.mobile.video;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoHomeFragment$$ViewBinder<T extends VideoHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_video_home_recycler_view, "field 'mVideoHomeRecyclerView'");
    target.mVideoHomeRecyclerView = finder.castView(view, R.id.fragment_video_home_recycler_view, "field 'mVideoHomeRecyclerView'");
    view = finder.findRequiredView(source, R.id.srfl_content, "field 'srflContent'");
    target.srflContent = finder.castView(view, R.id.srfl_content, "field 'srflContent'");
    view = finder.findRequiredView(source, R.id.common_title_container, "method 'onClick'");
    // The container has no field on the fragment, so the unbinder keeps it here in order to clear
    // its listener later.
    unbinder.commonTitleContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoHomeFragment> implements Unbinder {
    private T target;

    View commonTitleContainer;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after unbinding, so this check rejects a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mVideoHomeRecyclerView = null;
      target.srflContent = null;
      commonTitleContainer.setOnClickListener(null);
    }
  }
}
