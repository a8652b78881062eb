/*
 * Connects a FriendMsgViewHolder to its seven views and later releases them. bind looks up each
 * view by id in source through the Finder, which fails if a view is missing. It casts each view to
 * the field's type where needed, stores it on the holder, and returns an InnerUnbinder holding
 * that holder. unbind nulls the same seven fields and drops the holder reference, so a second call
 * throws IllegalStateException.
 */
package net.branoza.mobile.home.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class FriendMsgAdapter$FriendMsgViewHolder$$ViewBinder<T extends FriendMsgAdapter.FriendMsgViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.v_msg, "field 'vMsg'");
    // vMsg is declared as a plain View, so no cast is needed.
    target.vMsg = view;
    view = finder.findRequiredView(source, R.id.fl_avatar, "field 'flAvatar'");
    target.flAvatar = finder.castView(view, R.id.fl_avatar, "field 'flAvatar'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_msg_title, "field 'tvMsgTitle'");
    target.tvMsgTitle = finder.castView(view, R.id.tv_msg_title, "field 'tvMsgTitle'");
    view = finder.findRequiredView(source, R.id.tv_msg_content, "field 'tvMsgContent'");
    target.tvMsgContent = finder.castView(view, R.id.tv_msg_content, "field 'tvMsgContent'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass supply its own unbinder for bind to return.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FriendMsgAdapter.FriendMsgViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran; this guard makes the release one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.ivAvatar = null;
      target.vMsg = null;
      target.flAvatar = null;
      target.ivMore = null;
      target.tvMsgTitle = null;
      target.tvMsgContent = null;
      target.rootLayout = null;
    }
  }
}
