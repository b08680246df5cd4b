/*
 * Connects the fragment's layout views to the CallFragment fields that hold them, and sends clicks
 * on three views to the fragment's onClick. bind looks up each view by id in the source, casts it
 * to the field's type and stores it on the target. The three clickable views are also recorded on
 * an InnerUnbinder, which bind returns. Calling unbind on it nulls the same fields and removes
 * those click listeners, and it works only once.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.evrelia.acjt.psnger.R;

/**
 * Binds every view of a CallFragment, or of a subclass, that the fragment's layout declares;
 * viewSuccess and viewFail are plain View fields, so they are stored without a cast.
 */
public class CallFragment$$ViewBinder<T extends com.evrelia.acjt.psnger.ui.fragment.CallFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it as soon as it is
    // found; unbind needs those references to remove the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source,
    // and castView reports the same text when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.<MapView>castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'");
    target.textViewTime = finder.<TextView>castView(view, R.id.textViewTime, "field 'textViewTime'");
    view = finder.findRequiredView(source, R.id.viewInfo, "field 'viewInfo'");
    target.viewInfo = finder.<LinearLayout>castView(view, R.id.viewInfo, "field 'viewInfo'");
    view = finder.findRequiredView(source, R.id.viewSuccess, "field 'viewSuccess'");
    target.viewSuccess = view;
    view = finder.findRequiredView(source, R.id.viewFail, "field 'viewFail'");
    target.viewFail = view;
    view = finder.findRequiredView(source, R.id.imageViewHead, "field 'imageViewHead'");
    target.imageViewHead = finder.<ImageView>castView(view, R.id.imageViewHead, "field 'imageViewHead'");
    view = finder.findRequiredView(source, R.id.textViewCarType, "field 'textViewCarType'");
    target.textViewCarType = finder.<TextView>castView(view, R.id.textViewCarType, "field 'textViewCarType'");
    view = finder.findRequiredView(source, R.id.textViewName, "field 'textViewName'");
    target.textViewName = finder.<TextView>castView(view, R.id.textViewName, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.textViewPoints, "field 'textViewPoints'");
    target.textViewPoints = finder.<TextView>castView(view, R.id.textViewPoints, "field 'textViewPoints'");
    view = finder.findRequiredView(source, R.id.textViewVname, "field 'textViewVname'");
    target.textViewVname = finder.<TextView>castView(view, R.id.textViewVname, "field 'textViewVname'");
    view = finder.findRequiredView(source, R.id.ratingBarSmall, "field 'ratingBarSmall'");
    target.ratingBarSmall = finder.<RatingBar>castView(view, R.id.ratingBarSmall, "field 'ratingBarSmall'");
    view = finder.findRequiredView(source, R.id.textViewOrderCount, "field 'textViewOrderCount'");
    target.textViewOrderCount = finder.<TextView>castView(view, R.id.textViewOrderCount, "field 'textViewOrderCount'");
    view = finder.findRequiredView(source, R.id.textViewStatus, "field 'textViewStatus'");
    target.textViewStatus = finder.<TextView>castView(view, R.id.textViewStatus, "field 'textViewStatus'");
    // The description names both the field and onClick because this one view is stored on the
    // target and also given a click listener.
    view = finder.findRequiredView(source, R.id.imageViewPay, "field 'imageViewPay' and method 'onClick'");
    target.imageViewPay = finder.<ImageView>castView(view, R.id.imageViewPay, "field 'imageViewPay'");
    unbinder.imageViewPayView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap on pay, re-call or
    // phone reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // textViewReCall and imageViewTel have no field on the target; the unbinder holds the only
    // reference, which it needs to remove their listeners.
    view = finder.findRequiredView(source, R.id.textViewReCall, "method 'onClick'");
    unbinder.textViewReCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewTel, "method 'onClick'");
    unbinder.imageViewTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own InnerUnbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind and keeps the three views whose click listeners must be removed.
   */
  protected static class InnerUnbinder<T extends com.evrelia.acjt.psnger.ui.fragment.CallFragment> implements Unbinder {
    private T target;

    View imageViewPayView;

    View textViewReCallView;

    View imageViewTelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so the bindings are cleared exactly
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target reference marks the bindings as cleared for the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.mapView = null;
      target.textViewTime = null;
      target.viewInfo = null;
      target.viewSuccess = null;
      target.viewFail = null;
      target.imageViewHead = null;
      target.textViewCarType = null;
      target.textViewName = null;
      target.textViewPoints = null;
      target.textViewVname = null;
      target.ratingBarSmall = null;
      target.textViewOrderCount = null;
      target.textViewStatus = null;
      target.imageViewPay = null;

      // Removing the listeners stops the anonymous classes, which capture target, from calling
      // onClick after unbinding.
      imageViewPayView.setOnClickListener(null);
      textViewReCallView.setOnClickListener(null);
      imageViewTelView.setOnClickListener(null);
    }
  }
}
