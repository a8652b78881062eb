/*
 * Binds a SearchView's three view fields from a source and hooks the search button and drag icon
 * to target.onClick. The click listeners are debouncing, so rapid repeat taps are filtered. bind
 * returns an unbinder that holds the two clickable views and, on unbind, clears the fields and
 * removes both listeners.
 */
package net.branoza.mobile.widget.seachModel;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class SearchView$$ViewBinder<T extends SearchView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, and the message names the field it was meant
    // for.
    view = finder.findRequiredView(source, R.id.leftView, "field 'leftView'");
    target.leftView = finder.castView(view, R.id.leftView, "field 'leftView'");
    view = finder.findRequiredView(source, R.id.inputView, "field 'inputView'");
    target.inputView = finder.castView(view, R.id.inputView, "field 'inputView'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'searchButton' and method 'onClick'");
    target.searchButton = finder.castView(view, R.id.btn_search, "field 'searchButton'");
    // The button is kept on the unbinder so its listener can be removed after the target field has
    // been cleared.
    unbinder.searchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The drag icon only gets a click listener, with no field on the target.
    view = finder.findRequiredView(source, R.id.iv_drag, "method 'onClick'");
    unbinder.ivDragView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchView> implements Unbinder {
    private T target;

    View searchButtonView;

    View ivDragView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because target was cleared by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the fields and detaches both click listeners.
     */
    protected void unbind(T target) {
      target.leftView = null;
      target.inputView = null;
      searchButtonView.setOnClickListener(null);
      target.searchButton = null;
      ivDragView.setOnClickListener(null);
    }
  }
}
