/*
 * ButterKnife binder for BindActivity built on the base activity binder. super.bind binds the base
 * fields and yields the unbinder. This class then binds the two edit texts and the register view,
 * and wires register and tv_btn_submit to the activity's register and login methods. Clicks go
 * through DebouncingOnClickListener, which filters rapid repeated taps. The unbinder keeps the
 * clickable views so unbind can detach their listeners and null the fields.
 */
package net.branoza.mobile.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class BindActivity$$ViewBinder<T extends BindActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast needs super.bind to return the unbinder from createUnbinder, which is overridden
    // below to build this subclass.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'mUsernameEdit'");
    target.mUsernameEdit = finder.castView(view, R.id.et_username, "field 'mUsernameEdit'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'mPasswordEdit'");
    target.mPasswordEdit = finder.castView(view, R.id.et_pwd, "field 'mPasswordEdit'");
    view = finder.findRequiredView(source, R.id.register, "field 'register' and method 'register'");
    target.register = view;
    // Kept on the unbinder so unbind can remove the listener even after the target's field is
    // nulled.
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.register();
      }
    });
    // The submit view has only a click binding and no field, so the unbinder holds the only
    // reference to it.
    view = finder.findRequiredView(source, R.id.tv_btn_submit, "method 'login'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.login();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View registerView;
    View submitView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Base bindings are cleared first, then this class's fields and listeners.
      super.unbind(target);
      target.mUsernameEdit = null;
      target.mPasswordEdit = null;
      // Removing the listeners stops the views from calling into the activity after unbinding.
      registerView.setOnClickListener(null);
      target.register = null;
      submitView.setOnClickListener(null);
    }
  }
}
