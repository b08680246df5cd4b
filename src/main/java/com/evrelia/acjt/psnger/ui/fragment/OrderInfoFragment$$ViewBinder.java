/*
 * Binds the order-info fragment's view fields to views in its layout and routes three clickable
 * views to the fragment's single onClick method. bind looks up each required view by id, casts it
 * to the field's declared type and assigns it on the target. For the telephone icon, the evaluate
 * button and the pay button, it also stores the view in the unbinder and attaches a debouncing
 * click listener. InnerUnbinder holds the target until unbind runs, which clears those listeners
 * and nulls every bound field. A second unbind call throws.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

/**
 * The type bound T lets the same binder serve OrderInfoFragment subclasses, since every assignment
 * goes through fields declared on OrderInfoFragment.
 */
public class OrderInfoFragment$$ViewBinder<T extends OrderInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each click view can be recorded on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when source has no view with this id; the quoted description only
    // feeds that error message, so a layout missing any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.editTextEvaluate, "field 'editTextEvaluate'");
    target.editTextEvaluate = finder.castView(view, R.id.editTextEvaluate, "field 'editTextEvaluate'");
    view = finder.findRequiredView(source, R.id.imageViewHead, "field 'imageViewHead'");
    target.imageViewHead = finder.castView(view, R.id.imageViewHead, "field 'imageViewHead'");
    view = finder.findRequiredView(source, R.id.textViewCarType, "field 'textViewCarType'");
    target.textViewCarType = finder.castView(view, R.id.textViewCarType, "field 'textViewCarType'");
    // The id name and the field name differ here: the layout id is textViewName but the value
    // lands in textViewNameDetails, so renaming one does not rename the other.
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewNameDetails'");
    target.textViewNameDetails = finder.castView(view, R.id.textViewName, "field 'textViewNameDetails'");
    view = finder.findRequiredView(source, R.id.imageViewTel, "field 'imageViewTel' and method 'onClick'");
    target.imageViewTel = finder.castView(view, R.id.imageViewTel, "field 'imageViewTel'");
    // The unbinder keeps its own reference because unbind must reach the view to remove the
    // listener, independent of the target's field.
    unbinder.imageViewTelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap results in one onClick
    // call rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners forward to the same target.onClick, which tells the views apart by
        // id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewAssess, "field 'textViewAssess'");
    target.textViewAssess = finder.castView(view, R.id.textViewAssess, "field 'textViewAssess'");
    view = finder.findRequiredView(source, R.id.textViewOrderCount, "field 'textViewOrderCount'");
    target.textViewOrderCount = finder.castView(view, R.id.textViewOrderCount, "field 'textViewOrderCount'");
    view = finder.findRequiredView(source, R.id.textViewPay, "field 'textViewPay'");
    target.textViewPay = finder.castView(view, R.id.textViewPay, "field 'textViewPay'");
    view = finder.findRequiredView(source, R.id.buttonEvaluate, "field 'buttonEvaluate' and method 'onClick'");
    target.buttonEvaluate = finder.castView(view, R.id.buttonEvaluate, "field 'buttonEvaluate'");
    unbinder.buttonEvaluateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewEvaluateNumber, "field 'textViewEvaluateNumber'");
    target.textViewEvaluateNumber = finder.castView(view, R.id.textViewEvaluateNumber, "field 'textViewEvaluateNumber'");
    // The id is ratingbar_default in lower case while the field is ratingBar_default; both
    // spellings must be kept as they are.
    view = finder.findRequiredView(source, R.id.ratingbar_default, "field 'ratingBar_default'");
    target.ratingBar_default = finder.castView(view, R.id.ratingbar_default, "field 'ratingBar_default'");
    view = finder.findRequiredView(source, R.id.ratingBarSmall, "field 'ratingBarSmall'");
    target.ratingBarSmall = finder.castView(view, R.id.ratingBarSmall, "field 'ratingBarSmall'");
    view = finder.findRequiredView(source, R.id.relativeLayoutEvaluate, "field 'relativeLayoutEvaluate'");
    target.relativeLayoutEvaluate = finder.castView(view, R.id.relativeLayoutEvaluate, "field 'relativeLayoutEvaluate'");
    view = finder.findRequiredView(source, R.id.relativeLayoutButton, "field 'relativeLayoutButton'");
    target.relativeLayoutButton = finder.castView(view, R.id.relativeLayoutButton, "field 'relativeLayoutButton'");
    view = finder.findRequiredView(source, R.id.linearLayoutSuc, "field 'linearLayoutSuc'");
    target.linearLayoutSuc = finder.castView(view, R.id.linearLayoutSuc, "field 'linearLayoutSuc'");
    view = finder.findRequiredView(source, R.id.relativeLayoutPay, "field 'relativeLayoutPay'");
    target.relativeLayoutPay = finder.castView(view, R.id.relativeLayoutPay, "field 'relativeLayoutPay'");
    view = finder.findRequiredView(source, R.id.linearLayoutTrp, "field 'linearLayoutTrp'");
    target.linearLayoutTrp = finder.castView(view, R.id.linearLayoutTrp, "field 'linearLayoutTrp'");
    view = finder.findRequiredView(source, R.id.textViewEvaluate, "field 'textViewEvaluate'");
    target.textViewEvaluate = finder.castView(view, R.id.textViewEvaluate, "field 'textViewEvaluate'");
    view = finder.findRequiredView(source, R.id.textViewPayType, "field 'textViewPayType'");
    target.textViewPayType = finder.castView(view, R.id.textViewPayType, "field 'textViewPayType'");
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
    // castView checks the view against the field type, so viewTrpState must be a RelativeLayout in
    // the layout or binding throws.
    view = finder.findRequiredView(source, R.id.viewTrpState, "field 'viewTrpState'");
    target.viewTrpState = finder.castView(view, R.id.viewTrpState, "field 'viewTrpState'");
    view = finder.findRequiredView(source, R.id.buttonPay, "field 'buttonPay' and method 'onClick'");
    target.buttonPay = finder.castView(view, R.id.buttonPay, "field 'buttonPay'");
    unbinder.buttonPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller keeps this unbinder and calls unbind when the fragment's views go away.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderInfoFragment> implements Unbinder {
    /**
     * Cleared after the first unbind; null here is how a repeated unbind is detected.
     */
    private T target;

    View imageViewTelView;

    View buttonEvaluateView;

    View buttonPayView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws instead of unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Field clearing is delegated to the overridable method, while the null check and reset stay
      // final here.
      unbind(target);
      // Reset after clearing, so a failure inside unbind(target) leaves target set.
      target = null;
    }

    /**
     * Each field assigned in bind is set to null here, so the fragment holds no view references
     * afterwards.
     */
    protected void unbind(T target) {
      target.editTextEvaluate = null;
      target.imageViewHead = null;
      target.textViewCarType = null;
      target.textViewNameDetails = null;
      // Listeners are removed through the stored views, before the matching field is nulled.
      imageViewTelView.setOnClickListener(null);
      target.imageViewTel = null;
      target.textViewAssess = null;
      target.textViewOrderCount = null;
      target.textViewPay = null;
      buttonEvaluateView.setOnClickListener(null);
      target.buttonEvaluate = null;
      target.textViewEvaluateNumber = null;
      target.ratingBar_default = null;
      target.ratingBarSmall = null;
      target.relativeLayoutEvaluate = null;
      target.relativeLayoutButton = null;
      target.linearLayoutSuc = null;
      target.relativeLayoutPay = null;
      target.linearLayoutTrp = null;
      target.textViewEvaluate = null;
      target.textViewPayType = null;
      target.textView = null;
      target.viewTrpState = null;
      buttonPayView.setOnClickListener(null);
      target.buttonPay = null;
    }
  }
}
