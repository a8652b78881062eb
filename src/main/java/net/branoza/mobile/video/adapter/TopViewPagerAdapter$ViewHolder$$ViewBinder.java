/*
 * Finds the image and subject views of a TopViewPagerAdapter.ViewHolder in a page view and returns
 * an unbinder that clears them again. Each lookup fails with the field text if its id is missing
 * or the view has the wrong type.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class TopViewPagerAdapter$ViewHolder$$ViewBinder<T extends TopViewPagerAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is returned only after both lookups succeed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'subjectTextView'");
    target.subjectTextView = finder.castView(view, R.id.tv_subject, "field 'subjectTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TopViewPagerAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once; a second call throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imageView = null;
      target.subjectTextView = null;
    }
  }
}
