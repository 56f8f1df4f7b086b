package com.tormezo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** A plain screen with its heading, opened from the side menu. */
public class AboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plain_screen);
		((TextView) findViewById(R.id.heading)).setText("About Us");
	}
}
