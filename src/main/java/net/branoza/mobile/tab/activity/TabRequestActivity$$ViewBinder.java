/*
 * Fills the fields of a TabRequestActivity after the base activity's own bindings are done, and
 * connects the submit and recharge buttons to the activity's methods through debounced click
 * listeners. The unbinder that bind returns keeps both clickable views, so unbind can remove their
 * listeners and clear every field that bind set.
 */
package net.branoza.mobile.tab.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class TabRequestActivity$$ViewBinder<T extends net.branoza.mobile.tab.activity.TabRequestActivity> extends net.branoza.mobile.common.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // createUnbinder below returns this class's InnerUnbinder, which is the type this cast expects
    // back from the base bind.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each required lookup throws if the id is not in the layout, so a renamed id fails at bind
    // time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_paddles, "field 'tvPaddles'");
    target.tvPaddles = finder.castView(view, R.id.tv_paddles, "field 'tvPaddles'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'etAmount'");
    target.etAmount = finder.castView(view, R.id.et_amount, "field 'etAmount'");
    view = finder.findRequiredView(source, R.id.et_tab_content, "field 'etTabContent'");
    target.etTabContent = finder.castView(view, R.id.et_tab_content, "field 'etTabContent'");
    // This view is both the tvBtnSubmit field and the submit click target, and it is stored in the
    // unbinder so its listener can be cleared later.
    view = finder.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'submit'");
    target.tvBtnSubmit = finder.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'");
    unbinder.submitView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_types_1, "field 'lyTypes1'");
    target.lyTypes1 = finder.castView(view, R.id.ly_types_1, "field 'lyTypes1'");
    view = finder.findRequiredView(source, R.id.ly_types_2, "field 'lyTypes2'");
    target.lyTypes2 = finder.castView(view, R.id.ly_types_2, "field 'lyTypes2'");
    view = finder.findRequiredView(source, R.id.ly_types_3, "field 'lyTypes3'");
    target.lyTypes3 = finder.castView(view, R.id.ly_types_3, "field 'lyTypes3'");
    view = finder.findRequiredView(source, R.id.ly_types_4, "field 'lyTypes4'");
    target.lyTypes4 = finder.castView(view, R.id.ly_types_4, "field 'lyTypes4'");
    // The recharge button has no field; it is looked up only to attach its click and kept only for
    // unbinding.
    view = finder.findRequiredView(source, R.id.tv_btn_recharge, "method 'recharge'");
    unbinder.rechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharge();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.tab.activity.TabRequestActivity> extends net.branoza.mobile.common.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View submitView;

    View rechargeView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      super.unbind(target);

      target.tvPaddles = null;
      target.etAmount = null;
      target.etTabContent = null;
      // Removing the listener drops the anonymous class's reference to target.
      submitView.setOnClickListener(null);
      target.tvBtnSubmit = null;
      target.lyTypes1 = null;
      target.lyTypes2 = null;
      target.lyTypes3 = null;
      target.lyTypes4 = null;

      rechargeView.setOnClickListener(null);
    }
  }
}
