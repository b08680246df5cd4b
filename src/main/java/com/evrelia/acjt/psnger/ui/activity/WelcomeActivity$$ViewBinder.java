/*
 * Binds WelcomeActivity's pager, page indicator and done text view by id, casting each view to its
 * field's type. Clicks on the done view go to onDone through a debouncing listener. The unbinder
 * keeps the done view so that unbind can remove that listener after clearing the target's fields;
 * a second unbind throws.
 */
package com.evrelia.acjt.psnger.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.pageindicator.indicator.FlycoPageIndicaor;
import com.evrelia.acjt.psnger.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> { 
	 
	@Override 
	public Unbinder bind(final Finder finder, final T target, Object source) { 
		 InnerUnbinder<T> unbinder = createUnbinder(target);
	    View view; 
	    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
		target.viewPager=finder.castView(view,R.id.viewPager,"field 'viewPager'");
		  
	    view = finder.findRequiredView(source, R.id.pageIndicaor, "field 'flycoPageIndicaor'");
		target.flycoPageIndicaor=finder.castView(view,R.id.pageIndicaor,"field 'flycoPageIndicaor'");
		  
	    view = finder.findRequiredView(source, R.id.textViewDone, "field 'textViewDone' and method 'onDone'");
		target.textViewDone=finder.castView(view,R.id.textViewDone,"field 'textViewDone'");
        // Kept on the unbinder because unbind needs the clicked view itself to detach its
        // listener, not just the target field.
        unbinder.textViewDoneView=view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
				target.onDone(v);
                }
            });
		return unbinder;
	} 
	
	/**
	 * A subclass can override this to return its own InnerUnbinder whose unbind(T) clears more
	 * fields.
	 */
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}
	protected static class InnerUnbinder<T extends WelcomeActivity> implements Unbinder {
		private T target;
        View textViewDoneView;
protected InnerUnbinder(T target){this.target=target;}
	@Override
	public final void unbind() {
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		unbind(target);

		target = null;
	}


	/**
	 * Fields are nulled and the click listener removed so the view tree no longer calls into the
	 * activity.
	 */
	protected void unbind(final T target) { 
	    target.viewPager=null;
		 
	    target.flycoPageIndicaor=null;
		 
		    textViewDoneView.setOnClickListener(null);	 
	    target.textViewDone=null;
	} 

} 

}
