/*
 * Connects AddLostFragment's six annotated view fields to the views found in a given source, and
 * later clears them. bind looks up each id through the Finder, casts the view to the field's type
 * and stores it on the target. It then returns an InnerUnbinder holding that target, whose unbind
 * nulls the same six fields so the fragment stops referencing its views.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class AddLostFragment$$ViewBinder<T extends AddLostFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup so that the returned object already holds the target;
    // createUnbinder can be overridden to supply a subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description text if the id is absent, so a layout
    // lacking any of these six views fails at bind time.
    view = finder.findRequiredView(source, R.id.editTextRemark, "field 'editTextRemark'");
    target.editTextRemark = finder.castView(view, R.id.editTextRemark, "field 'editTextRemark'");
    view = finder.findRequiredView(source, R.id.textViewStartTime, "field 'textViewStartTime'");
    target.textViewStartTime = finder.castView(view, R.id.textViewStartTime, "field 'textViewStartTime'");
    view = finder.findRequiredView(source, R.id.textViewEndTime, "field 'textViewEndTime'");
    target.textViewEndTime = finder.castView(view, R.id.textViewEndTime, "field 'textViewEndTime'");
    view = finder.findRequiredView(source, R.id.editTextStartAddress, "field 'editTextStartAddress'");
    target.editTextStartAddress = finder.castView(view, R.id.editTextStartAddress, "field 'editTextStartAddress'");
    view = finder.findRequiredView(source, R.id.editTextEndAddress, "field 'editTextEndAddress'");
    target.editTextEndAddress = finder.castView(view, R.id.editTextEndAddress, "field 'editTextEndAddress'");
    view = finder.findRequiredView(source, R.id.buttonCommit, "field 'buttonCommit'");
    target.buttonCommit = finder.castView(view, R.id.buttonCommit, "field 'buttonCommit'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddLostFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any second call ends up at this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editTextRemark = null;
      target.textViewStartTime = null;
      target.textViewEndTime = null;
      target.editTextStartAddress = null;
      target.editTextEndAddress = null;
      target.buttonCommit = null;
    }
  }
}
