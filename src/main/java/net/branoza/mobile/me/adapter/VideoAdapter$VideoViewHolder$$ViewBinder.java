/*
 * Binds the three views of a video row to the holder's fields: the background image, the info text
 * and the container. It returns an InnerUnbinder that nulls them once. Each lookup goes through
 * the Finder by id and is cast to the field's type.
 */
package net.branoza.mobile.me.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoAdapter$VideoViewHolder$$ViewBinder<T extends VideoAdapter.VideoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups, so a failing lookup leaves earlier fields set and returns
    // nothing.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imageView_bg, "field 'imageViewBg'");
    target.imageViewBg = finder.castView(view, R.id.imageView_bg, "field 'imageViewBg'");
    view = finder.findRequiredView(source, R.id.textView_info, "field 'textViewInfo'");
    target.textViewInfo = finder.castView(view, R.id.textView_info, "field 'textViewInfo'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoAdapter.VideoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Works only once: target is nulled after the first unbind, so a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind assigned.
     */
    protected void unbind(T target) {
      target.imageViewBg = null;
      target.textViewInfo = null;
      target.contentView = null;
    }
  }
}
