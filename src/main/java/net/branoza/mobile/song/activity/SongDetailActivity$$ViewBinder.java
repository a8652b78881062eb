/*
 * Binds SongDetailActivity's layout views into its fields and wires three action views to its
 * methods, then undoes both on unbind. bind first lets the base binder handle the base activity's
 * views. It then looks up each required id, casts the view into the matching target field, and
 * attaches a debouncing click listener to each of the three action views. Those three views are
 * kept on the InnerUnbinder because unbind needs them to clear the listeners. The other views are
 * reached only through the target's fields.
 */
package net.branoza.mobile.song.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;

// Generated code from Butter Knife. Do not modify!
public class SongDetailActivity$$ViewBinder<T extends SongDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The base result is cast to this class's InnerUnbinder, the type createUnbinder below
    // returns, so the three click views can be stored on it for unbind.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the field when the id is absent from the source.
    // A layout change that drops any of these ids therefore breaks binding here instead of leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.album_icon, "field 'albumIcon'");
    target.albumIcon = finder.castView(view, R.id.album_icon, "field 'albumIcon'");
    view = finder.findRequiredView(source, R.id.album_icon_i, "field 'albumIconi'");
    target.albumIconi = finder.castView(view, R.id.album_icon_i, "field 'albumIconi'");
    view = finder.findRequiredView(source, R.id.artist_name, "field 'artistName'");
    target.artistName = finder.castView(view, R.id.artist_name, "field 'artistName'");
    view = finder.findRequiredView(source, R.id.album_name, "field 'albumName'");
    target.albumName = finder.castView(view, R.id.album_name, "field 'albumName'");
    view = finder.findRequiredView(source, R.id.song_info, "field 'songInfo'");
    target.songInfo = finder.castView(view, R.id.song_info, "field 'songInfo'");
    view = finder.findRequiredView(source, R.id.basedetail_ctl_collapsingtoolbar, "field 'collapsing'");
    target.collapsing = finder.castView(view, R.id.basedetail_ctl_collapsingtoolbar, "field 'collapsing'");
    view = finder.findRequiredView(source, R.id.basedetail_abl_appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.basedetail_abl_appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.scoredetail_actv_title, "field 'title'");
    target.title = finder.castView(view, R.id.scoredetail_actv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.scoredetail_tb_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.scoredetail_tb_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.songdetail_actv_mqiupu, "method 'startTabRequest'");
    unbinder.tabRequestView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double tap
    // calls startTabRequest once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startTabRequest();
      }
    });
    view = finder.findRequiredView(source, R.id.songdetail_actv_fqiupu, "method 'startFQiupu'");
    unbinder.fqiupuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startFQiupu();
      }
    });
    view = finder.findRequiredView(source, R.id.songdetail_actv_share, "method 'startShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startShare();
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SongDetailActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View tabRequestView;
    View fqiupuView;
    View shareView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Runs after the base unbinder's cleanup. Nulling the fields and removing the listeners drops
     * the references between the activity and its views. The listener views cleared here are the
     * ones stored during bind, so bind must have completed first.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.tabs = null;
      target.viewpager = null;
      target.albumIcon = null;
      target.albumIconi = null;
      target.artistName = null;
      target.albumName = null;
      target.songInfo = null;
      target.collapsing = null;
      target.appbar = null;
      target.title = null;
      target.toolbar = null;

      tabRequestView.setOnClickListener(null);
      fqiupuView.setOnClickListener(null);
      shareView.setOnClickListener(null);
    }
  }
}
