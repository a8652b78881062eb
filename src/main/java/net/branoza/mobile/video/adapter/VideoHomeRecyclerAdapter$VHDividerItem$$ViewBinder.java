/*
 * Binds the divider row's tv_items_type view to typeTextView of a VHDividerItem and returns an
 * unbinder that sets that field to null again.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoHomeRecyclerAdapter$VHDividerItem$$ViewBinder<T extends net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter.VHDividerItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_items_type, "field 'typeTextView'");
    // castView casts the found view to the field's type, here TextView, which is inferred from the
    // assignment.
    target.typeTextView = finder.castView(view, R.id.tv_items_type, "field 'typeTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter.VHDividerItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target after the first unbind turns a second call into an IllegalStateException
      // instead of a silent no-op.
      target = null;
    }

    protected void unbind(T target) {
      target.typeTextView = null;
    }
  }
}
