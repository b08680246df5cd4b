/*
 * Binds the register screen's views to the fragment's fields and routes their clicks to the
 * fragment's onClick method. bind looks up each view by id from the source and casts it into the
 * matching field. For each of the four clickable views it also installs a debouncing listener and
 * records the view on the InnerUnbinder. The returned unbinder later clears those same fields and
 * listeners, and it can be used only once.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

/**
 * The type parameter lets subclasses of RegisterFragment reuse this binder. The fields it writes
 * are package-private on the fragment, which is why the binder sits in the same package.
 */
public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as soon as its listener is
    // attached.
    RegisterFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.editTextPhone, "field 'editTextPhone'");
    target.editTextPhone = finder.castView(view, R.id.editTextPhone, "field 'editTextPhone'");
    view = finder.findRequiredView(source, R.id.editTextVerify, "field 'editTextVerify'");
    target.editTextVerify = finder.castView(view, R.id.editTextVerify, "field 'editTextVerify'");
    // The description names both the field and the click method, so a failed lookup reports which
    // binding needed the view.
    view = finder.findRequiredView(source, R.id.buttonVerify, "field 'buttonVerify' and method 'onClick'");
    target.buttonVerify = finder.castView(view, R.id.buttonVerify, "field 'buttonVerify'");
    unbinder.buttonVerifyView = view;
    // Every clickable view calls the same target.onClick, which tells them apart by view id. The
    // debouncing wrapper drops clicks that arrive in quick succession.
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
    view = finder.findRequiredView(source, R.id.imageViewSelect, "field 'imageViewSelect' and method 'onClick'");
    target.imageViewSelect = finder.castView(view, R.id.imageViewSelect, "field 'imageViewSelect'");
    unbinder.imageViewSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewContent, "field 'textViewContent' and method 'onClick'");
    target.textViewContent = finder.castView(view, R.id.textViewContent, "field 'textViewContent'");
    unbinder.textViewContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register button has no field on the fragment, so it is only looked up and given a
    // listener. Keeping it on the unbinder is the only way its listener can be removed later.
    view = finder.findRequiredView(source, R.id.buttonRegister, "method 'onClick'");
    unbinder.buttonRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate hook, so that a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the clickable views that are needed to undo bind.
   */
  protected static class InnerUnbinder<T extends RegisterFragment> implements Unbinder {
    private T target;

    View buttonVerifyView;

    View imageViewSelectView;

    View textViewContentView;

    View buttonRegisterView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second call fails instead
      // of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind set and clears each listener, which drops the references to the
     * views and to the fragment.
     */
    protected void unbind(T target) {
      target.editTextPhone = null;
      target.editTextVerify = null;
      buttonVerifyView.setOnClickListener(null);
      target.buttonVerify = null;
      target.editTextPasswd = null;
      target.editTextConfirmPasswd = null;
      imageViewSelectView.setOnClickListener(null);
      target.imageViewSelect = null;
      textViewContentView.setOnClickListener(null);
      target.textViewContent = null;
      buttonRegisterView.setOnClickListener(null);
    }
  }
}
