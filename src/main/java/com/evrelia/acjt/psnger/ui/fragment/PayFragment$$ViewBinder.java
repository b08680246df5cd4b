/*
 * Wires the PayFragment layout to its fields and its click handling. bind looks up each required
 * view by id from the source and casts it into the matching target field. It gives the confirm
 * button and the phone icon debounced click listeners, and both forward to target.onClick. It
 * returns an InnerUnbinder that remembers those two views, so unbind can later detach their
 * listeners and null the target's fields. Unbinding works once; a second call throws.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayFragment$$ViewBinder<T extends PayFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field or method when the id is
   * missing from the source, so every view listed here must exist in the layout. castView then
   * casts the view to the declared field type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imageViewHead, "field 'imageViewHead'");
    target.imageViewHead = finder.castView(view, R.id.imageViewHead, "field 'imageViewHead'");
    view = finder.findRequiredView(source, R.id.textViewCarType, "field 'textViewCarType'");
    target.textViewCarType = finder.castView(view, R.id.textViewCarType, "field 'textViewCarType'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewVname, "field 'textViewVname'");
    target.textViewVname = finder.castView(view, R.id.textViewVname, "field 'textViewVname'");
    view = finder.findRequiredView(source, R.id.ratingBarSmall, "field 'ratingBarSmall'");
    target.ratingBarSmall = finder.castView(view, R.id.ratingBarSmall, "field 'ratingBarSmall'");
    view = finder.findRequiredView(source, R.id.textViewPoints, "field 'textViewPoints'");
    target.textViewPoints = finder.castView(view, R.id.textViewPoints, "field 'textViewPoints'");
    view = finder.findRequiredView(source, R.id.textViewOrderCount, "field 'textViewOrderCount'");
    target.textViewOrderCount = finder.castView(view, R.id.textViewOrderCount, "field 'textViewOrderCount'");
    view = finder.findRequiredView(source, R.id.editTextMoney, "field 'editTextMoney'");
    target.editTextMoney = finder.castView(view, R.id.editTextMoney, "field 'editTextMoney'");
    view = finder.findRequiredView(source, R.id.buttonConfirm, "field 'buttonConfirm' and method 'onClick'");
    target.buttonConfirm = finder.castView(view, R.id.buttonConfirm, "field 'buttonConfirm'");
    // Kept on the unbinder so unbind can remove this listener through the view it was set on.
    unbinder.buttonConfirmView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radioButtonCash, "field 'radioButtonCash'");
    target.radioButtonCash = finder.castView(view, R.id.radioButtonCash, "field 'radioButtonCash'");
    view = finder.findRequiredView(source, R.id.radioButtonAlipay, "field 'radioButtonAlipay'");
    target.radioButtonAlipay = finder.castView(view, R.id.radioButtonAlipay, "field 'radioButtonAlipay'");
    view = finder.findRequiredView(source, R.id.radioButtonWeixin, "field 'radioButtonWeixin'");
    target.radioButtonWeixin = finder.castView(view, R.id.radioButtonWeixin, "field 'radioButtonWeixin'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    // The phone icon has no field on the target and is bound only for its click, so the unbinder
    // is the only holder of this view.
    view = finder.findRequiredView(source, R.id.imageViewTel, "method 'onClick'");
    unbinder.imageViewTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an unbinder subclass that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PayFragment> implements Unbinder {
    private T target;

    View buttonConfirmView;

    View imageViewTelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check and the clearing of target always wrap the overridable
     * unbind(T). After the first call target is null, and any further call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.imageViewHead = null;
      target.textViewCarType = null;
      target.textViewName = null;
      target.textViewVname = null;
      target.ratingBarSmall = null;
      target.textViewPoints = null;
      target.textViewOrderCount = null;
      target.editTextMoney = null;
      // The anonymous listeners capture the target fragment, so removing them stops these views
      // from keeping the fragment reachable.
      buttonConfirmView.setOnClickListener(null);
      target.buttonConfirm = null;
      target.radioButtonCash = null;
      target.radioButtonAlipay = null;
      target.radioButtonWeixin = null;
      target.radioGroup = null;
      imageViewTelView.setOnClickListener(null);
    }
  }
}
