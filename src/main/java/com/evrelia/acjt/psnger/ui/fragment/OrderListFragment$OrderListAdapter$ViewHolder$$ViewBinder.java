/*
 * Binds the five TextView fields of the order list row holder to views in its row layout, and
 * clears them again on unbind. bind looks up each id in source through the Finder, casts the view
 * and stores it on the target, then returns an InnerUnbinder holding that target; unbind may be
 * called once, after which the reference is dropped.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class OrderListFragment$OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListFragment.OrderListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from source, and the text names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.textViewTime, "field 'textViewTime'");
    view = finder.findRequiredView(source, R.id.textViewCarType, "field 'textViewCarType'");
    target.textViewCarType = finder.castView(view, R.id.textViewCarType, "field 'textViewCarType'");
    view = finder.findRequiredView(source, R.id.textViewState, "field 'textViewState'");
    target.textViewState = finder.castView(view, R.id.textViewState, "field 'textViewState'");
    view = finder.findRequiredView(source, R.id.textViewStartAddress, "field 'textViewStartAddress'");
    target.textViewStartAddress = finder.castView(view, R.id.textViewStartAddress, "field 'textViewStartAddress'");
    view = finder.findRequiredView(source, R.id.textViewEndAddress, "field 'textViewEndAddress'");
    target.textViewEndAddress = finder.castView(view, R.id.textViewEndAddress, "field 'textViewEndAddress'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return an unbinder that also clears their own extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderListFragment.OrderListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call throws here because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field so the holder no longer refers to the row views.
     */
    protected void unbind(T target) {
      target.textViewTime = null;
      target.textViewCarType = null;
      target.textViewState = null;
      target.textViewStartAddress = null;
      target.textViewEndAddress = null;
    }
  }
}
