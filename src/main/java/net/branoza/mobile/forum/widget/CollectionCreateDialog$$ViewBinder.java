/*
 * Wires the views of CollectionCreateDialog to its fields once its layout is set. bind looks up
 * each id in the source, casts the view and stores it on the target. It also routes clicks on the
 * submit button to target.submit through a debouncing click listener. The returned InnerUnbinder
 * keeps the button view so that unbind can detach that listener and null every bound field.
 */
package net.branoza.mobile.forum.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class CollectionCreateDialog$$ViewBinder<T extends CollectionCreateDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_collection_name, "field 'etCollectionName'");
    target.etCollectionName = finder.castView(view, R.id.et_collection_name, "field 'etCollectionName'");
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // has the wrong type; the quoted string names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'submit'");
    target.tvBtnSubmit = finder.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'");
    unbinder.tvBtnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CollectionCreateDialog> implements Unbinder {
    private T target;

    /**
     * Kept on the unbinder so the click listener can be cleared on this view without reading the
     * target's fields.
     */
    View tvBtnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is rejected, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etCollectionName = null;
      tvBtnSubmitView.setOnClickListener(null);
      target.tvBtnSubmit = null;
      target.lyContent = null;
    }
  }
}
