/*
 * Binds the activity's layout views to its fields after the base binder has bound its own, and
 * routes clicks on the play button to play(). Each view is looked up as a required view by id
 * through the Finder and cast to the field's type. The play button's view is also kept in the
 * unbinder. unbind reverses the work: it runs the base unbind, detaches that click listener, then
 * nulls each field so the activity stops holding the views.
 */
package net.branoza.mobile.tab.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;
import net.branoza.mobile.common.BaseActivity$$ViewBinder;
import net.branoza.mobile.tab.widget.CustomSeekBar;

public class TabDisplayActivity$$ViewBinder<T extends TabDisplayActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast assumes the base bind hands back the object built by the createUnbinder override
    // below, so this subclass's extra field can be filled in.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.ly_content, "field 'lyContent'");
    target.lyContent = finder.castView(view, R.id.ly_content, "field 'lyContent'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'play'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    // Stored so that unbind can remove the listener from this exact view later.
    unbinder.view2131231057 = view;
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a rapid
    // double tap does not toggle play twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.play();
      }
    });
    view = finder.findRequiredView(source, R.id.sc_content, "field 'scContent'");
    target.scContent = finder.castView(view, R.id.sc_content, "field 'scContent'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.fl_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_content, "field 'flContent'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TabDisplayActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View view2131231057;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.lyContent = null;
      // Clearing the listener drops the anonymous listener's reference to the activity held by the
      // view.
      view2131231057.setOnClickListener(null);
      target.ivPlay = null;
      target.scContent = null;
      target.progressbar = null;
      target.flContent = null;
    }
  }
}
