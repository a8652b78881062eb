/*
 * Connects the views of the thread's head row to the fields of a ThreadDetailHeadViewHolder, and
 * clears them again on unbind. bind resolves each view by resource id within source through
 * ButterKnife's Finder, casts it to the declared field type and assigns it to target. It then
 * returns an InnerUnbinder that remembers the target and, on its single allowed unbind call, nulls
 * every one of those fields. The field list in bind and the list in unbind(T) must stay in step.
 * Each lookup is independent, and the first missing or mistyped view aborts binding.
 */
package net.branoza.mobile.forum.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class ThreadDetailAdapter$ThreadDetailHeadViewHolder$$ViewBinder<T extends ThreadDetailAdapter.ThreadDetailHeadViewHolder>
       implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created through the overridable factory before the lookups run. It is only returned if
        // every required view below is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // field 'ivThreadOwner'
        view = (View)finder.findRequiredView(source, R.id.iv_thread_owner, "field 'ivThreadOwner'");
        // findRequiredView fails when the id is absent from source. castView checks that the found
        // view really is an ImageView, and the quoted field name appears in either error.
        target.ivThreadOwner = (ImageView)finder.castView(view, R.id.iv_thread_owner, "field 'ivThreadOwner'");
        // field 'tvThreadOwnerName'
        view = (View)finder.findRequiredView(source, R.id.tv_thread_owner_name, "field 'tvThreadOwnerName'");
        target.tvThreadOwnerName = (TextView)finder.castView(view, R.id.tv_thread_owner_name, "field 'tvThreadOwnerName'");
        // field 'tvThreadTime'
        view = (View)finder.findRequiredView(source, R.id.tv_thread_time, "field 'tvThreadTime'");
        target.tvThreadTime = (TextView)finder.castView(view, R.id.tv_thread_time, "field 'tvThreadTime'");
        // field 'tvCommentAccount'
        view = (View)finder.findRequiredView(source, R.id.tv_comment_account, "field 'tvCommentAccount'");
        target.tvCommentAccount = (TextView)finder.castView(view, R.id.tv_comment_account, "field 'tvCommentAccount'");
        // field 'tvSupportAccount'
        view = (View)finder.findRequiredView(source, R.id.tv_support_account, "field 'tvSupportAccount'");
        target.tvSupportAccount = (TextView)finder.castView(view, R.id.tv_support_account, "field 'tvSupportAccount'");
        // field 'wvThreadContent'
        view = (View)finder.findRequiredView(source, R.id.wv_thread_content, "field 'wvThreadContent'");
        target.wvThreadContent = (WebView)finder.castView(view, R.id.wv_thread_content, "field 'wvThreadContent'");
        // field 'lyReComment'
        view = (View)finder.findRequiredView(source, R.id.ly_re_comment, "field 'lyReComment'");
        target.lyReComment = (LinearLayout)finder.castView(view, R.id.ly_re_comment, "field 'lyReComment'");
        // field 'tvShare'
        view = (View)finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
        // The share, collect, reward and like buttons are cast to AppCompatTextView because the
        // holder declares them with that type. The layout must therefore use that class or a
        // subclass for these ids.
        target.tvShare = (AppCompatTextView)finder.castView(view, R.id.tv_share, "field 'tvShare'");
        // field 'tvCollect'
        view = (View)finder.findRequiredView(source, R.id.tv_collect, "field 'tvCollect'");
        target.tvCollect = (AppCompatTextView)finder.castView(view, R.id.tv_collect, "field 'tvCollect'");
        // field 'tvArwared'
        view = (View)finder.findRequiredView(source, R.id.tv_arwared, "field 'tvArwared'");
        target.tvArwared = (AppCompatTextView)finder.castView(view, R.id.tv_arwared, "field 'tvArwared'");
        // field 'tvGood'
        view = (View)finder.findRequiredView(source, R.id.tv_good, "field 'tvGood'");
        target.tvGood = (AppCompatTextView)finder.castView(view, R.id.tv_good, "field 'tvGood'");
        // field 'lyOperation'
        view = (View)finder.findRequiredView(source, R.id.ly_operation, "field 'lyOperation'");
        // The operation bar that updatePostItem shows or hides as a whole, depending on the
        // adapter's showOperation flag.
        target.lyOperation = (LinearLayoutCompat)finder.castView(view, R.id.ly_operation, "field 'lyOperation'");
        // field 'vArwaredLine'
        view = (View)finder.findRequiredView(source, R.id.v_arwared_line, "field 'vArwaredLine'");
        // No castView here, because the field is a plain View and any view type under this id is
        // accepted. The same holds for vArwaredBLine below.
        target.vArwaredLine = view;
        // field 'tvArwaredTitle'
        view = (View)finder.findRequiredView(source, R.id.tv_arwared_title, "field 'tvArwaredTitle'");
        target.tvArwaredTitle = (TextView)finder.castView(view, R.id.tv_arwared_title, "field 'tvArwaredTitle'");
        // field 'lyArwared'
        view = (View)finder.findRequiredView(source, R.id.ly_arwared, "field 'lyArwared'");
        target.lyArwared = (LinearLayout)finder.castView(view, R.id.ly_arwared, "field 'lyArwared'");
        // field 'vArwaredBLine'
        view = (View)finder.findRequiredView(source, R.id.v_arwared_b_line, "field 'vArwaredBLine'");
        target.vArwaredBLine = view;
        // field 'activityThreadDetail'
        view = (View)finder.findRequiredView(source, R.id.activity_thread_detail, "field 'activityThreadDetail'");
        // The row's root container, looked up inside source like the other views.
        target.activityThreadDetail = (LinearLayout)finder.castView(view, R.id.activity_thread_detail, "field 'activityThreadDetail'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Keeps the bound head holder until the first unbind. Afterwards target is null and the guard
     * rejects further calls.
     */
    protected static class InnerUnbinder<T extends ThreadDetailAdapter.ThreadDetailHeadViewHolder>
            implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Detects a second unbind on the same binding and throws rather than nulling fields of
            // a holder that is no longer tracked.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbind(target);

            // Cleared after the fields so the unbinder stops holding the holder and a repeat call
            // hits the guard above.
            target = null;
        }

        /**
         * Overridable hook that nulls exactly the seventeen fields assigned in bind. Subclasses
         * that bind more should call it and clear their own.
         */
        protected void unbind(T target) {
            target.ivThreadOwner = null;
            target.tvThreadOwnerName = null;
            target.tvThreadTime = null;
            target.tvCommentAccount = null;
            target.tvSupportAccount = null;
            target.wvThreadContent = null;
            target.lyReComment = null;
            target.tvShare = null;
            target.tvCollect = null;
            target.tvArwared = null;
            target.tvGood = null;
            target.lyOperation = null;
            target.vArwaredLine = null;
            target.tvArwaredTitle = null;
            target.lyArwared = null;
            target.vArwaredBLine = null;
            target.activityThreadDetail = null;
        }
    }
}
