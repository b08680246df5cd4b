/*
 * Binds the eleven views that ChoosePositionActivity declares with @BindView, and clears them
 * again. bind looks up each id in the source through the Finder, casts the view to the field's
 * type and stores it on the target. It then returns an unbinder that holds the target, and calling
 * unbind once nulls every one of those fields.
 */
package com.evrelia.acjt.psnger.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class ChoosePositionActivity$$ViewBinder<T extends ChoosePositionActivity> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, so the layout must contain all eleven views;
   * the description string names the field in that failure. The unbinder is created first, through
   * createUnbinder, so a subclass can supply its own.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.checkBoxTitle, "field 'checkBoxTitle'");
    target.checkBoxTitle = finder.castView(view, R.id.checkBoxTitle, "field 'checkBoxTitle'");
    view = finder.findRequiredView(source, R.id.editTextFilter, "field 'editTextFilter'");
    target.editTextFilter = finder.castView(view, R.id.editTextFilter, "field 'editTextFilter'");
    view = finder.findRequiredView(source, R.id.textViewCancel, "field 'textViewCancel'");
    target.textViewCancel = finder.castView(view, R.id.textViewCancel, "field 'textViewCancel'");
    view = finder.findRequiredView(source, R.id.textViewLocation, "field 'textViewLocation'");
    target.textViewLocation = finder.castView(view, R.id.textViewLocation, "field 'textViewLocation'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listViewCity, "field 'listViewCity'");
    target.listViewCity = finder.castView(view, R.id.listViewCity, "field 'listViewCity'");
    view = finder.findRequiredView(source, R.id.viewLoading, "field 'viewLoading'");
    target.viewLoading = finder.castView(view, R.id.viewLoading, "field 'viewLoading'");
    view = finder.findRequiredView(source, R.id.viewEmpty, "field 'viewEmpty'");
    target.viewEmpty = finder.castView(view, R.id.viewEmpty, "field 'viewEmpty'");
    view = finder.findRequiredView(source, R.id.viewError, "field 'viewError'");
    target.viewError = finder.castView(view, R.id.viewError, "field 'viewError'");
    view = finder.findRequiredView(source, R.id.viewCity, "field 'viewCity'");
    // viewCity is declared as a plain View, so it is stored without a cast.
    target.viewCity = view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootView, "field 'rootView'");
    return unbinder;
  }

  /**
   * This is an overridable hook, and the unbinder it returns is the one that bind hands back.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind runs, so the activity's fields can be cleared exactly once.
   */
  protected static class InnerUnbinder<T extends ChoosePositionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * This method is final so the clear-once rule holds. The first call delegates to
     * unbind(target) and drops the reference, and any later call finds target null and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same eleven fields that bind set.
     */
    protected void unbind(T target) {
      target.checkBoxTitle = null;
      target.editTextFilter = null;
      target.textViewCancel = null;
      target.textViewLocation = null;
      target.listView = null;
      target.listViewCity = null;
      target.viewLoading = null;
      target.viewEmpty = null;
      target.viewError = null;
      target.viewCity = null;
      target.rootView = null;
    }
  }
}
