/*
 * Binds the comment box and the character counter of a FeedBackFragment by id, casting each to its
 * field type, and returns an unbinder that later nulls both fields.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class FeedBackFragment$$ViewBinder<T extends FeedBackFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Obtained first through the overridable createUnbinder, so subclasses can supply their own
    // unbinder.
    FeedBackFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView throw with the quoted field name.
    view = finder.findRequiredView(source, R.id.editTextFeedBack, "field 'editTextFeedBack'");
    target.editTextFeedBack = finder.castView(view, R.id.editTextFeedBack, "field 'editTextFeedBack'");
    view = finder.findRequiredView(source, R.id.textViewNumber, "field 'textViewNumber'");
    target.textViewNumber = finder.castView(view, R.id.textViewNumber, "field 'textViewNumber'");
    return unbinder;
  }

  protected FeedBackFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new FeedBackFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FeedBackFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first unbind clears the fields; after it target is null and later calls throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editTextFeedBack = null;
      target.textViewNumber = null;
    }
  }
}
