/*
 * Binds the seven views of a TabAdapter thread row to the holder's fields, and clears them again
 * later. bind looks up each view by id through the Finder, casts it to the field's type and stores
 * it on the target. The InnerUnbinder it returns keeps the target so that unbind can null those
 * same seven fields, once.
 */
package net.branoza.mobile.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class TabAdapter$ThreadViewHolder$$ViewBinder<T extends TabAdapter.ThreadViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, so if a required view is missing and the Finder
    // throws, fields assigned earlier stay set and no unbinder reaches the caller.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is only the label the Finder uses when it reports a missing or
    // mistyped view.
    view = finder.findRequiredView(source, R.id.iconImageView_gtp, "field 'iconImageViewGtp'");
    target.iconImageViewGtp = finder.castView(view, R.id.iconImageView_gtp, "field 'iconImageViewGtp'");
    view = finder.findRequiredView(source, R.id.iconImageView_gtp_arrow, "field 'iconImageViewGtpArrow'");
    target.iconImageViewGtpArrow = finder.castView(view, R.id.iconImageView_gtp_arrow, "field 'iconImageViewGtpArrow'");
    view = finder.findRequiredView(source, R.id.nameView_gtp, "field 'nameViewGtp'");
    target.nameViewGtp = finder.castView(view, R.id.nameView_gtp, "field 'nameViewGtp'");
    view = finder.findRequiredView(source, R.id.popularTextView_gtp, "field 'popularTextViewGtp'");
    target.popularTextViewGtp = finder.castView(view, R.id.popularTextView_gtp, "field 'popularTextViewGtp'");
    view = finder.findRequiredView(source, R.id.authView_gtp, "field 'authViewGtp'");
    target.authViewGtp = finder.castView(view, R.id.authView_gtp, "field 'authViewGtp'");
    view = finder.findRequiredView(source, R.id.timeView_gtp, "field 'timeViewGtp'");
    target.timeViewGtp = finder.castView(view, R.id.timeView_gtp, "field 'timeViewGtp'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TabAdapter.ThreadViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once: target is nulled afterwards, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned.
     */
    protected void unbind(T target) {
      target.iconImageViewGtp = null;
      target.iconImageViewGtpArrow = null;
      target.nameViewGtp = null;
      target.popularTextViewGtp = null;
      target.authViewGtp = null;
      target.timeViewGtp = null;
      target.contentView = null;
    }
  }
}
