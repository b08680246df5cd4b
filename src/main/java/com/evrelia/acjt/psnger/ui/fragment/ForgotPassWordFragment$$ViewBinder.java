/*
 * Binds the views of ForgotPassWordFragment: bind looks up each required view in the source and
 * casts it into the matching field of the target. The two buttons also get debouncing click
 * listeners that forward to target.onClick. The returned InnerUnbinder keeps those two button
 * views so that unbind can detach their listeners and null every field, and it can be used only
 * once.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class ForgotPassWordFragment$$ViewBinder<T extends ForgotPassWordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.editTextPhone, "field 'editTextPhone'");
    target.editTextPhone = finder.castView(view, R.id.editTextPhone, "field 'editTextPhone'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.buttonPaw, "field 'buttonPaw' and method 'onClick'");
    target.buttonPaw = finder.castView(view, R.id.buttonPaw, "field 'buttonPaw'");
    // Stored before view is reused for the next lookup, because unbind needs this exact view to
    // remove its listener.
    unbinder.pawView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick, so a quick
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextVerify, "field 'editTextVerify'");
    target.editTextVerify = finder.castView(view, R.id.editTextVerify, "field 'editTextVerify'");
    view = finder.findRequiredView(source, R.id.buttonVerify, "field 'buttonVerify' and method 'onClick'");
    target.buttonVerify = finder.castView(view, R.id.buttonVerify, "field 'buttonVerify'");
    unbinder.verifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editTextPasswd, "field 'editTextPasswd'");
    target.editTextPasswd = finder.castView(view, R.id.editTextPasswd, "field 'editTextPasswd'");
    view = finder.findRequiredView(source, R.id.editTextConfirmPasswd, "field 'editTextConfirmPasswd'");
    target.editTextConfirmPasswd = finder.castView(view, R.id.editTextConfirmPasswd, "field 'editTextConfirmPasswd'");
    return unbinder;
  }

  /**
   * Hook that a subclass can override to supply its own InnerUnbinder; bind always gets its
   * unbinder through here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgotPassWordFragment> implements Unbinder {
    private T target;

    View pawView;
    View verifyButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails fast here, because target is cleared below and the field writes
      // would otherwise run against null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editTextPhone = null;
      // Listeners are removed through the stored views rather than the target fields, which are
      // being nulled alongside.
      pawView.setOnClickListener(null);
      target.buttonPaw = null;
      target.editTextVerify = null;
      verifyButtonView.setOnClickListener(null);
      target.buttonVerify = null;
      target.editTextPasswd = null;
      target.editTextConfirmPasswd = null;
    }
  }
}
