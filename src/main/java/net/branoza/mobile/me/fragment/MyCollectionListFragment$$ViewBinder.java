/*
 * Binds the fragment's two view fields. bind finds the required views R.id.rv_content and
 * R.id.srl_content in source, casts them into rvContent and srlContent, and returns an
 * InnerUnbinder. That unbinder's unbind nulls both fields and then drops its target, so it works
 * only once.
 */
package net.branoza.mobile.me.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class MyCollectionListFragment$$ViewBinder<T extends net.branoza.mobile.me.fragment.MyCollectionListFragment>
  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {


    View view;
    InnerUnbinder<T> unbinder = createUnbinder(target);
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.srl_content, "field 'srlContent'");
    target.srlContent = finder.castView(view, R.id.srl_content, "field 'srlContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.me.fragment.MyCollectionListFragment>
      implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared last so the unbinder no longer holds the fragment.
      target = null;
    }

    protected void unbind(T target) {
      target.rvContent = null;
      target.srlContent = null;
    }
  }
}
