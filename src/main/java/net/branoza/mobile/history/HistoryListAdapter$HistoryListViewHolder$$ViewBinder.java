/*
 * Wires the four TextView fields of a HistoryListViewHolder to views found by id under a given
 * root, and returns an Unbinder that later clears them. Each lookup goes through findRequiredView,
 * so a missing id fails while binding, with the quoted field name used to describe it.
 */
package net.branoza.mobile.history;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class HistoryListAdapter$HistoryListViewHolder$$ViewBinder<T extends HistoryListAdapter.HistoryListViewHolder> implements ViewBinder<T>
{
    public HistoryListAdapter$HistoryListViewHolder$$ViewBinder()
    {
    }

    public Unbinder bind(final Finder finder, final T target, Object source)
    {
        final InnerUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        // Each view is found first and then cast to the field's declared type; the quoted text
        // names the field for error messages.
        view = finder.findRequiredView(source, R.id.nameView_gtp, "field \'title\'");
        target.title = finder.castView(view, R.id.nameView_gtp, "field \'title\'");
        view = finder.findRequiredView(source, R.id.authView_gtp, "field \'artist\'");
        target.artist = finder.castView(view, R.id.authView_gtp, "field \'artist\'");
        view = finder.findRequiredView(source, R.id.timeView_gtp, "field \'time\'");
        target.time = finder.castView(view, R.id.timeView_gtp, "field \'time\'");
        view = finder.findRequiredView(source, R.id.iconImageView_gtp, "field \'type\'");
        target.type = finder.castView(view, R.id.iconImageView_gtp, "field \'type\'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target)
    {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the bound holder until unbind; a null target marks the bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends HistoryListAdapter.HistoryListViewHolder> implements Unbinder
    {
        private T target;

        protected InnerUnbinder(T target)
        {
            this.target = target;
        }

        public final void unbind()
        {
            // A second unbind throws IllegalStateException instead of clearing the fields again.
            if (this.target == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            }
            else
            {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Overridable step that drops the four view references so the holder no longer keeps the
         * views.
         */
        protected void unbind(T target)
        {
            target.title = null;
            target.artist = null;
            target.time = null;
            target.type = null;
        }
    }
}
