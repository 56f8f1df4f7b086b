/*
 * A dialog whose three constructors each pass their arguments to Dialog and then set the
 * offerride_ins layout, so it always shows the same view whichever constructor is used.
 */
package com.tormezo;

import android.app.Dialog;
import android.content.Context;

public class OfferRideDialog extends Dialog 
{
	public OfferRideDialog(Context context, boolean cancelable, OnCancelListener cancelListener) 
	{
		super(context, cancelable, cancelListener);
		init();
	}
	public OfferRideDialog(Context context, int defStyle) 
	{
		super(context, defStyle);
		init();
	}
	public OfferRideDialog(Context context) 
	{
		super(context);
		init();
	}

	private void init() 
	{
		setContentView(R.layout.offerride_ins);
	}
}
