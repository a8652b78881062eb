/*
 * Connects the views of one comment row to the fields of a ThreadCommentViewHolder, and later
 * disconnects them. bind looks up each required view by its resource id inside source through
 * ButterKnife's Finder, casts it to the field's type and stores it on target. It then returns an
 * InnerUnbinder holding that target, and calling unbind on it sets every field bound here back to
 * null. Whatever set of fields bind assigns, unbind must clear the same set, or a view stays
 * referenced after unbinding.
 */
package net.branoza.mobile.forum.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class ThreadDetailAdapter$ThreadCommentViewHolder$$ViewBinder<T extends ThreadDetailAdapter.ThreadCommentViewHolder>
       implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is built through the overridable createUnbinder, so a subclass can supply
        // its own InnerUnbinder that clears extra fields. It is only handed out after every lookup
        // below has succeeded.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // field 'ivCommentOwner'
        view = (View)finder.findRequiredView(source, R.id.iv_comment_owner, "field 'ivCommentOwner'");
        // The description string names the field in the error the Finder raises when the id is not
        // found in source or the view is not the expected type. Binding stops at the first such
        // failure.
        target.ivCommentOwner = (ImageView)finder.castView(view, R.id.iv_comment_owner, "field 'ivCommentOwner'");
        // field 'tvCommentOwnerName'
        view = (View)finder.findRequiredView(source, R.id.tv_comment_owner_name, "field 'tvCommentOwnerName'");
        target.tvCommentOwnerName = (TextView)finder.castView(view, R.id.tv_comment_owner_name, "field 'tvCommentOwnerName'");
        // field 'tvCommentTime'
        view = (View)finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
        target.tvCommentTime = (TextView)finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
        // field 'tvCommentAccount'
        view = (View)finder.findRequiredView(source, R.id.tv_comment_account, "field 'tvCommentAccount'");
        target.tvCommentAccount = (TextView)finder.castView(view, R.id.tv_comment_account, "field 'tvCommentAccount'");
        // field 'tvSupportAccount'
        view = (View)finder.findRequiredView(source, R.id.tv_support_account, "field 'tvSupportAccount'");
        target.tvSupportAccount = (TextView)finder.castView(view, R.id.tv_support_account, "field 'tvSupportAccount'");
        // field 'tvMore'
        view = (View)finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
        target.tvMore = (TextView)finder.castView(view, R.id.tv_more, "field 'tvMore'");
        // field 'wvCommentContent'
        view = (View)finder.findRequiredView(source, R.id.wv_comment_content, "field 'wvCommentContent'");
        // The adapter keeps a weak reference to this WebView right after construction, so it must
        // be assigned here before the holder constructor returns.
        target.wvCommentContent = (WebView)finder.castView(view, R.id.wv_comment_content, "field 'wvCommentContent'");
        // field 'lyReComment'
        view = (View)finder.findRequiredView(source, R.id.ly_re_comment, "field 'lyReComment'");
        target.lyReComment = (LinearLayout)finder.castView(view, R.id.ly_re_comment, "field 'lyReComment'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the bound holder until the first unbind, so each binding can be cleared exactly once.
     */
    protected static class InnerUnbinder<T extends ThreadDetailAdapter.ThreadCommentViewHolder>
            implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, and a second call fails instead of silently
            // doing nothing.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbind(target);

            // Dropping the reference releases the holder and makes the guard above catch a repeat
            // call.
            target = null;
        }

        /**
         * Separate from the final unbind() so subclasses can clear more fields while the once-only
         * check stays fixed.
         */
        protected void unbind(T target) {
            target.ivCommentOwner = null;
            target.tvCommentOwnerName = null;
            target.tvCommentTime = null;
            target.tvCommentAccount = null;
            target.tvSupportAccount = null;
            target.tvMore = null;
            target.wvCommentContent = null;
            target.lyReComment = null;
        }
    }
}
