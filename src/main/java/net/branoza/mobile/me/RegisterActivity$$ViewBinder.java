/*
 * Connects RegisterActivity's view fields and click handlers to the views in its layout, and
 * undoes that on unbind. bind first runs the base class binding. It then looks up each required
 * view by id and casts it into the matching target field. For the submit and send-SMS views it
 * also installs debouncing click listeners that call the target's submit and sendSmsCode. Those
 * two views are stored in InnerUnbinder, whose unbind clears their listeners and nulls every field
 * that bind set.
 */
package net.branoza.mobile.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The description string names the field and method, and it only describes the view in the
    // lookup's error when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'submit'");
    target.tvBtnSubmit = finder.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'");
    // Kept on the unbinder because unbind needs the view itself to remove the listener, even after
    // the target field has been nulled.
    unbinder.viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_sms, "field 'tvSms'");
    target.tvSms = finder.castView(view, R.id.tv_sms, "field 'tvSms'");
    view = finder.findRequiredView(source, R.id.tv_btn_send_sms, "field 'tvBtnSendSms' and method 'sendSmsCode'");
    target.tvBtnSendSms = finder.castView(view, R.id.tv_btn_send_sms, "field 'tvBtnSendSms'");
    unbinder.viewSendSms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendSmsCode();
      }
    });
    view = finder.findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'");
    target.etSmsCode = finder.castView(view, R.id.et_sms_code, "field 'etSmsCode'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View viewSubmit;
    View viewSendSms;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base cleanup runs first. Then each listener set in bind is removed and each field bind
     * assigned is set to null, so the activity keeps no view references.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      viewSubmit.setOnClickListener(null);
      target.tvBtnSubmit = null;
      target.etPhone = null;
      target.tvSms = null;
      viewSendSms.setOnClickListener(null);
      target.tvBtnSendSms = null;
      target.etSmsCode = null;
      target.etUsername = null;
      target.etPwd = null;
    }
  }
}
