/*
 * Binds the track view and play handle of TabPlayProgressBarView from a source, and returns an
 * unbinder that nulls both. No listeners are set here: the view attaches the handle's touch
 * listener itself, so unbind leaves that listener in place.
 */
package net.branoza.mobile.tab.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class TabPlayProgressBarView$$ViewBinder<T extends TabPlayProgressBarView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.v_base, "field 'vBase'");
    target.vBase = view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TabPlayProgressBarView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeat call throws, since target was already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.vBase = null;
      target.ivPlay = null;
    }
  }
}
