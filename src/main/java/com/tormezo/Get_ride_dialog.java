/*
 * A dialog that shows the get_ride_dialog layout. Each of the three constructors passes its
 * arguments to the matching Dialog constructor and then calls init, so every form shows the same
 * view.
 */
package com.tormezo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class Get_ride_dialog extends Dialog {

	public Get_ride_dialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public Get_ride_dialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public Get_ride_dialog(Context context) {
		super(context);
		init(); 
	}
	
	private void init(){
		setContentView(R.layout.get_ride_dialog);
	}

}
