/*
 * Wires a VideoPlayerView to the views in its inflated layout. bind looks up each required view by
 * id and casts it into the matching target field. For the two fullscreen buttons and the image
 * view it also installs a debouncing click listener that forwards to target.onClick. The returned
 * InnerUnbinder keeps those three clickable views so unbind can detach their listeners and null
 * every bound field. It may be called at most once, since a second call throws.
 */
package net.branoza.mobile.video.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class VideoPlayerView$$ViewBinder<T extends VideoPlayerView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description string when the id is absent, so every view
    // listed here must exist in the layout given as source.
    view = finder.findRequiredView(source, R.id.btn_fullscreen, "field 'mFullScreenButton' and method 'onClick'");
    target.mFullScreenButton = finder.castView(view, R.id.btn_fullscreen, "field 'mFullScreenButton'");
    // Kept on the unbinder so the click listener can still be cleared after
    // target.mFullScreenButton has been set to null.
    unbinder.fullScreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no click handler, so the unbinder keeps no reference to this
    // view.
    view = finder.findRequiredView(source, R.id.wv_video, "field 'mVideoWebView'");
    target.mVideoWebView = finder.castView(view, R.id.wv_video, "field 'mVideoWebView'");
    view = finder.findRequiredView(source, R.id.btn_fullscreen_org, "field 'mOrgFullScreenButton' and method 'onClick'");
    target.mOrgFullScreenButton = finder.castView(view, R.id.btn_fullscreen_org, "field 'mOrgFullScreenButton'");
    unbinder.fullScreenOrgButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_video, "field 'mImageView' and method 'onClick'");
    target.mImageView = finder.castView(view, R.id.iv_video, "field 'mImageView'");
    unbinder.imageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_play_icon, "field 'mPlayIconView'");
    target.mPlayIconView = finder.castView(view, R.id.view_play_icon, "field 'mPlayIconView'");
    view = finder.findRequiredView(source, R.id.sv_video, "field 'frameContainer'");
    target.frameContainer = finder.castView(view, R.id.sv_video, "field 'frameContainer'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mSeekBar'");
    target.mSeekBar = finder.castView(view, R.id.progress, "field 'mSeekBar'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
    target.mProgressLayout = finder.castView(view, R.id.progress_layout, "field 'mProgressLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoPlayerView> implements Unbinder {
    private T target;

    View fullScreenButtonView;

    View fullScreenOrgButtonView;

    View imageViewView;

    /**
     * The target is held only until unbind, which sets it to null.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it stays non-null until the first unbind, so only a
      // repeated call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the listeners through the saved views rather than the target fields, then nulls each
     * field set in bind; an overriding subclass still receives the target before it is dropped.
     */
    protected void unbind(T target) {
      fullScreenButtonView.setOnClickListener(null);
      target.mFullScreenButton = null;
      target.mVideoWebView = null;
      fullScreenOrgButtonView.setOnClickListener(null);
      target.mOrgFullScreenButton = null;
      imageViewView.setOnClickListener(null);
      target.mImageView = null;
      target.mPlayIconView = null;
      target.frameContainer = null;
      target.mSeekBar = null;
      target.mProgressLayout = null;
    }
  }
}
