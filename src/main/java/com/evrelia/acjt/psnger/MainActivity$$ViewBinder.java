/*
 * Connects MainActivity's view fields and click handlers to the views of an inflated layout, and
 * later disconnects them. bind looks up each view by id, casts it where the field is typed, stores
 * it on the target and attaches a debouncing click listener that calls onClick or
 * onDrawerButtonClick. Each view that gets a listener is also kept in an InnerUnbinder field,
 * because some of those views have no field on the activity. bind must run before any bound field
 * is read. After InnerUnbinder.unbind, the fields are null and the listeners are gone.
 */
package com.evrelia.acjt.psnger;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.amap.api.maps2d.MapView;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Typed on any MainActivity subtype so the same binding code can fill a subclass's inherited
 * fields.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * Looks up views in the order listed through finder and source; findRequiredView fails on the
   * first id it cannot find, so a partly bound target is never returned.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each clickable view can be recorded on it as soon as its listener is
    // set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // viewAd is a plain View field, so the found view is stored without a castView step.
    view = finder.findRequiredView(source, R.id.viewAd, "field 'viewAd'");
    target.viewAd = view;
    // The description text only feeds the error message of a failed lookup or cast, naming both
    // the field and the handler tied to this id.
    view = finder.findRequiredView(source, R.id.imageViewAd, "field 'imageViewAd' and method 'onClick'");
    target.imageViewAd = finder.castView(view, R.id.imageViewAd, "field 'imageViewAd'");
    // Kept on the unbinder as well as on the target, so unbind can clear the listener after the
    // target field is already null.
    unbinder.view2131493159 = view;
    // DebouncingOnClickListener passes the click on through doClick and drops quick repeat clicks,
    // so one tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewDrag, "field 'imageViewDrag' and method 'onClick'");
    target.imageViewDrag = finder.castView(view, R.id.imageViewDrag, "field 'imageViewDrag'");
    unbinder.view2131493182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    // These three buttons route to onDrawerButtonClick; all other clickable views route to onClick.
    view = finder.findRequiredView(source, R.id.buttonRecommend, "field 'buttonRecommend' and method 'onDrawerButtonClick'");
    target.buttonRecommend = finder.castView(view, R.id.buttonRecommend, "field 'buttonRecommend'");
    unbinder.view2131492995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonClick(p0);
      }
    });
    // From here to buttonLocation the views are only stored on fields and get no listener.
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navView'");
    target.navView = finder.castView(view, R.id.nav_view, "field 'navView'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.viewInfo, "field 'viewInfo'");
    target.viewInfo = view;
    view = finder.findRequiredView(source, R.id.viewInfoTop, "field 'viewInfoTop'");
    target.viewInfoTop = view;
    view = finder.findRequiredView(source, R.id.imageViewCenter, "field 'imageViewCenter'");
    target.imageViewCenter = finder.castView(view, R.id.imageViewCenter, "field 'imageViewCenter'");
    view = finder.findRequiredView(source, R.id.textViewCount, "field 'textViewCount'");
    target.textViewCount = finder.castView(view, R.id.textViewCount, "field 'textViewCount'");
    view = finder.findRequiredView(source, R.id.textViewTime, "field 'textViewTime'");
    target.textViewTime = finder.castView(view, R.id.textViewTime, "field 'textViewTime'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.textViewDesc, "field 'textViewDesc'");
    target.textViewDesc = finder.castView(view, R.id.textViewDesc, "field 'textViewDesc'");
    view = finder.findRequiredView(source, R.id.buttonLocation, "field 'buttonLocation' and method 'onClick'");
    target.buttonLocation = finder.castView(view, R.id.buttonLocation, "field 'buttonLocation'");
    unbinder.view2131493169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onClick'");
    target.buttonCancel = finder.castView(view, R.id.buttonCancel, "field 'buttonCancel'");
    unbinder.view2131493181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewBookTime, "field 'textViewBookTime'");
    target.textViewBookTime = finder.castView(view, R.id.textViewBookTime, "field 'textViewBookTime'");
    // viewBookTime is both stored on a plain View field and given a listener, so it needs a cast
    // step neither for the field nor for the click.
    view = finder.findRequiredView(source, R.id.viewBookTime, "field 'viewBookTime' and method 'onClick'");
    target.viewBookTime = view;
    unbinder.view2131493173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.textViewUp, "field 'textViewUp'");
    target.textViewUp = finder.castView(view, R.id.textViewUp, "field 'textViewUp'");
    view = finder.findRequiredView(source, R.id.textViewDown, "field 'textViewDown'");
    target.textViewDown = finder.castView(view, R.id.textViewDown, "field 'textViewDown'");
    view = finder.findRequiredView(source, R.id.textViewRouted, "field 'textViewRouted'");
    target.textViewRouted = finder.castView(view, R.id.textViewRouted, "field 'textViewRouted'");
    view = finder.findRequiredView(source, R.id.viewButtons, "field 'viewButtons'");
    target.viewButtons = view;
    // viewUp, viewDown, buttonConfirm, imageViewClose, buttonAddLost and buttonFeedBack have no
    // field on the target; the unbinder field is the only reference kept to them.
    view = finder.findRequiredView(source, R.id.viewUp, "method 'onClick'");
    unbinder.view2131493175 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.viewDown, "method 'onClick'");
    unbinder.view2131493177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonConfirm, "method 'onClick'");
    unbinder.view2131493018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageViewClose, "method 'onClick'");
    unbinder.view2131493160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like buttonRecommend above, these two drawer buttons go to onDrawerButtonClick, not onClick.
    view = finder.findRequiredView(source, R.id.buttonAddLost, "method 'onDrawerButtonClick'");
    unbinder.view2131492996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buttonFeedBack, "method 'onDrawerButtonClick'");
    unbinder.view2131492997 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerButtonClick(p0);
      }
    });
    // The caller must keep this unbinder to undo the bindings later.
    return unbinder;
  }

  /**
   * Overridable factory so a subclass binder can supply an unbinder that also clears its own
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that received a click listener until unbind is called.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Non-null while bindings are live; unbind() sets it to null, and that null is what marks the
     * bindings as cleared.
     */
    private T target;

    /**
     * Each of these fields holds one view that bind gave a click listener, so unbind can set that
     * listener to null.
     */
    View view2131493159;

    View view2131493182;

    View view2131492995;

    View view2131493169;

    View view2131493181;

    View view2131493173;

    View view2131493175;

    View view2131493177;

    View view2131493018;

    View view2131493160;

    View view2131492996;

    View view2131492997;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind throws instead of acting on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable step runs first, while target is still set; only then is the reference
      // dropped.
      unbind(target);
      this.target = null;
    }

    /**
     * Sets every bound field on the target to null and removes each listener set in bind, so the
     * views stop calling back into the activity. Views that had only a listener are handled
     * through the unbinder's own fields.
     */
    protected void unbind(T target) {
      target.viewAd = null;
      // The listener is removed through the stored view, because the matching target field is set
      // to null in the next statement.
      view2131493159.setOnClickListener(null);
      target.imageViewAd = null;
      view2131493182.setOnClickListener(null);
      target.imageViewDrag = null;
      target.tabLayout = null;
      view2131492995.setOnClickListener(null);
      target.buttonRecommend = null;
      target.navView = null;
      target.drawerLayout = null;
      target.mapView = null;
      target.viewInfo = null;
      target.viewInfoTop = null;
      target.imageViewCenter = null;
      target.textViewCount = null;
      target.textViewTime = null;
      target.progressBar = null;
      target.textViewDesc = null;
      view2131493169.setOnClickListener(null);
      target.buttonLocation = null;
      target.radioGroup = null;
      view2131493181.setOnClickListener(null);
      target.buttonCancel = null;
      target.textViewBookTime = null;
      view2131493173.setOnClickListener(null);
      target.viewBookTime = null;
      target.textViewUp = null;
      target.textViewDown = null;
      target.textViewRouted = null;
      target.viewButtons = null;
      // These views have no target field, so removing the listener is all that unbinding them
      // needs.
      view2131493175.setOnClickListener(null);
      view2131493177.setOnClickListener(null);
      view2131493018.setOnClickListener(null);
      view2131493160.setOnClickListener(null);
      view2131492996.setOnClickListener(null);
      view2131492997.setOnClickListener(null);
    }
  }
}
