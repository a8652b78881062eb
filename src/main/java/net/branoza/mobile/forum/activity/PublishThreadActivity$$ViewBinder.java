/*
 * Binds the publish screen's views into the activity's fields after the base binder binds its own,
 * and connects the board label and the submit view to the activity's threadModels and submit
 * methods. bind looks up each required view by id and casts it into its field. It keeps the two
 * clickable views in the unbinder so that unbind can detach their listeners. unbind runs the base
 * unbind first, then nulls every field this class set.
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

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;
import net.branoza.mobile.forum.widget.PhotoChooseGroup;

public class PublishThreadActivity$$ViewBinder<T extends PublishThreadActivity> extends BaseActivity$$ViewBinder<T> {
    
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // super.bind builds its unbinder through createUnbinder, which this class overrides, so
        // the cast to InnerUnbinder holds and the base-class views are bound before these.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.et_thread_title, "field 'etThreadTitle'");
        target.etThreadTitle = finder.castView(view, R.id.et_thread_title, "field 'etThreadTitle'");
        // The description names both the field and the click method, so a missing view reports
        // both; findRequiredView throws rather than returning null.
        view = finder.findRequiredView(source, R.id.tv_thread_model, "field 'tvThreadModel' and method 'threadModels'");
        target.tvThreadModel = finder.castView(view, R.id.tv_thread_model, "field 'tvThreadModel'");
        // Kept only so unbind can clear this view's click listener; the activity field is nulled
        // separately.
        unbinder.threadModelView = view;
        // The debouncing listener ignores a repeat click that arrives before its re-enable is
        // posted, so a quick double tap calls threadModels once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View p0) {
                target.threadModels();
            }
        });
        view = finder.findRequiredView(source, R.id.photoChooseGroup, "field 'photoChooseGroup'");
        target.photoChooseGroup = finder.castView(view, R.id.photoChooseGroup, "field 'photoChooseGroup'");
        view = finder.findRequiredView(source, R.id.tv_btn_submit, "field 'tvBtnSubmit' and method 'submit'");
        target.tvBtnSubmit = finder.castView(view, R.id.tv_btn_submit, "field 'tvBtnSubmit'");
        unbinder.submitView = view;
        // Same debounce for submit, so one quick double tap does not start the upload chain twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
        view = finder.findRequiredView(source, R.id.activity_publish_thread, "field 'activityPublishThread'");
        target.activityPublishThread = finder.castView(view, R.id.activity_publish_thread, "field 'activityPublishThread'");
        view = finder.findRequiredView(source, R.id.et_thread_content, "field 'etThreadContent'");
        target.etThreadContent = finder.castView(view, R.id.et_thread_content, "field 'etThreadContent'");
        view = finder.findRequiredView(source, R.id.rv_type, "field 'mTypeRecyclerView'");
        target.mTypeRecyclerView = finder.castView(view, R.id.rv_type, "field 'mTypeRecyclerView'");
        return unbinder;
    }

    @Override
     protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PublishThreadActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        /**
         * Views whose click listeners unbind must detach, set during bind.
         */
        View submitView;
        View threadModelView;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            super.unbind(target);
            target.etThreadTitle = null;
            // The listener is detached before the field is nulled, so the anonymous listener no
            // longer references the activity.
            threadModelView.setOnClickListener(null);
            target.tvThreadModel = null;
            target.photoChooseGroup = null;
            submitView.setOnClickListener(null);
            target.tvBtnSubmit = null;
            target.activityPublishThread = null;
            target.etThreadContent = null;
            target.mTypeRecyclerView = null;
        }
    }
}
