/*
 * Binds the six views of a thread row holder (content layout, type badge, title, popular label,
 * author and time) to its fields and returns an unbinder that clears them. bind finds each
 * required view by id in source, casts it to the field's type and stores it on the target.
 * InnerUnbinder keeps the target until unbind sets every bound field to null.
 */
package net.branoza.mobile.collection.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class CollectionThreadAdapter$TabListViewHolder$$ViewBinder<T extends CollectionThreadAdapter.TabListViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.contentView, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.contentView, "field 'lyContent'");
    // tvIcon is declared as a TextView, so the view under this id must be a TextView for the cast
    // to succeed.
    view = finder.findRequiredView(source, R.id.iconImageView_gtp, "field 'tvIcon'");
    target.tvIcon = finder.castView(view, R.id.iconImageView_gtp, "field 'tvIcon'");
    view = finder.findRequiredView(source, R.id.nameView_gtp, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.nameView_gtp, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.popularTextView_gtp, "field 'popular'");
    target.popular = finder.castView(view, R.id.popularTextView_gtp, "field 'popular'");
    view = finder.findRequiredView(source, R.id.authView_gtp, "field 'tvArtist'");
    target.tvArtist = finder.castView(view, R.id.authView_gtp, "field 'tvArtist'");
    view = finder.findRequiredView(source, R.id.timeView_gtp, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.timeView_gtp, "field 'tvTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CollectionThreadAdapter.TabListViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.lyContent = null;
      target.tvIcon = null;
      target.tvTitle = null;
      target.popular = null;
      target.tvArtist = null;
      // All six fields are cleared here, matching the six assigned in bind.
      target.tvTime = null;
    }
  }
}
