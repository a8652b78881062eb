/*
 * Fills all eighteen view fields of a forum thread row holder and returns an Unbinder that clears
 * them. bind calls createUnbinder first, so the returned unbinder refers to the same target, then
 * resolves each field by id from the source view and casts it to the field's type.
 * InnerUnbinder.unbind may be used once: it nulls the same eighteen fields and then drops its
 * target, and a later call throws. Because every lookup is required, the row layout must contain
 * every one of these ids or binding fails.
 */
package net.branoza.mobile.forum.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class ForumsAdapter$ForumsViewHolderImpl$$ViewBinder<T extends ForumsAdapter.ForumsViewHolderImpl> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ForumsAdapter$ForumsViewHolderImpl$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;

        // Each lookup is followed by castView, which turns a view of the wrong type for the field
        // into an error naming that field instead of a ClassCastException later.
        view = finder.findRequiredView(source, R.id.iv_thread_author, "field 'ivThreadAuthor'");
        target.ivThreadAuthor = finder.castView(view, R.id.iv_thread_author, "field 'ivThreadAuthor'");

        view = finder.findRequiredView(source, R.id.tv_thread_author, "field 'tvThreadAuthor'");
        target.tvThreadAuthor = finder.castView(view, R.id.tv_thread_author, "field 'tvThreadAuthor'");

        view = finder.findRequiredView(source, R.id.tv_thread_time, "field 'tvThreadTime'");
        target.tvThreadTime = finder.castView(view, R.id.tv_thread_time, "field 'tvThreadTime'");

        view = finder.findRequiredView(source, R.id.tv_thread_content, "field 'tvThreadContent'");
        target.tvThreadContent = finder.castView(view, R.id.tv_thread_content, "field 'tvThreadContent'");

        view = finder.findRequiredView(source, R.id.tv_thread_title, "field 'tvThreadTitle'");
        target.tvThreadTitle = finder.castView(view, R.id.tv_thread_title, "field 'tvThreadTitle'");

        // ivThread4 is the lone-image view that ForumsAdapter shows when a thread has exactly one
        // attachment.
        view = finder.findRequiredView(source, R.id.iv_thread_4, "field 'ivThread4'");
        target.ivThread4 = finder.castView(view, R.id.iv_thread_4, "field 'ivThread4'");

        view = finder.findRequiredView(source, R.id.iv_thread_1, "field 'ivThread1'");
        target.ivThread1 = finder.castView(view, R.id.iv_thread_1, "field 'ivThread1'");

        // sl1, sl2 and sl3 are SquareLayout wrappers around the three grid images; ForumsAdapter
        // switches their visibility, so they must be bound even when no images are shown.
        view = finder.findRequiredView(source, R.id.sl_1, "field 'sl1'");
        target.sl1 = finder.castView(view, R.id.sl_1, "field 'sl1'");

        view = finder.findRequiredView(source, R.id.iv_thread_2, "field 'ivThread2'");
        target.ivThread2 = finder.castView(view, R.id.iv_thread_2, "field 'ivThread2'");

        view = finder.findRequiredView(source, R.id.sl_2, "field 'sl2'");
        target.sl2 = finder.castView(view, R.id.sl_2, "field 'sl2'");

        view = finder.findRequiredView(source, R.id.iv_thread_3, "field 'ivThread3'");
        target.ivThread3 = finder.castView(view, R.id.iv_thread_3, "field 'ivThread3'");

        // tvImgAccount carries the attachment count that ForumsAdapter shows only when there are
        // more than three images.
        view = finder.findRequiredView(source, R.id.tv_img_account, "field 'tvImgAccount'");
        target.tvImgAccount = finder.castView(view, R.id.tv_img_account, "field 'tvImgAccount'");

        view = finder.findRequiredView(source, R.id.sl_3, "field 'sl3'");
        target.sl3 = finder.castView(view, R.id.sl_3, "field 'sl3'");

        view = finder.findRequiredView(source, R.id.ly_imgs, "field 'lyImgs'");
        target.lyImgs = finder.castView(view, R.id.ly_imgs, "field 'lyImgs'");

        view = finder.findRequiredView(source, R.id.tv_model, "field 'tvModel'");
        target.tvModel = finder.castView(view, R.id.tv_model, "field 'tvModel'");

        view = finder.findRequiredView(source, R.id.tv_replay, "field 'tvReplay'");
        target.tvReplay = finder.castView(view, R.id.tv_replay, "field 'tvReplay'");

        view = finder.findRequiredView(source, R.id.tv_views, "field 'tvViews'");
        target.tvViews = finder.castView(view, R.id.tv_views, "field 'tvViews'");

        // lyContent is the view ForumsAdapter attaches the row click handler to.
        view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
        target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");


        // The unbinder holds the target until unbind is called, so callers must keep it if they
        // want to release the views.
        return unbinder;
    }


    /**
     * Protected so a subclass binder can return an InnerUnbinder subclass whose unbind(T) clears
     * extra fields.
     */
    protected ForumsAdapter$ForumsViewHolderImpl$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new ForumsAdapter$ForumsViewHolderImpl$$ViewBinder.InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ForumsAdapter.ForumsViewHolderImpl> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {

            this.target = target;
        }

        @Override
        public final void unbind() {
            // The null check is what makes unbind single-use, since the target is cleared right
            // after the fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            unbind(target);

            this.target = null;
        }


        /**
         * Clears exactly the fields bind assigned; adding a binding to bind without a matching
         * line here leaves that view referenced after unbinding.
         */
        protected void unbind(T target) {


            target.ivThreadAuthor = null;
            target.tvThreadAuthor = null;
            target.tvThreadTime = null;
            target.tvThreadContent = null;
            target.tvThreadTitle = null;
            target.ivThread4 = null;
            target.ivThread1 = null;
            target.sl1 = null;
            target.ivThread2 = null;
            target.sl2 = null;
            target.ivThread3 = null;
            target.tvImgAccount = null;
            target.sl3 = null;
            target.lyImgs = null;
            target.tvModel = null;
            target.tvReplay = null;
            target.tvViews = null;
            target.lyContent = null;

        }
    }

}
