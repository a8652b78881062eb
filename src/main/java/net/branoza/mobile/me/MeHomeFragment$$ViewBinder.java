/*
 * Connects the views of the fragment's layout to the fields of a MeHomeFragment, wires their click
 * handlers, and later undoes both. bind looks up each required view by id and casts it into the
 * target's field. For clickable views it also keeps the view in the unbinder and installs a
 * debouncing listener that calls the fragment's method. The returned InnerUnbinder holds the
 * target and those views, so unbind can detach the listeners and null every bound field. It works
 * once only, because a second call finds the target cleared and throws.
 */
package net.branoza.mobile.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class MeHomeFragment$$ViewBinder<T extends MeHomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is bound. createUnbinder is the hook a subclass overrides to supply its own unbinder
    // type.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The avatar and the nickname both call startLonginActivity on click. Either one therefore
    // opens login or the avatar picker, depending on the stored login state.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'startLonginActivity'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    unbinder.ivAvatarView = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap runs the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLonginActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName' and method 'startLonginActivity'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    unbinder.tvNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLonginActivity();
      }
    });
    // Views without a click method, like this one and the four bound at the end, are not kept in
    // the unbinder, since there is no listener to remove from them later.
    view = finder.findRequiredView(source,R.id.tv_user_group, "field 'tvUserGroup'");
    target.tvUserGroup = finder.castView(view, R.id.tv_user_group, "field 'tvUserGroup'");
    view = finder.findRequiredView(source, R.id.itmv_my_thread, "field 'itmvMyThread' and method 'startMyThread'");
    target.itmvMyThread = finder.castView(view, R.id.itmv_my_thread, "field 'itmvMyThread'");
    unbinder.itmvMyThreadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyThread();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_my_tab, "field 'itmvMyTab' and method 'startMyTab'");
    target.itmvMyTab = finder.castView(view, R.id.itmv_my_tab, "field 'itmvMyTab'");
    unbinder.itmvMyTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyTab();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_my_video, "field 'itmvMyVideo' and method 'startMyVideo'");
    target.itmvMyVideo = finder.castView(view, R.id.itmv_my_video, "field 'itmvMyVideo'");
    unbinder.itmvMyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_my_piano, "field 'itmvMyPiano' and method 'startMyPiano'");
    target.itmvMyPiano = finder.castView(view, R.id.itmv_my_piano, "field 'itmvMyPiano'");
    unbinder.itmvMyPianoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startMyPiano();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_my_settings, "field 'itmvMySettings' and method 'startSettings'");
    target.itmvMySettings = finder.castView(view, R.id.itmv_my_settings, "field 'itmvMySettings'");
    unbinder.itmvMySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.ly_account_info, "field 'lyAccountInfo'");
    target.lyAccountInfo = finder.castView(view, R.id.ly_account_info, "field 'lyAccountInfo'");
    view = finder.findRequiredView(source, R.id.ttbv_bopian, "field 'ttbvBopian'");
    target.ttbvBopian = finder.castView(view, R.id.ttbv_bopian, "field 'ttbvBopian'");
    view = finder.findRequiredView(source, R.id.ttbv_tab, "field 'ttbvTab'");
    target.ttbvTab = finder.castView(view, R.id.ttbv_tab, "field 'ttbvTab'");
    view = finder.findRequiredView(source, R.id.ttbv_friend, "field 'ttbvFriend'");
    target.ttbvFriend = finder.castView(view, R.id.ttbv_friend, "field 'ttbvFriend'");
    return unbinder;
  }

  /**
   * Returns a fresh unbinder tied to the given target; bind calls it once per binding.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Tracks one binding: the target, plus each view that received a click listener in bind.
   */
  protected static class InnerUnbinder<T extends MeHomeFragment> implements Unbinder {
    private T target;

    View ivAvatarView;

    View tvNickNameView;

    View itmvMyThreadView;

    View itmvMyTabView;

    View itmvMyVideoView;

    View itmvMyPianoView;

    View itmvMySettingsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The first call nulls target, so a second call throws instead of touching the views again.
     */
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is cleared, so the views stop holding the
     * anonymous listeners that capture the fragment.
     */
    protected void unbind(T target) {
      ivAvatarView.setOnClickListener(null);
      target.ivAvatar = null;

      tvNickNameView.setOnClickListener(null);
      target.tvNickName = null;
      target.tvUserGroup = null;

      itmvMyThreadView.setOnClickListener(null);
      target.itmvMyThread = null;

      itmvMyTabView.setOnClickListener(null);
      target.itmvMyTab = null;

      itmvMyVideoView.setOnClickListener(null);
      target.itmvMyVideo = null;

      itmvMyPianoView.setOnClickListener(null);
      target.itmvMyPiano = null;

      itmvMySettingsView.setOnClickListener(null);
      target.itmvMySettings = null;

      target.lyAccountInfo = null;

      target.ttbvBopian = null;

      target.ttbvTab = null;

      target.ttbvFriend = null;
    }
  }
}
