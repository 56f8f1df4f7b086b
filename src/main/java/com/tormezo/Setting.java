/*
 * Settings screen whose logout button clears the "Usercheck" preferences and opens SignIn.
 */
package com.tormezo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Setting extends Activity {

	Activity ac;
	Button button_logout,button_track_ride;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setting);
		
		ac = this;
		
		button_logout= (Button) findViewById(R.id.button_logout);
		button_logout.setOnClickListener(new Button.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the store is already cleared on disk before
				// SignIn starts.
				SharedPreferences settings = getSharedPreferences("Usercheck",MODE_PRIVATE);
				settings.edit().clear().commit();
				
				// SignIn replaces every screen, so back cannot return to the logged-in ones.
				Intent mainIntent = new Intent(ac, SignIn.class);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(mainIntent);
			}
		});
	}
}
