/*
 * Wires ThreadReplyActivity's message field, submit button and photo group into the target after
 * the base class's bindings, and routes submit clicks to submitReply through a debouncing
 * listener. The returned InnerUnbinder keeps the submit view so that unbind can detach its
 * listener and clear the three fields after the base unbind runs.
 */
package net.branoza.mobile.forum.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;

public class ThreadReplyActivity$$ViewBinder<T extends net.branoza.mobile.forum.activity.ThreadReplyActivity> extends net.branoza.mobile.common.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    // One view serves both the field and the click method, so the description names both for the
    // lookup's error message.
    view = finder.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'submitReply'");
    target.tvBtnSubmit = finder.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'");
    // Kept on the unbinder so unbind can remove the click listener later.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitReply();
      }
    });
    view = finder.findRequiredView(source, R.id.pcg_imgs, "field 'pcgImgs'");
    target.pcgImgs = finder.castView(view, R.id.pcg_imgs, "field 'pcgImgs'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.forum.activity.ThreadReplyActivity> extends net.branoza.mobile.common.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View submitView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base unbind runs first, then this class detaches the submit listener and nulls each
     * field it set in bind.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.etMessage = null;
      submitView.setOnClickListener(null);
      target.tvBtnSubmit = null;
      target.pcgImgs = null;
    }
  }
}
