/*
 * Binds the four view fields of a ChangePwdFragment from a layout source and returns an unbinder
 * that clears them again. bind looks up each view by id through the Finder, casts it to the
 * field's declared type and assigns it. The returned InnerUnbinder holds the target until its
 * single allowed unbind call.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class ChangePwdFragment$$ViewBinder<T extends ChangePwdFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Obtained through the overridable createUnbinder, so a subclass can return its own
    // InnerUnbinder that also clears extra fields.
    ChangePwdFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, naming the quoted field in the message, so
    // the layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.editTextPasswd, "field 'editTextPasswd'");
    target.editTextPasswd = finder.castView(view, R.id.editTextPasswd, "field 'editTextPasswd'");
    view = finder.findRequiredView(source, R.id.editTextNewPasswd, "field 'editTextNewPasswd'");
    target.editTextNewPasswd = finder.castView(view, R.id.editTextNewPasswd, "field 'editTextNewPasswd'");
    view = finder.findRequiredView(source, R.id.editTextConfirmPasswd, "field 'editTextConfirmPasswd'");
    target.editTextConfirmPasswd = finder.castView(view, R.id.editTextConfirmPasswd, "field 'editTextConfirmPasswd'");
    view = finder.findRequiredView(source, R.id.buttonPaw, "field 'buttonPaw'");
    target.buttonPaw = finder.castView(view, R.id.buttonPaw, "field 'buttonPaw'");
    return unbinder;
  }

  protected ChangePwdFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ChangePwdFragment$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChangePwdFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editTextPasswd = null;
      target.editTextNewPasswd = null;
      target.editTextConfirmPasswd = null;
      target.buttonPaw = null;
    }
  }
}
