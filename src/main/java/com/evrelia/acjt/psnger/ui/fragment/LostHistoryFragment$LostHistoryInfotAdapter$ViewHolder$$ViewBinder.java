/*
 * Connects the five TextViews of a lost-item history row to the ViewHolder's fields and later
 * clears them. bind looks up each view by id in the source, casts it and assigns it. It then
 * returns an unbinder that holds the same holder; calling unbind on it nulls those fields, and it
 * can be called only once.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class LostHistoryFragment$LostHistoryInfotAdapter$ViewHolder$$ViewBinder<T extends LostHistoryFragment.LostHistoryInfotAdapter.ViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup and keeps a reference to the holder, so unbind can
    // later clear the same fields that are set below.
    Unbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing, and the quoted field name goes into that error
    // message; castView then converts the view to the declared TextView type.
    view = finder.findRequiredView(source, R.id.textViewReply, "field 'textViewReply'");
    target.textViewReply = finder.castView(view, R.id.textViewReply, "field 'textViewReply'");
    view = finder.findRequiredView(source, R.id.textViewOnTime, "field 'textViewOnTime'");
    target.textViewOnTime = finder.castView(view, R.id.textViewOnTime, "field 'textViewOnTime'");
    view = finder.findRequiredView(source, R.id.textViewOffTime, "field 'textViewOffTime'");
    target.textViewOffTime = finder.castView(view, R.id.textViewOffTime, "field 'textViewOffTime'");
    view = finder.findRequiredView(source, R.id.textViewOnAddress, "field 'textViewOnAddress'");
    target.textViewOnAddress = finder.castView(view, R.id.textViewOnAddress, "field 'textViewOnAddress'");
    view = finder.findRequiredView(source, R.id.textViewOffAddress, "field 'textViewOffAddress'");
    target.textViewOffAddress = finder.castView(view, R.id.textViewOffAddress, "field 'textViewOffAddress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LostHistoryFragment.LostHistoryInfotAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target field doubles as the bound flag: it is null after the first unbind, so a second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.textViewReply = null;
      target.textViewOnTime = null;
      target.textViewOffTime = null;
      target.textViewOnAddress = null;
      target.textViewOffAddress = null;
    }
  }
}
