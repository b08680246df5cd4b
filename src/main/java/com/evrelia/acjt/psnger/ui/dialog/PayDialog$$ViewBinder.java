/*
 * Binds PayDialog's amount text, three payment radio buttons and radio group by id. Clicks on the
 * confirm button go to onClick through a debouncing listener. The confirm button has no field on
 * the dialog, so the unbinder keeps it in order to detach the listener later. unbind clears the
 * five fields and that listener, and a repeated call throws IllegalStateException because target
 * is already null.
 */
package com.evrelia.acjt.psnger.ui.dialog;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evrelia.acjt.psnger.R;

public class PayDialog$$ViewBinder<T extends PayDialog> implements ViewBinder<T> { 
	 
	@Override 
	public Unbinder bind(final Finder finder, final T target, Object source) { 
		 InnerUnbinder<T> unbinder = createUnbinder(target);
	    View view; 
	    view = finder.findRequiredView(source, R.id.textViewMoney, "field 'textViewMoney'");
		target.textViewMoney=finder.castView(view,R.id.textViewMoney,"field 'textViewMoney'");
		  
	    view = finder.findRequiredView(source, R.id.radioButtonCash, "field 'radioButtonCash'");
		target.radioButtonCash=finder.castView(view,R.id.radioButtonCash,"field 'radioButtonCash'");
		  
	    view = finder.findRequiredView(source, R.id.radioButtonAlipay, "field 'radioButtonAlipay'");
		target.radioButtonAlipay=finder.castView(view,R.id.radioButtonAlipay,"field 'radioButtonAlipay'");
		  
	    view = finder.findRequiredView(source, R.id.radioButtonWeixin, "field 'radioButtonWeixin'");
		target.radioButtonWeixin=finder.castView(view,R.id.radioButtonWeixin,"field 'radioButtonWeixin'");
		  
	    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
		target.radioGroup=finder.castView(view,R.id.radioGroup,"field 'radioGroup'");
		  
	    // The description names only a method because this view is looked up just to receive the
	    // click handler.
	    view = finder.findRequiredView(source, R.id.buttonConfirm, "method 'onClick'");
        unbinder.buttonConfirmView=view;
	    view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
				target.onClick(v);
                }
            });
		return unbinder;
	} 
	
	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<>(target);
	}
	protected static class InnerUnbinder<T extends PayDialog> implements Unbinder {
		private T target;
        View buttonConfirmView;
protected InnerUnbinder(T target){this.target=target;}
	@Override
	public final void unbind() {
		// The target reference doubles as the one-shot flag; it becomes null at the end of
		// unbind().
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		unbind(target);

		target = null;
	}


	protected void unbind(final T target) { 
	    target.textViewMoney=null;
		 
	    target.radioButtonCash=null;
		 
	    target.radioButtonAlipay=null;
		 
	    target.radioButtonWeixin=null;
		 
	    target.radioGroup=null;
		 
        // Only the listener is removed; the view reference itself stays in buttonConfirmView.
        buttonConfirmView.setOnClickListener(null);
	} 

} 

}
