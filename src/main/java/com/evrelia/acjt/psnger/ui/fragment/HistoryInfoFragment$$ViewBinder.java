/*
 * Binds the eight views of HistoryInfoFragment: bind looks up each required view in the source,
 * casts it into the matching target field in a fixed sequence, and returns an InnerUnbinder. No
 * click listeners are attached, so the unbinder holds only the target, and unbind just nulls each
 * field.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class HistoryInfoFragment$$ViewBinder<T extends HistoryInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so removing a
    // view from the layout breaks binding here.
    view = finder.findRequiredView(source, R.id.textViewReply, "field 'textViewReply'");
    target.textViewReply = finder.castView(view, R.id.textViewReply, "field 'textViewReply'");
    view = finder.findRequiredView(source, R.id.textViewRemark, "field 'textViewRemark'");
    target.textViewRemark = finder.castView(view, R.id.textViewRemark, "field 'textViewRemark'");
    view = finder.findRequiredView(source, R.id.textViewOnTime, "field 'textViewOnTime'");
    target.textViewOnTime = finder.castView(view, R.id.textViewOnTime, "field 'textViewOnTime'");
    view = finder.findRequiredView(source, R.id.textViewOffTime, "field 'textViewOffTime'");
    target.textViewOffTime = finder.castView(view, R.id.textViewOffTime, "field 'textViewOffTime'");
    view = finder.findRequiredView(source, R.id.textViewOnAddress, "field 'textViewOnAddress'");
    target.textViewOnAddress = finder.castView(view, R.id.textViewOnAddress, "field 'textViewOnAddress'");
    view = finder.findRequiredView(source, R.id.textViewOffAddress, "field 'textViewOffAddress'");
    target.textViewOffAddress = finder.castView(view, R.id.textViewOffAddress, "field 'textViewOffAddress'");
    view = finder.findRequiredView(source, R.id.textViewReplyTime, "field 'textViewReplyTime'");
    target.textViewReplyTime = finder.castView(view, R.id.textViewReplyTime, "field 'textViewReplyTime'");
    view = finder.findRequiredView(source, R.id.viewReply, "field 'viewReply'");
    // castView casts to the field's declared type, here LinearLayout, so the layout's viewReply
    // must be of a compatible type.
    target.viewReply = finder.castView(view, R.id.viewReply, "field 'viewReply'");
    return unbinder;
  }

  /**
   * Overridable factory, letting a subclass return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HistoryInfoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind; target is set to null right after the fields are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so that a subclass can clear extra bindings and then call this one.
     */
    protected void unbind(T target) {
      target.textViewReply = null;
      target.textViewRemark = null;
      target.textViewOnTime = null;
      target.textViewOffTime = null;
      target.textViewOnAddress = null;
      target.textViewOffAddress = null;
      target.textViewReplyTime = null;
      target.viewReply = null;
    }
  }
}
