/*
 * Binds the title row holder's two text views by finding each in the given source view by resource
 * id and casting it to the field's type. It returns an unbinder that later nulls the same two
 * fields. bind must run before the holder uses the fields, and the returned unbinder clears them
 * only once.
 */
package net.branoza.mobile.video.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class AlbumVideoAdapter$TitleVideoViewHolder$$ViewBinder<T extends AlbumVideoAdapter.TitleVideoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so that it holds the target. It is returned only after both
    // fields are set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.video_info_text, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.video_info_text, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'mMoreTextView'");
    target.mMoreTextView = finder.castView(view, R.id.tv_more, "field 'mMoreTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AlbumVideoAdapter.TitleVideoViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is nulled, so a second call reaches this check and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This hook must clear every field that bind assigns. A field left out would keep its view
     * after unbinding.
     */
    protected void unbind(T target) {
      target.mTitleView = null;
      target.mMoreTextView = null;
    }
  }
}
