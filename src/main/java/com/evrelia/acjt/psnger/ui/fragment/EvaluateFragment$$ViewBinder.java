/*
 * Binds the six view fields of an EvaluateFragment (the submit button, rating bar, comment box,
 * two text views and a container layout) from a layout source, and returns an unbinder that nulls
 * them again. Each field is found by id through the Finder and cast to its declared type, which is
 * how ratingbar_default becomes a RatingBar and viewEvaluate a RelativeLayout.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class EvaluateFragment$$ViewBinder<T extends EvaluateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Obtained through the overridable createUnbinder, so a subclass can return its own
    // InnerUnbinder that also clears extra fields.
    EvaluateFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, naming the quoted field in the message, so
    // the layout must contain all six ids.
    view = finder.findRequiredView(source, R.id.buttonEvaluate, "field 'buttonEvaluate'");
    target.buttonEvaluate = finder.castView(view, R.id.buttonEvaluate, "field 'buttonEvaluate'");
    view = finder.findRequiredView(source, R.id.ratingbar_default, "field 'ratingbar_default'");
    target.ratingbar_default = finder.castView(view, R.id.ratingbar_default, "field 'ratingbar_default'");
    view = finder.findRequiredView(source, R.id.editTextEvaluate, "field 'editTextEvaluate'");
    target.editTextEvaluate = finder.castView(view, R.id.editTextEvaluate, "field 'editTextEvaluate'");
    view = finder.findRequiredView(source, R.id.textViewEvaluate, "field 'textViewEvaluate'");
    target.textViewEvaluate = finder.castView(view, R.id.textViewEvaluate, "field 'textViewEvaluate'");
    view = finder.findRequiredView(source, R.id.viewEvaluate, "field 'viewEvaluate'");
    target.viewEvaluate = finder.castView(view, R.id.viewEvaluate, "field 'viewEvaluate'");
    view = finder.findRequiredView(source, R.id.textViewEvaluateNumber, "field 'textViewEvaluateNumber'");
    target.textViewEvaluateNumber = finder.castView(view, R.id.textViewEvaluateNumber, "field 'textViewEvaluateNumber'");
    return unbinder;
  }

  protected EvaluateFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new EvaluateFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EvaluateFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so this guard turns a repeated unbind into an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.buttonEvaluate = null;
      target.ratingbar_default = null;
      target.editTextEvaluate = null;
      target.textViewEvaluate = null;
      target.viewEvaluate = null;
      target.textViewEvaluateNumber = null;
    }
  }
}
