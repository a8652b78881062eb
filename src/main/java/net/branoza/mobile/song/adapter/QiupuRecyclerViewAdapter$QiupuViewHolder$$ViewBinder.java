/*
 * Binds eight fields of a QiupuViewHolder to views in its layout and returns an unbinder that
 * later clears those same fields. bind looks up each view by id through the Finder, casts it to
 * the field's declared type and assigns it. The returned InnerUnbinder keeps the holder until
 * unbind is called, which can happen only once.
 */
package net.branoza.mobile.song.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import net.branoza.mobile.R;

public class QiupuRecyclerViewAdapter$QiupuViewHolder$$ViewBinder<T extends QiupuRecyclerViewAdapter.QiupuViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that it refers to the same target whose fields
    // are filled below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the view has no child with this id, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.qiupu_author, "field 'qiupuAuthor'");
    target.qiupuAuthor = finder.castView(view, R.id.qiupu_author, "field 'qiupuAuthor'");
    view = finder.findRequiredView(source, R.id.qiupu_dateline, "field 'qiupuDateline'");
    target.qiupuDateline = finder.castView(view, R.id.qiupu_dateline, "field 'qiupuDateline'");
    view = finder.findRequiredView(source, R.id.qiupu_state, "field 'qiupuState'");
    target.qiupuState = finder.castView(view, R.id.qiupu_state, "field 'qiupuState'");
    view = finder.findRequiredView(source, R.id.qiupu_creditlabel, "field 'qiupuCreditlabel'");
    target.qiupuCreditlabel = finder.castView(view, R.id.qiupu_creditlabel, "field 'qiupuCreditlabel'");
    view = finder.findRequiredView(source, R.id.qiupu_creditnum, "field 'qiupuCreditnum'");
    target.qiupuCreditnum = finder.castView(view, R.id.qiupu_creditnum, "field 'qiupuCreditnum'");
    view = finder.findRequiredView(source, R.id.qiupu_message, "field 'qiupuMessage'");
    target.qiupuMessage = finder.castView(view, R.id.qiupu_message, "field 'qiupuMessage'");
    view = finder.findRequiredView(source, R.id.qiupu_header, "field 'heander'");
    target.heander = finder.castView(view, R.id.qiupu_header, "field 'heander'");
    // The title container view is cast to the LinearLayout type of the title field.
    view = finder.findRequiredView(source, R.id.tag_title_container, "field 'title'");
    target.title = finder.castView(view, R.id.tag_title_container, "field 'title'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QiupuRecyclerViewAdapter.QiupuViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after clearing makes a second unbind call throw instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Every field assigned in bind is nulled here, so a field added to bind must also be added to
     * this list.
     */
    protected void unbind(T target) {
      target.qiupuAuthor = null;
      target.qiupuDateline = null;
      target.qiupuState = null;
      target.qiupuCreditlabel = null;
      target.qiupuCreditnum = null;
      target.qiupuMessage = null;
      target.heander = null;
      target.title = null;
    }
  }
}
