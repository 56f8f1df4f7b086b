/*
 * A Dialog whose three constructors each pass their arguments to Dialog and then call init, so
 * every instance shows the findride_ins layout as its content.
 */
package com.tormezo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class FindRideDialog extends Dialog {

	public FindRideDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();

	}

	public FindRideDialog(Context context, int theme) {
		super(context, theme);
		init();
	}

	public FindRideDialog(Context context) {
		super(context);
		init();
	}

	private void init() {
		setContentView(R.layout.findride_ins);
	}

}
