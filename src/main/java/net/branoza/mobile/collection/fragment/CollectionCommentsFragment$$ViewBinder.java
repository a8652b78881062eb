/*
 * Binds the recycler_view widget of CollectionCommentsFragment's layout into its mRecyclerView
 * field and returns an Unbinder that later sets that field back to null. The lookup is required,
 * so a layout without recycler_view fails as soon as bind runs. Each unbinder clears its target
 * once; a second unbind call throws because the target is already null.
 */
package net.branoza.mobile.collection.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class CollectionCommentsFragment$$ViewBinder<T extends CollectionCommentsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, 
        final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        return unbinder;
    }

    /**
     * Subclasses can override this to hand back an unbinder that clears more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CollectionCommentsFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mRecyclerView = null;
        }
    }
}
