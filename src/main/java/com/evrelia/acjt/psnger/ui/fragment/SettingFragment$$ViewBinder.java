/*
 * Binds the settings screen's views to the fragment. The exit button is stored as a field only,
 * the voice switch as a field with a click handler, and five rows receive click handlers only.
 * Each handler is a debouncing listener that forwards to the fragment's single onClick, which
 * branches on the view id. Every clicked view is kept on the InnerUnbinder so that unbind can
 * later remove its listener and clear the two fields, and unbind may be called once per bind.
 */
package com.evrelia.acjt.psnger.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SettingFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Only looked up and stored here; the fragment sets this button's click listener itself in
    // initData.
    view = finder.findRequiredView(source, R.id.buttonExit, "field 'buttonExit'");
    target.buttonExit = finder.castView(view, R.id.buttonExit, "field 'buttonExit'");
    view = finder.findRequiredView(source, R.id.imageViewVoice, "field 'imageViewVoice' and method 'onClick'");
    target.imageViewVoice = finder.castView(view, R.id.imageViewVoice, "field 'imageViewVoice'");
    unbinder.imageViewVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Rows without a field are kept only on the unbinder, which is the only reference through
    // which their listeners can be removed.
    view = finder.findRequiredView(source, R.id.viewPassWord, "method 'onClick'");
    unbinder.viewPassWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewVer, "method 'onClick'");
    unbinder.viewVerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewAddress, "method 'onClick'");
    unbinder.viewAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewAboutHelp, "method 'onClick'");
    unbinder.viewAboutHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewLaw, "method 'onClick'");
    unbinder.viewLawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewUserGuide, "method 'onClick'");
    unbinder.viewUserGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable, so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
    private T target;

    View imageViewVoiceView;

    View viewPassWordView;

    View viewVerView;

    View viewAddressView;

    View viewAboutHelpView;

    View viewLawView;

    View viewUserGuideView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target means unbind already ran, so a repeat call throws rather than acting
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each listener set in bind and nulls both fields. The exit button's listener is left
     * alone because bind never set it.
     */
    protected void unbind(T target) {
      target.buttonExit = null;
      imageViewVoiceView.setOnClickListener(null);
      target.imageViewVoice = null;
      viewPassWordView.setOnClickListener(null);
      viewVerView.setOnClickListener(null);
      viewAddressView.setOnClickListener(null);
      viewAboutHelpView.setOnClickListener(null);
      viewLawView.setOnClickListener(null);
      viewUserGuideView.setOnClickListener(null);
    }
  }
}
