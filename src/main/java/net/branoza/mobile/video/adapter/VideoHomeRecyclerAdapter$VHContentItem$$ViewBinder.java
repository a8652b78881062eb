/*
 * Finds the content row's text view (home_page_content) and image view (home_page_icon) in a
 * source and assigns them to subjectTextView and imageView of a VHContentItem. The returned
 * unbinder sets both fields back to null. Both views are required, so a layout lacking either id
 * fails at bind time.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoHomeRecyclerAdapter$VHContentItem$$ViewBinder<T extends net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter.VHContentItem> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_page_content, "field 'subjectTextView'");
    target.subjectTextView = finder.castView(view, R.id.home_page_content, "field 'subjectTextView'");
    // Lookups run in order, so a missing home_page_content fails before home_page_icon is
    // searched.
    view = finder.findRequiredView(source, R.id.home_page_icon, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.home_page_icon, "field 'imageView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.video.adapter.VideoHomeRecyclerAdapter.VHContentItem> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable hook clears the fields before target is dropped, and dropping target makes
      // any later unbind throw.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.subjectTextView = null;
      target.imageView = null;
    }
  }
}
