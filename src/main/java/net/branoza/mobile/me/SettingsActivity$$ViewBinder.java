/*
 * Binds SettingsActivity's views and click handlers. bind first lets the parent binder bind its
 * part and return the unbinder. It then looks up each required view by id, casts it into the
 * activity's field, and attaches a debounced click listener for the logout, suggestions, support,
 * about-us and recharge rows. The views that carry listeners are stored on the unbinder, so that
 * unbind can detach the listeners and null the activity's fields.
 */
package net.branoza.mobile.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The cast expects the parent's unbinder to be this class's InnerUnbinder, which
    // createUnbinder below returns. Any other type would throw ClassCastException here.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // The description string names the field and the method, and it appears in the error raised
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_btn_logout, "field 'tvBtnLogout' and method 'logout'");
    target.tvBtnLogout = finder.castView(view, R.id.tv_btn_logout, "field 'tvBtnLogout'");
    // The view is kept on the unbinder so its click listener can be removed in unbind.
    unbinder.logoutView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one is handled,
    // so a quick double tap runs logout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_settings, "field 'activitySettings'");
    target.activitySettings = finder.castView(view, R.id.activity_settings, "field 'activitySettings'");
    view = finder.findRequiredView(source, R.id.push_switch, "field 'pushSwitch'");
    target.pushSwitch = finder.castView(view, R.id.push_switch, "field 'pushSwitch'");
    view = finder.findRequiredView(source, R.id.push_layout, "field 'pushLayout'");
    target.pushLayout = finder.castView(view, R.id.push_layout, "field 'pushLayout'");
    view = finder.findRequiredView(source, R.id.itmv_suggestions, "field 'itmvSuggestions' and method 'startSuggestionsActivity'");
    target.itmvSuggestions = finder.castView(view, R.id.itmv_suggestions, "field 'itmvSuggestions'");
    unbinder.suggestionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSuggestionsActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_support, "field 'itmvSupport' and method 'startSupportActivity'");
    target.itmvSupport = finder.castView(view, R.id.itmv_support, "field 'itmvSupport'");
    unbinder.supportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSupportActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_about_us, "field 'itmvAboutUs' and method 'startAboutUsActivity'");
    target.itmvAboutUs = finder.castView(view, R.id.itmv_about_us, "field 'itmvAboutUs'");
    unbinder.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAboutUsActivity();
      }
    });
    // The recharge row binds only a method and has no activity field, so the unbinder's
    // rechargeView is the only reference kept to it.
    view = finder.findRequiredView(source, R.id.itmv_recharge, "method 'startRechargeActivity'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRechargeActivity();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Extends the parent unbinder with the views that got click listeners, which the target's fields
   * alone do not cover.
   */
  protected static class InnerUnbinder<T extends SettingsActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View logoutView;
    View suggestionsView;
    View supportView;
    View aboutUsView;
    View rechargeView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // The parent's bindings are cleared first, then this class's listeners and fields.
      super.unbind(target);
      logoutView.setOnClickListener(null);
      target.tvBtnLogout = null;
      target.activitySettings = null;
      target.pushSwitch = null;
      target.pushLayout = null;
      suggestionsView.setOnClickListener(null);
      target.itmvSuggestions = null;
      supportView.setOnClickListener(null);
      target.itmvSupport = null;
      aboutUsView.setOnClickListener(null);
      target.itmvAboutUs = null;
      // No target field is nulled for recharge, because none was assigned in bind.
      rechargeView.setOnClickListener(null);
    }
  }
}
