/*
 * A ride-search filter form: the user may pick a profession and a gender from spinners, a
 * departure date, and a from-time and a to-time through picker dialogs. The choices stay in the
 * text views and in pro_pos and gen_pos until the apply button writes them to the FILTERS
 * preferences. Any field still showing its placeholder is stored as an empty string. The screen
 * then opens Find_Ride and finishes. One time dialog serves both time fields, and time_check, set
 * by the field that was tapped, tells updateDisplay which field receives the picked time.
 */
package com.tormezo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class FilterScreen extends Activity{
	
	ImageView sidemenu;
	Activity ac;
	Button sign_in_b;
	TextView heading;
	Typeface mtype;
	String departure_date="";
	/**
	 * false sends the next picked time to the from field, true to the to field.
	 */
	boolean time_check=false;
	
	
	private int year;
	private int month;
	private int day;
	
	/**
	 * Both start at 0, so the time dialog first opens at 00:00. After that they hold the last
	 * picked time, which updateDisplay writes out.
	 */
	private int pHour;
	private int pMinute;

	TextView departer_date;
	TextView departer_from_time;
	TextView departer_to_time;
	
	String id;
	String email;
	String sex;
	String name;
	String mobile_no;
	
	Spinner spinerfor_gend;
	Spinner spinerfor_pro;
	
	

	SharedPreferences pref;

	static final int DATE_DIALOG_ID = 999;
	static final int TIME_DIALOG_ID = 0;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_screen);
		ac = this;

		
		pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE);
		id = pref.getString("id", "0");
		name = pref.getString("name", "0");
		email = pref.getString("email", "0");
		sex = pref.getString("sex", "0");
		mobile_no = pref.getString("mobile_no", "0");
		
		spinerfor_pro = (Spinner) findViewById(R.id.spinner1);
		spinerfor_gend = (Spinner) findViewById(R.id.spinner2);
		
		// Field initializers create the lists at construction, before onCreate fills them. Index 0
		// of each list is a placeholder, which matches pro_pos and gen_pos starting at 0.
		pro_list.add("Select Profession");
		pro_list.add("Student");
		pro_list.add("Govt Employee");
		pro_list.add("Corporate Employee");
		
		gen_list.add("Select Gender");
		gen_list.add("Male");
		gen_list.add("Female");
		
		
		 mtype = Typeface.createFromAsset(getAssets(),
					"fonts/margotregular_gdi.ttf");
		
		departer_date = (TextView) findViewById(R.id.departer_date);
		departer_from_time = (TextView) findViewById(R.id.departer_from_time);
		departer_to_time = (TextView) findViewById(R.id.departer_to_time);
		sign_in_b = (Button) findViewById(R.id.sign_in_b);
		sidemenu = (ImageView) findViewById(R.id.sidemenu);
		heading = (TextView) findViewById(R.id.heading);
		
		
		departer_date.setTypeface(mtype);
		departer_from_time.setTypeface(mtype);
		departer_to_time.setTypeface(mtype);
		sign_in_b.setTypeface(mtype);
		heading.setTypeface(mtype);
		
		
		sidemenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {


				
				onBackPressed();
				
				
			}
		});
		
		
		sign_in_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// From here on the pref field points at the FILTERS file rather than LOGINUSER.
				pref = getSharedPreferences("FILTERS", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				
				// matches() takes a regular expression, but the placeholder texts have no special
				// characters, so each check acts as an exact comparison. A chosen "Male" is stored
				// as "Male", and the placeholder is stored as "".
				if(!gen_list.get(gen_pos).matches("Select Gender"))
				{
					editor.putString("gender", gen_list.get(gen_pos));
				}
				else
				{
					editor.putString("gender", "");
					
				}
				
				// A field the user never set still shows its starting text. When that text equals
				// "Select Date" the saved date is "", otherwise the displayed day-month-year text
				// is saved as it is.
				if(!departer_date.getText().toString().matches("Select Date"))
				{
					editor.putString("date", departer_date.getText().toString());
				}
				else{
					editor.putString("date", "");
				}
				
				if(!departer_from_time.getText().toString().matches("Select from"))
				{
					editor.putString("from_time", departer_from_time.getText().toString());
				}
				else
				{
					editor.putString("from_time", "");
				}
				
				if(!departer_to_time.getText().toString().matches("Select to"))
				{
					editor.putString("to_time", departer_to_time.getText().toString());
				}
				else
				{
					editor.putString("to_time", "");
				}
				
				if(!pro_list.get(pro_pos).matches("Select Profession"))
				{
					editor.putString("profession", pro_list.get(pro_pos));
				}
				else
				{
					editor.putString("profession", "");
				}
				
				// commit() writes synchronously, so the filters are saved before Find_Ride starts
				// and can read them.
				editor.commit();
				// Sets a static flag on Places_Screen before Find_Ride opens. This screen then
				// finishes, so Back does not return to the form.
				Places_Screen.screen = true;
				Intent mainIntent = new Intent(ac, Find_Ride.class);
				startActivity(mainIntent);
				finish();
				overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
				
			}
		});
		

	

		departer_from_time.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				time_check = false;
				// After the first call, showDialog with the same id reuses one TimePickerDialog,
				// so time_check decides which field gets the result, not the dialog.
				showDialog(TIME_DIALOG_ID);

			}

			

		});

		departer_to_time.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				time_check = true;
				
				showDialog(TIME_DIALOG_ID);

			}

		
		});
		
		departer_date.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);

			}

			
		});

		
		
		ArrayAdapter<String> career2 = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.spinnertext, gen_list);
		
		
		career2.setDropDownViewResource(R.layout.spinnerrowforselection);
		spinerfor_gend.setAdapter(career2);
		spinerfor_gend.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				gen_pos = pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		
		ArrayAdapter<String> career1 = new ArrayAdapter<String>(getApplicationContext(),
				R.layout.spinnertext, pro_list);
		
		
		career1.setDropDownViewResource(R.layout.spinnerrowforselection);
		spinerfor_pro.setAdapter(career1);
		spinerfor_pro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int pos,
					long id) {
				
				pro_pos = pos;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
	



	}
	
	ArrayList<String> pro_list =new ArrayList<String>();
	ArrayList<String> gen_list =new ArrayList<String>();
	int pro_pos=0;
	int gen_pos=0;


	/**
	 * Stores the chosen values in 24-hour form, since hourOfDay runs 0–23 even when the dialog
	 * shows a 12-hour clock, and then refreshes the field that time_check selects.
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			pHour = hourOfDay;
			pMinute = minute;
			updateDisplay();
		}

	};
	
	
	public void setCurrentDateOnView() {
		
		
		 final Calendar c = Calendar.getInstance(Locale.ENGLISH);
	        year  = c.get(Calendar.YEAR);
	        month = c.get(Calendar.MONTH);
	        day   = c.get(Calendar.DAY_OF_MONTH);
	 
		System.out.println("year  "+ year + "month  "+ month + "day"+ day);
 
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {

		case TIME_DIALOG_ID:
			// The last argument, false, asks for a 12-hour picker. onCreateDialog runs only the
			// first time each id is shown, so pHour and pMinute seed this dialog once.
			return new TimePickerDialog(this, mTimeSetListener, pHour, pMinute,
					false);
		
		case DATE_DIALOG_ID:
			// set date picker as current date
			setCurrentDateOnView();
			// The date dialog is built only once, so the current date is read on the first tap
			// alone. Later taps reopen the same dialog with its last selection.
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}
	

	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		// when a date is picked, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			
			int cur_day = day;
			int cur_month = month;
			int cur_year = year;
			
			
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;
			

			// DatePicker months are zero-based, so month is incremented before formatting.
			// selectedDay 5 with selectedMonth 2 shows "5-3-" followed by the year, with no zero
			// padding.
			month++;
			departure_date = day + "-" + month + "-" + year;
			
			
			departer_date.setText(departure_date);
		
	
			
			
			
			
		}
		
	};
	
	private void updateDisplay() {
		if(!time_check)
		{
			departer_from_time.setText(new StringBuilder().append(pad(pHour))
					.append(":").append(pad(pMinute)));
			
		}
		else
		{
			departer_to_time.setText(new StringBuilder().append(pad(pHour))
					.append(":").append(pad(pMinute)));
		}
		
	}

	/**
	 * Pads values below 10 to two digits: pad(7) gives "07", and pad(12) gives "12".
	 */
	private static String pad(int c) {
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}
	
	
	
	
}
