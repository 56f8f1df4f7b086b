/*
 * A dialog whose constructors all fill its content from the confirm_ride layout through init(),
 * whatever theme or cancel settings they receive, before it is shown.
 */
package com.tormezo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class ConfirmRide extends Dialog {
	public ConfirmRide(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public ConfirmRide(Context context, int theme) {
		super(context, theme);
		init();
	}

	public ConfirmRide(Context context) {
		super(context);
		init();
	}

	private void init() {
		setContentView(R.layout.confirm_ride);
	}
}
