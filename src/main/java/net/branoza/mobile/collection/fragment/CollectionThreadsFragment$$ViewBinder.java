/*
 * Binds the rcy_content list and the srfl_content swipe-refresh layout of
 * CollectionThreadsFragment's layout into its mRecyclerView and srflContent fields. It returns an
 * Unbinder that nulls both fields. Both lookups are required, so a layout missing either id fails
 * when bind runs. A second unbind call throws, because the first one already cleared the target.
 */
package net.branoza.mobile.collection.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class CollectionThreadsFragment$$ViewBinder<T extends CollectionThreadsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, 
        final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.rcy_content, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rcy_content, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.srfl_content, "field 'srflContent'");
        target.srflContent = finder.castView(view, R.id.srfl_content, "field 'srflContent'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CollectionThreadsFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulling target marks this unbinder as used, and the check above tests exactly that.
            target = null;
        }

        protected void unbind(T target) {
            target.mRecyclerView = null;
            target.srflContent = null;
        }
    }
}
