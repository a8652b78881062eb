/*
 * Looks up the views that BaseActivity's shell layout must contain and assigns them to the
 * activity's title, title container and base layout fields. It also wires the back button to the
 * activity's onClick. bind does every lookup in one pass and returns an InnerUnbinder that
 * remembers the back button. Calling unbind on it clears those fields and the click listener, and
 * a second call throws. Tab activity binders extend this class by overriding createUnbinder and
 * calling super.bind first.
 */
package net.branoza.mobile.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source, so a layout without any of
    // these views fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.common_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.common_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.common_title_container, "field 'mTitleViewContainer'");
    target.mTitleViewContainer = finder.castView(view, R.id.common_title_container, "field 'mTitleViewContainer'");
    view = finder.findRequiredView(source, R.id.ly_base, "field 'lyBase'");
    target.lyBase = finder.castView(view, R.id.ly_base, "field 'lyBase'");
    // The back button is kept only in the unbinder so that unbind can detach its listener, because
    // no activity field holds it.
    view = finder.findRequiredView(source, R.id.common_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Each click is forwarded to the activity's onClick, which finishes the activity unless a
        // subclass overrides it.
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclass binders override this so that super.bind builds their own unbinder type, which then
   * also clears their extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  public static class InnerUnbinder<T extends BaseActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target doubles as the bound flag: it becomes null after the first unbind, so any later
      // call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleView = null;
      target.mTitleViewContainer = null;
      target.lyBase = null;

      backView.setOnClickListener(null);
    }
  }
}
