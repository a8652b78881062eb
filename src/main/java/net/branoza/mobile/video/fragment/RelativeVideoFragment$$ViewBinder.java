/*
 * Binds RelativeVideoFragment's list: bind finds the view with id relative_video_recyclerView,
 * casts it into mRecyclerView and returns an InnerUnbinder that keeps the target. unbind nulls the
 * field and then the target, so a second unbind throws IllegalStateException.
 */
package net.branoza.mobile.video.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class RelativeVideoFragment$$ViewBinder<T extends RelativeVideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required view must exist in the source; the description string names the field in the
    // resulting error.
    view = finder.findRequiredView(source, R.id.relative_video_recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.relative_video_recyclerView, "field 'mRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RelativeVideoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is set to null after the first unbind, which is how a repeated call is detected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;
    }
  }
}
