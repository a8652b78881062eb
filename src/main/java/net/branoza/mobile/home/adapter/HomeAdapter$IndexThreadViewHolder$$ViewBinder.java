/*
 * Connects a HomeAdapter.IndexThreadViewHolder to its layout: bind finds the required
 * thread_container view in source, casts it into mThreadContainer and returns an InnerUnbinder
 * holding the holder. Calling unbind nulls that field and then drops the holder reference, so the
 * unbinder works only once.
 */
package net.branoza.mobile.home.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class HomeAdapter$IndexThreadViewHolder$$ViewBinder<T extends HomeAdapter.IndexThreadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.thread_container, "field 'mThreadContainer'");
    target.mThreadContainer = finder.castView(view, R.id.thread_container, "field 'mThreadContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeAdapter.IndexThreadViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; a second call throws rather than silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mThreadContainer = null;
    }
  }
}
