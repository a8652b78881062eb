/*
 * Binds the seven views of a ThreadAdapter thread row to the holder's fields, and clears them
 * again on unbind. bind fetches each required view by id through the Finder, casts it to the field
 * type and assigns it. The InnerUnbinder it returns holds the target until unbind nulls the same
 * fields.
 */
package net.branoza.mobile.me.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class ThreadAdapter$ThreadViewHolder$$ViewBinder<T extends ThreadAdapter.ThreadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first, so a Finder failure partway through leaves earlier fields assigned and
    // returns no unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.holdTypeView, "field 'holdTypeView'");
    target.holdTypeView = finder.castView(view, R.id.holdTypeView, "field 'holdTypeView'");
    view = finder.findRequiredView(source, R.id.threadTitleView, "field 'threadTitleView'");
    target.threadTitleView = finder.castView(view, R.id.threadTitleView, "field 'threadTitleView'");
    view = finder.findRequiredView(source, R.id.messageView, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.messageView, "field 'messageView'");
    view = finder.findRequiredView(source, R.id.lookTimeView, "field 'lookTimeView'");
    target.lookTimeView = finder.castView(view, R.id.lookTimeView, "field 'lookTimeView'");
    view = finder.findRequiredView(source, R.id.replyView, "field 'replyView'");
    target.replyView = finder.castView(view, R.id.replyView, "field 'replyView'");
    view = finder.findRequiredView(source, R.id.authView, "field 'authView'");
    target.authView = finder.castView(view, R.id.authView, "field 'authView'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only between bind and the first unbind call.
   */
  protected static class InnerUnbinder<T extends ThreadAdapter.ThreadViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Keep in step with bind: every field assigned there is cleared here.
     */
    protected void unbind(T target) {
      target.holdTypeView = null;
      target.threadTitleView = null;
      target.messageView = null;
      target.lookTimeView = null;
      target.replyView = null;
      target.authView = null;
      target.contentView = null;
    }
  }
}
