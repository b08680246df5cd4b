/*
 * Binds the six PayResultFragment views by id into the fragment's fields and returns an unbinder
 * that nulls them again. No click listeners are attached, so the unbinder holds only the target.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class PayResultFragment$$ViewBinder<T extends PayResultFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids fails here with an error naming
   * the field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.textViewStatus, "field 'textViewStatus'");
    target.textViewStatus = finder.castView(view, R.id.textViewStatus, "field 'textViewStatus'");
    view = finder.findRequiredView(source, R.id.textViewVname, "field 'textViewVname'");
    target.textViewVname = finder.castView(view, R.id.textViewVname, "field 'textViewVname'");
    view = finder.findRequiredView(source, R.id.textViewMoney, "field 'textViewMoney'");
    target.textViewMoney = finder.castView(view, R.id.textViewMoney, "field 'textViewMoney'");
    view = finder.findRequiredView(source, R.id.textViewDriverName, "field 'textViewDriverName'");
    target.textViewDriverName = finder.castView(view, R.id.textViewDriverName, "field 'textViewDriverName'");
    view = finder.findRequiredView(source, R.id.textViewTrpTime, "field 'textViewTrpTime'");
    target.textViewTrpTime = finder.castView(view, R.id.textViewTrpTime, "field 'textViewTrpTime'");
    view = finder.findRequiredView(source, R.id.imageViewPay, "field 'imageViewPay'");
    target.imageViewPay = finder.castView(view, R.id.imageViewPay, "field 'imageViewPay'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PayResultFragment> implements Unbinder {
    /**
     * Non-null until the first unbind, and it acts as the once-only flag.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The first call clears the fields and drops the target. Any later call finds target null and
     * throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the fragment's fields are cleared; the views themselves are left untouched.
     */
    protected void unbind(T target) {
      target.textViewStatus = null;
      target.textViewVname = null;
      target.textViewMoney = null;
      target.textViewDriverName = null;
      target.textViewTrpTime = null;
      target.imageViewPay = null;
    }
  }
}
