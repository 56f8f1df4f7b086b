/*
 * Shows a side menu with the signed-in user's name and round profile picture, both read from the
 * "LOGINUSER" preferences, and sends each row tap to another screen. Most rows start their target
 * activity and then finish this one, so the menu does not stay on the back stack. The settings row
 * instead sets two static flags and opens sign-in in a cleared task. A swipe detector on the
 * content layout calls back into the SwipeInterface methods, where a right-to-left swipe closes
 * the menu the same way Back does.
 */
package com.tormezo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

public class LeftMenu extends Activity implements SwipeInterface
{
	/**
	 * Static, so it is shared by every instance and readable elsewhere as LeftMenu.come; it is set
	 * true only when the settings row opens sign-in.
	 */
	static boolean come=false;
	Activity ac;
	RelativeLayout secdule,home,setting_lay,about,contact_lay,track,offered,faq,top;
	SharedPreferences pref;
	Typeface mtype;
	ImageView user_icon;
	String image,name;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.left_menu);;
		ac=this;
		pref = getSharedPreferences("LOGINUSER", MODE_PRIVATE);
		// "0" is the fallback when nothing has been stored; for the name, that fallback is shown
		// as-is in text_name.
		image = pref.getString("image", "0");
		name = pref.getString("name", "0");
		// Applies the menu slide animations to the transition that opened this activity.
		overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
		mtype = Typeface.createFromAsset(getAssets(),"fonts/margotregular_gdi.ttf");
		TextView text_name=(TextView) findViewById(R.id.text_name);
		TextView home_row_title=(TextView) findViewById(R.id.home_row_title);
		TextView sc_ride_title=(TextView) findViewById(R.id.sc_ride_title);
		TextView setting_title=(TextView) findViewById(R.id.setting_title);
		TextView faq_title=(TextView) findViewById(R.id.faq_title);
		TextView about_title=(TextView) findViewById(R.id.about_title);
		TextView contact_title=(TextView) findViewById(R.id.contact_title);
		home=(RelativeLayout)findViewById(R.id.home);
		secdule=(RelativeLayout)findViewById(R.id.secdule);
		setting_lay=(RelativeLayout)findViewById(R.id.setting_lay);
		about=(RelativeLayout)findViewById(R.id.about);
		offered=(RelativeLayout)findViewById(R.id.offered);
		track=(RelativeLayout)findViewById(R.id.track);
		faq=(RelativeLayout)findViewById(R.id.faq);
		top=(RelativeLayout)findViewById(R.id.top);
		contact_lay=(RelativeLayout)findViewById(R.id.contact_lay);
		
		text_name.setTypeface(mtype);
		home_row_title.setTypeface(mtype);
		sc_ride_title.setTypeface(mtype);
		setting_title.setTypeface(mtype);
		faq_title.setTypeface(mtype);
		about_title.setTypeface(mtype);
		contact_title.setTypeface(mtype);
		text_name.setText(name);
		
		user_icon=(ImageView)findViewById(R.id.user_icon);
		// Loads the stored image into user_icon, resized and center-cropped to 150x150 and then
		// passed through RoundedTransformation; usericonbig shows while loading and again if
		// loading fails.
		Picasso.with(ac)
		.load(image)
		.placeholder(R.drawable.usericonbig)
		.error(R.drawable.usericonbig)
		.transform(new RoundedTransformation(75, 2))
		.resize(150,150).centerCrop()
		.into(user_icon);	
		
		top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				Intent mainIntent=new Intent(ac,ProfileGeneral.class);
				startActivity(mainIntent);
				// Finishing after startActivity removes the menu, so Back from the target screen
				// does not return to it.
				finish();
			}
		});

		track.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				Intent mainIntent=new Intent(ac,TrackRide.class);
				startActivity(mainIntent);
				finish();
			}
		});
		
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				Intent mainIntent=new Intent(ac,Fragment1.class);
				startActivity(mainIntent);
				finish();
			}
		});
		
		secdule.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				Intent mainIntent=new Intent(ac,SchduleRides.class);
				startActivity(mainIntent);
				finish();
			}
		});
		offered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				Intent mainIntent=new Intent(ac,OfferedRides.class);
				startActivity(mainIntent);
				finish();
			}
		});
		setting_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both static flags are set before the launch so sign-in can read them. NEW_TASK
				// with CLEAR_TASK removes every activity in the current task, including this one,
				// and makes sign-in the task root, so no finish call follows.
				SignUp.signup_check=false;
				come=true;
				Intent mainIntent=new Intent(ac,SignIn.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(mainIntent);
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent=new Intent(getApplicationContext(),AboutUs.class);
				startActivity(mainIntent);
				finish();
			}
		});
		contact_lay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent=new Intent(getApplicationContext(),ContactUs.class);
				startActivity(mainIntent);
				finish();
			}
		});
		faq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(ac,"Coming Soon" , Toast.LENGTH_SHORT).show();
			}
		});
		
		// The detector gets this activity as its SwipeInterface callback; only sec_lay gets the
		// touch listener, so swipes elsewhere on the screen are not detected.
		ActivitySwipeDetector swipe = new ActivitySwipeDetector(this);
		RelativeLayout swipe_layout=(RelativeLayout) findViewById(R.id.sec_lay);
		swipe_layout.setOnTouchListener(swipe);
	}
	
	@Override
	public void bottom2top(View v)
	{
		
	}

	@Override
	public void left2right(View v) 
	{
		
	}

	/**
	 * A right-to-left swipe closes the menu like Back, but with the liet_to_right/right_to_left
	 * animations instead of the menu ones.
	 */
	@Override
	public void right2left(View v)
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.liet_to_right, R.anim.right_to_left);
	}

	@Override
	public void top2bottom(View v) 
	{
		
	}

	/**
	 * Back closes the menu using the same leftin_menu/leftout_menu animations that were used when
	 * it opened.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
	}
}
