/*
 * A dialog whose three constructors each hand their arguments to Dialog and then set the
 * rate_comment layout, so every instance shows the same view.
 */
package com.tormezo;

import android.app.Dialog;
import android.content.Context;

public class RateCommentDialog extends Dialog {
	public RateCommentDialog(Context context, boolean cancelable, OnCancelListener cancelListener)
	{
		super(context, cancelable, cancelListener);
		init();
	}
	public RateCommentDialog(Context context, int defStyle)
	{
		super(context, defStyle);
		init();
	}
	public RateCommentDialog(Context context) 
	{
		super(context);
		init();
	}
	private void init()
	{
		setContentView(R.layout.rate_comment);
	}
}
