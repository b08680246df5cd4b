/*
 * Links NickNameFragment's editNickName field to the view with id editTextNickName and clears it
 * on unbind. The field name and the view id differ, and the quoted text names the field, so a
 * lookup failure points at editNickName.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class NickNameFragment$$ViewBinder<T extends NickNameFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.editTextNickName, "field 'editNickName'");
    target.editNickName = finder.castView(view, R.id.editTextNickName, "field 'editNickName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NickNameFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after the first unbind makes any later call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.editNickName = null;
    }
  }
}
