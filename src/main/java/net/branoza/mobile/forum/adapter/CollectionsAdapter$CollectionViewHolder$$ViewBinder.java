/*
 * Fills a CollectionViewHolder's two view fields from a row view and returns an Unbinder that
 * clears them again. bind creates the unbinder for the same target first, then looks up each view
 * by id, casts it and stores it. InnerUnbinder.unbind nulls the fields and then drops its target,
 * so it works once and a second call throws.
 */
package net.branoza.mobile.forum.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class CollectionsAdapter$CollectionViewHolder$$ViewBinder<T extends CollectionsAdapter.CollectionViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        CollectionsAdapter$CollectionViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;

        // findRequiredView throws if the row layout has no tv_name, so a missing view fails here
        // rather than at first use; the quoted field name goes into that error.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");

        view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
        target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");

        return unbinder;
    }


    protected CollectionsAdapter$CollectionViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new CollectionsAdapter$CollectionViewHolder$$ViewBinder.InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CollectionsAdapter.CollectionViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran on this instance.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");


            unbind(target);

            this.target = null;
        }


        /**
         * Must null every field bind set, so a subclass that overrides this should call it or
         * repeat both assignments.
         */
        protected void unbind(T target) {
            target.tvName = null;
            target.lyContent = null;

        }
    }

}
