/*
 * Fills the six view fields of a RateAdapter.RateViewHolder from its row view: avatar image,
 * title, amount, time, content text and the surrounding layout. It returns an unbinder that nulls
 * them all. bind runs when the holder's constructor calls ButterKnife.bind. After that, setData
 * can write to every field except contentView, which is bound but not written there.
 */
package net.branoza.mobile.forum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class RateAdapter$RateViewHolder$$ViewBinder<T extends RateAdapter.RateViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    RateAdapter$RateViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The six lookups run in a fixed order. The first id missing from item_rates, or the first
    // view of the wrong type, throws, and none of the later fields are assigned.
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.tv_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.contentView, "field 'contentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RateAdapter.RateViewHolder> implements Unbinder {
    /**
     * Holds the holder only between bind and unbind, so the unbinder does not keep it alive after
     * clearing.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared unbinder has a null target, so calling unbind again throws rather than touching
      // the holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same six fields that bind assigned, leaving the holder with no references to its
     * row's views.
     */
    protected void unbind(T target) {
      target.ivIcon = null;
      target.tvTitle = null;
      target.tvAmount = null;
      target.tvTime = null;
      target.tvContent = null;
      target.contentView = null;
    }
  }
}
