/*
 * A dialog whose constructors all fill its content from the add_new_address layout through init(),
 * whatever theme or cancel settings they receive, so callers get a ready view.
 */
package com.tormezo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class AddNewAddress extends Dialog {

	public AddNewAddress(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init();
	}

	public AddNewAddress(Context context, int theme) {
		super(context, theme);
		init();
	}

	public AddNewAddress(Context context) {
		super(context);
		init();
	}

	private void init() {
		setContentView(R.layout.add_new_address);
	}

}
