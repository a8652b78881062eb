/*
 * Binds the eight views of a piano list row into a PianoViewHolder's fields. Each id is required,
 * and Finder raises an error naming the field when one is missing. The returned unbinder holds the
 * holder until unbind nulls every field; a second unbind throws.
 */
package net.branoza.mobile.me.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class PianoAdapter$PianoViewHolder$$ViewBinder<T extends PianoAdapter.PianoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built first through a protected factory, so a subclass can return an
    // extended unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string describes the field in the error raised if iv_icon is absent from the row layout.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iconImageView_gtp_arrow, "field 'iconImageViewGtpArrow'");
    target.iconImageViewGtpArrow = finder.castView(view, R.id.iconImageView_gtp_arrow, "field 'iconImageViewGtpArrow'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_theme_account, "field 'tvThemeAccount'");
    target.tvThemeAccount = finder.castView(view, R.id.tv_theme_account, "field 'tvThemeAccount'");
    view = finder.findRequiredView(source, R.id.tv_flow_account, "field 'tvFlowAccount'");
    target.tvFlowAccount = finder.castView(view, R.id.tv_flow_account, "field 'tvFlowAccount'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PianoAdapter.PianoViewHolder> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws IllegalStateException instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // After this the unbinder holds no reference to the holder, and any later unbind call fails.
      target = null;
    }

    /**
     * Only fields are nulled here, since this binder attaches no listeners.
     */
    protected void unbind(T target) {
      target.ivIcon = null;
      target.iconImageViewGtpArrow = null;
      target.tvTitle = null;
      target.tvThemeAccount = null;
      target.tvFlowAccount = null;
      target.tvAuthor = null;
      target.tvTime = null;
      target.contentView = null;
    }
  }
}
