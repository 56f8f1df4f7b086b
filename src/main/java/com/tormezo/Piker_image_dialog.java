/*
 * A dialog whose three constructors each forward their arguments to Dialog and then set
 * picker_dialog_small as its content, so every instance shows that same layout.
 */
package com.tormezo;

import android.app.Dialog;
import android.content.Context;

public class Piker_image_dialog extends Dialog
{
	public Piker_image_dialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		init();
	}
	public Piker_image_dialog(Context context, int defStyle) 
	{
		super(context, defStyle);
		init();
	}
	public Piker_image_dialog(Context context) {
		super(context);
		init();
	}

	private void init() {
		setContentView(R.layout.picker_dialog_small);
	}
}
