/*
 * Binds a SignatureFragment's two view fields to views looked up by id in a source, and returns an
 * unbinder that clears them later. bind finds each required view, casts it to the field's type and
 * assigns it. The returned InnerUnbinder holds the target until unbind is called; unbind nulls
 * both fields and drops the target, so a second call throws.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class SignatureFragment$$ViewBinder<T extends SignatureFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.editTextSignature, "field 'editSignature'");
    target.editSignature = finder.castView(view, R.id.editTextSignature, "field 'editSignature'");
    view = finder.findRequiredView(source, R.id.textViewNumber, "field 'textViewNumber'");
    target.textViewNumber = finder.castView(view, R.id.textViewNumber, "field 'textViewNumber'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder subclass that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignatureFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the run-once check always applies; subclasses override unbind(T) to change what
     * gets cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editSignature = null;
      target.textViewNumber = null;
    }
  }
}
