/*
 * ButterKnife binder for LoginActivity built on the base activity binder. After super.bind it
 * binds the username, password and submit fields. It wires the submit view to login and qqLogin to
 * onClick through debouncing listeners that filter rapid repeated taps. The unbinder keeps both
 * clickable views so unbind can remove their listeners after clearing the base bindings.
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast needs super.bind to return the unbinder from createUnbinder, which is overridden
    // below to build this subclass.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // One lookup serves both the tvBtnSubmit field and the login click binding.
    view = finder.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'login'");
    target.tvBtnSubmit = finder.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.login();
      }
    });
    // qqLogin has only a click binding and no field, so the unbinder holds the only reference
    // needed to clear its listener.
    view = finder.findRequiredView(source, R.id.qqLogin, "method 'onClick'");
    unbinder.qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View qqLoginView;
    View submitView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base bindings are cleared first, then this class's fields and listeners.
      super.unbind(target);
      target.etUsername = null;
      target.etPwd = null;
      submitView.setOnClickListener(null);
      target.tvBtnSubmit = null;
      qqLoginView.setOnClickListener(null);
    }
  }
}
