/*
 * Wires the views of a forum section screen into the activity's fields and later releases them.
 * bind lets the parent binder attach its own views first. It then looks up each required view by
 * id, casts it to the field's type and assigns it. The edit text and the floating button also get
 * click handlers that call publishThread. InnerUnbinder keeps the two views that carry listeners,
 * so unbind can detach those listeners and null every field that bind set.
 */
package net.branoza.mobile.forum.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class ModelThreadDetailActivity$$ViewBinder<T extends
        ModelThreadDetailActivity> extends
        BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // This cast holds only because createUnbinder below returns InnerUnbinder, and the parent
        // bind obtains its unbinder through that hook; the two must stay in step.
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

        View view;
        // The quoted description only names the field in the error raised when the layout lacks
        // the id, so a missing view fails here at bind time instead of as a null later.
        view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
        view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
        target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");
        view = finder.findRequiredView(source, R.id.tv_model_owner, "field 'tvModelOwner'");
        target.tvModelOwner = finder.castView(view, R.id.tv_model_owner, "field 'tvModelOwner'");
        view = finder.findRequiredView(source, R.id.ly_top_threads, "field 'lyTopThreads'");
        target.lyTopThreads = finder.castView(view, R.id.ly_top_threads, "field 'lyTopThreads'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // One lookup serves both the tvEdit field and the publishThread click handler, which is
        // why the description names both.
        view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method " +
                "'publishThread'");
        target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
        // Kept so unbind can clear this listener after target.tvEdit has been nulled.
        unbinder.tvEditView = view;
        // The debouncing listener ignores repeated taps in quick succession, so a double tap does
        // not launch publishing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishThread();
            }
        });
        view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolBar'");
        target.toolBar = finder.castView(view, R.id.tool_bar, "field 'toolBar'");
        view = finder.findRequiredView(source, R.id.scoredetail_ctl_collapsing, "field " +
                "'scoredetailCtlCollapsing'");
        target.scoredetailCtlCollapsing = finder.castView(view, R.id.scoredetail_ctl_collapsing,
                "field 'scoredetailCtlCollapsing'");
        view = finder.findRequiredView(source, R.id.tl_model_type, "field 'tlModelType'");
        target.tlModelType = finder.castView(view, R.id.tl_model_type, "field 'tlModelType'");
        view = finder.findRequiredView(source, R.id.scoredetail_abl_appbarlayout, "field " +
                "'scoredetailAblAppbarlayout'");
        target.scoredetailAblAppbarlayout = finder.castView(view, R.id.scoredetail_abl_appbarlayout,
                "field 'scoredetailAblAppbarlayout'");
        view = finder.findRequiredView(source, R.id.vp_model_content, "field 'vpModelContent'");
        target.vpModelContent = finder.castView(view, R.id.vp_model_content,
                "field 'vpModelContent'");
        view = finder.findRequiredView(source, R.id.scoredetail_cl_body, "field " +
                "'scoredetailClBody'");
        target.scoredetailClBody = finder.castView(view, R.id.scoredetail_cl_body, "field " +
                "'scoredetailClBody'");
        view = finder.findRequiredView(source, R.id.tv_theme_account, "field 'tvThemeAccount'");
        target.tvThemeAccount = finder.castView(view, R.id.tv_theme_account, "field " +
                "'tvThemeAccount'");
        // The floating button has no field on the activity; it is looked up only to attach the
        // click handler, so the description names just the method.
        view = finder.findRequiredView(source, R.id.btn_floating, "method 'publishThread'");
        // This stored view is the only reference to the button, and unbind needs it to remove the
        // listener.
        unbinder.btnFloatingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publishThread();
            }
        });
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ModelThreadDetailActivity> extends
            BaseActivity$$ViewBinder.InnerUnbinder<T> {
        View tvEditView;
        View btnFloatingView;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // The parent clears its own bindings first; the fields below are then nulled so the
            // activity stops holding views from its discarded layout.
            super.unbind(target);
            target.ivAvatar = null;
            target.tvModel = null;
            target.tvModelOwner = null;
            target.lyTopThreads = null;
            target.tvTitle = null;
            // The anonymous handlers capture target, so their listeners are removed through the
            // stored views rather than left pointing at publishThread.
            tvEditView.setOnClickListener(null);
            target.tvEdit = null;
            target.toolBar = null;
            target.scoredetailCtlCollapsing = null;
            target.tlModelType = null;
            target.scoredetailAblAppbarlayout = null;
            target.vpModelContent = null;
            target.scoredetailClBody = null;
            target.tvThemeAccount = null;
            btnFloatingView.setOnClickListener(null);
        }
    }
}
