/*
 * Wires PersonSpaceActivity's views to its fields, hooks four rows to its click methods, and
 * undoes both on unbind. bind lets the BaseActivity binder handle its own part first, then looks
 * up each view in the source by id and casts it to the field's type. For the thread, tab, video
 * and piano rows it keeps the view in the InnerUnbinder and sets a click listener that calls the
 * matching method on the target. InnerUnbinder.unbind later clears those listeners and sets every
 * bound field back to null.
 */
package net.branoza.mobile.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import net.branoza.mobile.R;

public class PersonSpaceActivity$$ViewBinder<T extends net.branoza.mobile.me.PersonSpaceActivity> extends net.branoza.mobile.common.BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast only holds if the unbinder that super.bind returns was built by createUnbinder
    // below. Fields common to BaseActivity are bound before any of these.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView throws an exception naming the field, as in the quoted text, when the id is
    // missing from the layout. castView fails the same way when the view is not of the field's
    // type.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_user_group, "field 'tvUserGroup'");
    target.tvUserGroup = finder.castView(view, R.id.tv_user_group, "field 'tvUserGroup'");
    view = finder.findRequiredView(source, R.id.ttbv_bopian, "field 'ttbvBopian'");
    target.ttbvBopian = finder.castView(view, R.id.ttbv_bopian, "field 'ttbvBopian'");
    view = finder.findRequiredView(source, R.id.ttbv_tab, "field 'ttbvTab'");
    target.ttbvTab = finder.castView(view, R.id.ttbv_tab, "field 'ttbvTab'");
    view = finder.findRequiredView(source, R.id.ttbv_friend, "field 'ttbvFriend'");
    target.ttbvFriend = finder.castView(view, R.id.ttbv_friend, "field 'ttbvFriend'");
    view = finder.findRequiredView(source, R.id.ly_account_info, "field 'lyAccountInfo'");
    target.lyAccountInfo = finder.castView(view, R.id.ly_account_info, "field 'lyAccountInfo'");
    view = finder.findRequiredView(source, R.id.itmv_my_thread, "field 'itmvMyThread' and method 'startMyThread'");
    target.itmvMyThread = finder.castView(view, R.id.itmv_my_thread, "field 'itmvMyThread'");
    // The view is kept so that unbind can remove the listener. The listener captures target, so
    // leaving it set would keep the activity reachable from the view.
    unbinder.itmvMyThreadView = view;
    // DebouncingOnClickListener drops further clicks that arrive before it re-enables itself, so a
    // fast double tap starts one activity rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.startMyThread();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_my_tab, "field 'itmvMyTab' and method 'startMyTab'");
    target.itmvMyTab = finder.castView(view, R.id.itmv_my_tab, "field 'itmvMyTab'");
    unbinder.itmvMyTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.startMyTab();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_my_video, "field 'itmvMyVideo' and method 'startMyVideo'");
    target.itmvMyVideo = finder.castView(view, R.id.itmv_my_video, "field 'itmvMyVideo'");
    unbinder.itmvMyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.startMyVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.itmv_my_piano, "field 'itmvMyPiano' and method 'startMyPiano'");
    target.itmvMyPiano = finder.castView(view, R.id.itmv_my_piano, "field 'itmvMyPiano'");
    unbinder.itmvMyPianoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.startMyPiano();
      }
    });
    // The settings row gets only a field and no listener, so no view is stored for it and unbind
    // only nulls the field.
    view = finder.findRequiredView(source, R.id.itmv_my_settings, "field 'itmvMySettings'");
    target.itmvMySettings = finder.castView(view, R.id.itmv_my_settings, "field 'itmvMySettings'");
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends net.branoza.mobile.me.PersonSpaceActivity> extends net.branoza.mobile.common.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View itmvMyThreadView;
    View itmvMyTabView;
    View itmvMyVideoView;
    View itmvMyPianoView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Base fields are cleared first. The four stored views are used without null checks, so
      // unbind must follow a completed bind.
      super.unbind(target);

      target.ivAvatar = null;
      target.tvNickName = null;
      target.tvUserGroup = null;
      target.ttbvBopian = null;
      target.ttbvTab = null;
      target.ttbvFriend = null;
      target.lyAccountInfo = null;

      itmvMyThreadView.setOnClickListener(null);
      target.itmvMyThread = null;
      itmvMyTabView.setOnClickListener(null);
      target.itmvMyTab = null;
      itmvMyVideoView.setOnClickListener(null);
      target.itmvMyVideo = null;
      itmvMyPianoView.setOnClickListener(null);
      target.itmvMyPiano = null;
      target.itmvMySettings = null;
    }
  }
}
