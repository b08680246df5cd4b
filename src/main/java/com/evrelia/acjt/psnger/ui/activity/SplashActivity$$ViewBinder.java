/*
 * Binds SplashActivity's rootView field to the view with id rootView and returns an unbinder that
 * clears it again. bind does the lookup, and InnerUnbinder holds the target until unbind runs. A
 * second unbind call throws because the target is already gone.
 */
package com.evrelia.acjt.psnger.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ViewBinder<T> { 
	 
	@Override 
	public Unbinder bind(final Finder finder, final T target, Object source) { 
		 InnerUnbinder<T> unbinder = createUnbinder(target);
	    View view; 
	    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
		target.rootView = view;
		  
		return unbinder;
	} 
	
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}
	protected static class InnerUnbinder<T extends SplashActivity> implements Unbinder {
		private T target;
protected InnerUnbinder(T target){this.target=target;}
	@Override
	public final void unbind() {
		// Setting target to null after unbind(target) is what makes a repeated call fail here
		// instead of clearing the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		unbind(target);

		target = null;
	}


	protected void unbind(final T target) { 
	    target.rootView=null;
	} 

} 

}
