/*
 * Wires ArewardActivity's six view fields to the views in its layout and routes clicks on the
 * submit view to the activity's submit method. bind finds each required view by id, casts it into
 * the matching field and hands back an unbinder. The unbinder keeps the submit view so that unbind
 * can detach its click listener before clearing every field to null.
 */
package net.branoza.mobile.forum.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class ArewardActivity$$ViewBinder<T extends ArewardActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_paddles, "field 'tvPaddles'");
    target.tvPaddles = finder.castView(view, R.id.tv_paddles, "field 'tvPaddles'");
    view = finder.findRequiredView(source, R.id.et_paddles, "field 'etPaddles'");
    target.etPaddles = finder.castView(view, R.id.et_paddles, "field 'etPaddles'");
    // The description names both the field and the method, and is the text used in the error
    // raised when this view is absent.
    view = finder.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'submit'");
    target.tvBtnSubmit = finder.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'");
    // Kept on the unbinder because the target's field is nulled during unbind, yet the listener
    // still has to be removed from this view.
    unbinder.tvBtnSubmitView = view;
    // Debounced, so a rapid second tap is dropped rather than calling submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.rcy_content, "field 'rcyContent'");
    target.rcyContent = finder.castView(view, R.id.rcy_content, "field 'rcyContent'");
    view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArewardActivity> implements Unbinder {
    private T target;

    View tvBtnSubmitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; the target is nulled right after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvPaddles = null;
      target.etPaddles = null;
      tvBtnSubmitView.setOnClickListener(null);
      target.tvBtnSubmit = null;
      target.etContent = null;
      target.rcyContent = null;
      target.lyContent = null;
    }
  }
}
