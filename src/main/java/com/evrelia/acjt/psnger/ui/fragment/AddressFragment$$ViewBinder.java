/*
 * Connects AddressFragment's two clickable rows and two labels to the views in a source, and
 * routes clicks on both rows to the fragment's onClick. The returned InnerUnbinder keeps the two
 * row views that received listeners, so unbind can remove those listeners and then null all four
 * fields.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class AddressFragment$$ViewBinder<T extends AddressFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.viewHome, "field 'viewHome' and method 'onClick'");
    target.viewHome = finder.castView(view, R.id.viewHome, "field 'viewHome'");
    // Kept on the unbinder so the listener can still be detached from this view during unbind,
    // independent of the field on target.
    unbinder.homeView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick double tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewWork, "field 'viewWork' and method 'onClick'");
    target.viewWork = finder.castView(view, R.id.viewWork, "field 'viewWork'");
    unbinder.workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewHome, "field 'textViewHome'");
    target.textViewHome = finder.castView(view, R.id.textViewHome, "field 'textViewHome'");
    view = finder.findRequiredView(source, R.id.textViewWork, "field 'textViewWork'");
    target.textViewWork = finder.castView(view, R.id.textViewWork, "field 'textViewWork'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddressFragment> implements Unbinder {
    private T target;

    View homeView;

    View workView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed before the fields are nulled, so clicks arriving after unbinding no
      // longer reach the fragment's onClick.
      homeView.setOnClickListener(null);
      target.viewHome = null;
      workView.setOnClickListener(null);
      target.viewWork = null;
      target.textViewHome = null;
      target.textViewWork = null;
    }
  }
}
