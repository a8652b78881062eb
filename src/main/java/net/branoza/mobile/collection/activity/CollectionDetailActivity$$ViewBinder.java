/*
 * Binds the collection-detail views to the fields of CollectionDetailActivity and clears them
 * again on unbind. bind first lets the base binder attach the inherited fields, then looks up each
 * view by id and casts it into the matching field. The unbinder first lets its base class clear
 * the inherited fields, then sets each field bound here to null.
 */
package net.branoza.mobile.collection.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

public class CollectionDetailActivity$$ViewBinder<T extends CollectionDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // super.bind builds its unbinder through the createUnbinder override below, which makes this
    // cast valid.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails if the id is not in the layout, and the quoted field name is used in
    // its error message. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.basedetail_ctl_collapsingtoolbar, "field 'collapsingToolbar'");
    target.collapsingToolbar = finder.castView(view, R.id.basedetail_ctl_collapsingtoolbar, "field 'collapsingToolbar'");
    view = finder.findRequiredView(source, R.id.basedetail_abl_appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.basedetail_abl_appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.collection_icon, "field 'collectionIcon'");
    target.collectionIcon = finder.castView(view, R.id.collection_icon, "field 'collectionIcon'");
    view = finder.findRequiredView(source, R.id.collection_username, "field 'collectionUsername'");
    target.collectionUsername = finder.castView(view, R.id.collection_username, "field 'collectionUsername'");
    view = finder.findRequiredView(source, R.id.collection_keyword, "field 'collectionKeyword'");
    target.collectionKeyword = finder.castView(view, R.id.collection_keyword, "field 'collectionKeyword'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mTbToolbar'");
    target.mTbToolbar = finder.castView(view, R.id.toolbar, "field 'mTbToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    return unbinder;
  }

  /**
   * Overridden so that the base bind returns an unbinder that also clears this class's fields.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CollectionDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base fields are released first, and then every view field bound above is set to null so
     * the activity no longer holds its views.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.collapsingToolbar = null;
      target.appBarLayout = null;
      target.collectionIcon = null;
      target.collectionUsername = null;
      target.collectionKeyword = null;
      target.toolbarTitle = null;
      target.mTbToolbar = null;
      target.tabs = null;
      target.viewpager = null;
    }
  }
}
