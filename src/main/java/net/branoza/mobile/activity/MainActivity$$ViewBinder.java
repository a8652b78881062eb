/*
 * Binds MainActivity's content container and its five tab views by resource id, after the base
 * class's bind has run, and routes each tab's clicks to the activity's single onClick through a
 * debouncing listener. Each tab view is also stored in the returned unbinder, so unbind can later
 * detach its listener and null the matching activity field. The cast of super.bind's result only
 * succeeds if the base bind builds its unbinder through createUnbinder, which this class overrides
 * to supply its own InnerUnbinder.
 */
package net.branoza.mobile.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;


public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    // The description string names the field and method being bound, so a layout missing this id
    // fails with a message that points at them.
    view = finder.findRequiredView(source, R.id.activity_fragmenthome_content, "field 'mRealContent'");
    target.mRealContent = finder.castView(view, R.id.activity_fragmenthome_content, "field 'mRealContent'");
    view = finder.findRequiredView(source, R.id.tab_home, "field 'mHome' and method 'onClick'");
    target.mHome = finder.castView(view, R.id.tab_home, "field 'mHome'");
    // The unbinder keeps its own reference to the view because unbind clears the listener through
    // it, not through the activity field.
    unbinder.tabHomeView = view;
    // Debouncing means rapid repeat taps on a tab collapse into one onClick call rather than
    // several fragment switches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_music, "field 'mMusic' and method 'onClick'");
    target.mMusic = finder.castView(view, R.id.tab_music, "field 'mMusic'");
    unbinder.tabMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_community, "field 'mCommunity' and method 'onClick'");
    target.mCommunity = finder.castView(view, R.id.tab_community, "field 'mCommunity'");
    unbinder.tabCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_video, "field 'mVideo' and method 'onClick'");
    target.mVideo = finder.castView(view, R.id.tab_video, "field 'mVideo'");
    unbinder.tabVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_me, "field 'mMe' and method 'onClick'");
    target.mMe = finder.castView(view, R.id.tab_me, "field 'mMe'");
    unbinder.tabMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridden so the base bind creates the subclass unbinder that can hold the tab view
   * references set in bind.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the five tab views whose click listeners bind attached, so unbind can remove each of
   * them.
   */
  protected static class InnerUnbinder<T extends MainActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View tabHomeView;
    View tabMusicView;
    View tabCommunityView;
    View tabVideoView;
    View tabMeView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Base unbinding runs first; then each tab loses its listener before its activity field is
     * nulled, which stops further taps from reaching a released activity.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.mRealContent = null;
      tabHomeView.setOnClickListener(null);
      target.mHome = null;
      tabMusicView.setOnClickListener(null);
      target.mMusic = null;
      tabCommunityView.setOnClickListener(null);
      target.mCommunity = null;
      tabVideoView.setOnClickListener(null);
      target.mVideo = null;
      tabMeView.setOnClickListener(null);
      target.mMe = null;

    }
  }
}
