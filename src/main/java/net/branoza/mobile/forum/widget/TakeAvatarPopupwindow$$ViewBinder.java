/*
 * Finds the cameral, album and cancel text views in a source view by id and stores them on a
 * TakeAvatarPopupwindow target. It returns an unbinder that later sets all three fields to null.
 * The unbinder keeps the target only until its first unbind; after that the reference is cleared,
 * so a repeated unbind throws IllegalStateException rather than clearing fields twice.
 */
package net.branoza.mobile.forum.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class TakeAvatarPopupwindow$$ViewBinder<T extends TakeAvatarPopupwindow> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cameral, "field 'cameral'");
    target.cameral = finder.castView(view, R.id.cameral, "field 'cameral'");
    view = finder.findRequiredView(source, R.id.album, "field 'album'");
    target.album = finder.castView(view, R.id.album, "field 'album'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TakeAvatarPopupwindow> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.cameral = null;
      target.album = null;
      target.cancel = null;
    }
  }
}
