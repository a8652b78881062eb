/*
 * Binds and clears the seven view fields of a NoticeMessageViewHolder. bind finds each view by id
 * in the source, casts it where the field has a narrower type and assigns it. It then returns an
 * unbinder that later sets all seven fields back to null.
 */
package net.branoza.mobile.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class NoticeAdapter$NoticeMessageViewHolder$$ViewBinder<T extends NoticeAdapter.NoticeMessageViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before the lookups so it refers to the same target these assignments
    // fill.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView makes bind fail if the id is absent from the source, and the string names
    // the field for that failure.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.v_msg, "field 'vMsg'");
    // vMsg is declared as a plain View, so the found view is assigned without a cast.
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
   * Protected so a subclass can supply its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NoticeAdapter.NoticeMessageViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Works once only: target is nulled afterwards, so a second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, releasing the holder's references to its
     * views.
     */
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
