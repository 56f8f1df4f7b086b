/*
 * Loads the signed-in user's scheduled rides from a server and shows them in one list split into
 * two sections. When ConnectionCheck reports a network, onCreate starts AsyncTaskForScheduledRide;
 * otherwise it shows a dialog and no adapter is set. The task posts the stored user id as JSON off
 * the UI thread, keeps the raw reply in response, and then on the UI thread parses it into
 * nineteen parallel string lists. ImageAdapter reads those lists by position. A row whose fname is
 * "Offered Rides" or "Connected Rides" is drawn as a section header, and any other row as a ride.
 */
package com.tormezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.request_method.PostMethodClass_Urlencoded;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchduleRides extends Activity 
{

	/**
	 * Context for the progress and alert dialogs, the menu intent and the adapter's inflater.
	 */
	Activity ac;
	
	ImageView sidemenu;
	ListView listmain;
	private ProgressDialog progressDialog;
	/**
	 * User id read from the "LOGINUSER" preferences, or "0" when none is stored; sent as "userid"
	 * in the request.
	 */
	String id;
	TextView heading,no_rec;
	SharedPreferences pref;
	Typeface mtype;
	private LayoutInflater inflater = null;
	
	/**
	 * Parallel lists: index i in every list describes row i, and getCount uses only userid_list,
	 * so each add or clear must be done on all nineteen together. Header rows hold "" in every
	 * list except fname_list.
	 */
	ArrayList<String> userid_list = new ArrayList<String>();
	ArrayList<String> offerid_list = new ArrayList<String>();
	ArrayList<String> fname_list = new ArrayList<String>();
	ArrayList<String> age_list = new ArrayList<String>();
	ArrayList<String> image_url_list = new ArrayList<String>();
	ArrayList<String> profession_list = new ArrayList<String>();
	ArrayList<String> bikename_list = new ArrayList<String>();
	ArrayList<String> bikecolor_list = new ArrayList<String>();
	ArrayList<String> noOfseat_list = new ArrayList<String>();
	ArrayList<String> gender_str_list = new ArrayList<String>();
	ArrayList<String> ridetype_list = new ArrayList<String>();
	ArrayList<String> startpoint_list = new ArrayList<String>();
	ArrayList<String> endpoint_list = new ArrayList<String>();
	ArrayList<String> departuredate_list = new ArrayList<String>();
	ArrayList<String> departuretime_list = new ArrayList<String>();
	ArrayList<String> returnedate_list = new ArrayList<String>();
	ArrayList<String> returnetime_list = new ArrayList<String>();
	ArrayList<String> ridecomment_list = new ArrayList<String>();
	ArrayList<String> totalprice_list = new ArrayList<String>();
	
	/**
	 * Filled by doInBackground and read by onPostExecute; starting as "" lets onPostExecute tell
	 * that no reply was stored.
	 */
	String response = "",respcode,responseText,totalrecords;
	AlertDialog alertDialog;
	final Context context = this;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.schduled_rides);
		
		pref = getSharedPreferences("LOGINUSER", Context.MODE_PRIVATE); 
	    id = pref.getString("id", "0");
	   
	   ac = this;
	   
	   mtype = Typeface.createFromAsset(this.getAssets(),"fonts/margotregular_gdi.ttf"); 
	   heading		=(TextView)findViewById(R.id.heading);
	   no_rec		=(TextView)findViewById(R.id.no_rec);
	   heading.setTypeface(mtype);
	   
		// The request is made only when a connection is reported; otherwise only the dialog
		// appears and listmain never gets an adapter.
		if(ConnectionCheck.isInternetOn(ac))
		{
			new AsyncTaskForScheduledRide().execute();
		}
		else
		{
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
			alertDialogBuilder.setTitle("Oops!");
			alertDialogBuilder.setMessage("Please check internet connection").setCancelable(false)
					.setPositiveButton("Dismiss",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// The alertDialog field is assigned below, before the dialog
									// is shown, so it is set by the time this button can be
									// pressed.
									alertDialog.dismiss();
								}
							});
			
			alertDialog = alertDialogBuilder.create();
			alertDialog.show();

		}
		ac = this;
		sidemenu=(ImageView)findViewById(R.id.sidemenu);
		listmain=(ListView)findViewById(R.id.listView);
		sidemenu.setOnClickListener
     	(
     		new View.OnClickListener()
     		{
     			public void onClick(View v) 
     			{
     				overridePendingTransition(R.anim.leftin_menu,R.anim.leftout_menu);
     				Intent mainIntent = new Intent(ac, LeftMenu.class);
     				startActivity(mainIntent);
     			}
     		}
     	);
  }
	/**
	 * A new non-cancelable dialog replaces the field each call; onPostExecute dismisses whatever
	 * dialog the field holds, so each show must be paired with one dismiss.
	 */
	public void showProgressBar() {
		progressDialog = new ProgressDialog(ac);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
		}
//--------------------------------------------------------
//-------------Check Internet on or not-------------------
//--------------------------------------------------------
	public final boolean isInternetOn() {
		boolean status = false;
		ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING)
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) {

			status = true;
		} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
				|| connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {

			status = false;
		}
		return status;

	}

	/**
	 * Parses inputDate with inputFormat and re-renders it with outputFormat, both in the default
	 * locale; if parsing throws ParseException the result stays "", so the caller shows an empty
	 * date.
	 */
	public static String formateDateFromstring(String inputFormat,
			String outputFormat, String inputDate) 
	{

		String outputDate = "";
		SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, java.util.Locale.getDefault());
		SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, java.util.Locale.getDefault());
		java.util.Date date;
		
		try 
		{
			date = df_input.parse(inputDate);
			outputDate = df_output.format(date);

		}
		catch (ParseException e)
		{

		}
		return outputDate;

	}
	
//	--------------------------------------------------------
//	-------------Get Sheduled Rides methoed -----------------
//	--------------------------------------------------------
	class AsyncTaskForScheduledRide extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			showProgressBar();
			
		}

		@Override
		protected Void doInBackground(Void... arg0) 
		{
			try
			{
				JSONObject object = new JSONObject();		
				object.put("userid", id);		
				String sourcedata = object.toString();
				System.out.println("GoRider array for scheduled_rides      " + sourcedata);
			    // The method name goes on a shared static field just before the call, so it has to
			    // be set each time, right before executeHttpPostFor.
			    PostMethodClass_Urlencoded.methodname="scheduled_rides";
			    String responce=PostMethodClass_Urlencoded.executeHttpPostFor(sourcedata);
			    System.out.println("GoRider scheduled_rides responce   " + responce);
			    // Reached only if the post returned; any exception above is swallowed and leaves
			    // response unchanged.
			    response=responce;
			}
			catch (Exception e)
			{
			}
			
			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Dismissed before any parsing, so the dialog closes on every path below.
			progressDialog.dismiss();
			try {
				// If the request threw, response is still its previous value, "" on the first run.
				// Parsing then fails and respcode stays as it was.
				JSONObject json = new JSONObject(response);
				respcode = json.getString("RespCode");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			

			
			// Only a RespCode containing 4001 fills the list. Any other code, a null code, or a
			// response that is not JSON shows the empty-state text instead; a failed request, whose
			// response stays "", shows a message.
			if (respcode != null && respcode.contains("4001"))
			 {
				 try
				 {
					// Turns true only when Offered_rides has at least one entry; it decides both
					// the clearing below and the empty-state check.
					boolean check = false;
					
					JSONObject settingdetail = new JSONObject(response);
					
					JSONArray allrecord = settingdetail.getJSONArray("Offered_rides");
					
					// Header row for the offered section: one entry per list at the same index,
					// with the title only in fname_list.
					userid_list.add("");
					offerid_list.add("");
					fname_list.add("Offered Rides");
					age_list.add("");
					image_url_list.add("");
					profession_list.add("");
					bikename_list.add("");
					bikecolor_list.add("");
					noOfseat_list.add("");
					gender_str_list.add("");
					ridetype_list.add("");
					startpoint_list.add("");
					endpoint_list.add("");
					departuredate_list.add("");
					departuretime_list.add("");
					returnedate_list.add("");
					returnetime_list.add("");
					ridecomment_list.add("");
					totalprice_list.add("");
					
					
					
			        for(int i = 0; i < allrecord.length(); i++)
			        {
			        	check = true;
			        	JSONObject User_Info = allrecord.getJSONObject(i);
			        	
			        	
			        	userid_list.add(User_Info.getString("userid"));
			        	offerid_list.add(User_Info.getString("offerid"));
			        	fname_list.add(User_Info.getString("name"));
			        	age_list.add(User_Info.getString("age"));
			        	image_url_list.add(User_Info.getString("user_profile_pic"));
			        	profession_list.add(User_Info.getString("profession"));
			        	bikename_list.add(User_Info.getString("bikename"));
			        	bikecolor_list.add(User_Info.getString("bikecolor"));
			        	noOfseat_list.add(User_Info.getString("noOfseat"));
			        	gender_str_list.add(User_Info.getString("gender"));
			        	ridetype_list.add(User_Info.getString("ridetype"));
			        	// Puts a space after each comma, so "A,B" is shown as "A, B".
			        	startpoint_list.add(User_Info.getString("startpoint").replace(",", ", "));
			        	endpoint_list.add(User_Info.getString("endpoint").replace(",", ", "));
			        	departuredate_list.add(User_Info.getString("departuredate"));
			        	departuretime_list.add(User_Info.getString("departuretime"));
			        	returnedate_list.add(User_Info.getString("returnedate"));
			        	returnetime_list.add(User_Info.getString("returnetime"));
			        	ridecomment_list.add(User_Info.getString("ridecomment"));
			        	totalprice_list.add(User_Info.getString("totalprice"));
			        }
			        // clear() empties each whole list, not just the header, so with no offered
			        // rides the list starts at the Connected Rides header.
			        if(check == false)
			        {
			        	userid_list.clear();
			        	offerid_list.clear();
			        	fname_list.clear();
			        	age_list.clear();
			        	image_url_list.clear();
			        	profession_list.clear();
			        	bikename_list.clear();
			        	bikecolor_list.clear();
			        	noOfseat_list.clear();
			        	gender_str_list.clear();
			        	ridetype_list.clear();
			        	startpoint_list.clear();
			        	endpoint_list.clear();
			        	departuredate_list.clear();
			        	departuretime_list.clear();
			        	returnedate_list.clear();
			        	returnetime_list.clear();
			        	ridecomment_list.clear();
			        	totalprice_list.clear();
			        }
			        
			        // The Connected Rides header is added whether or not any connected rides
			        // follow.
			        userid_list.add("");
					offerid_list.add("");
					fname_list.add("Connected Rides");
					age_list.add("");
					image_url_list.add("");
					profession_list.add("");
					bikename_list.add("");
					bikecolor_list.add("");
					noOfseat_list.add("");
					gender_str_list.add("");
					ridetype_list.add("");
					startpoint_list.add("");
					endpoint_list.add("");
					departuredate_list.add("");
					departuretime_list.add("");
					returnedate_list.add("");
					returnetime_list.add("");
					ridecomment_list.add("");
					totalprice_list.add("");
					
					
			        // getJSONArray throws if the key is absent; the catch below then leaves the
			        // offered rows in the lists and sets no adapter.
			        JSONArray connected_rides = settingdetail.getJSONArray("connected_rides");
			        
			        for(int i = 0; i < connected_rides.length(); i++)
			        {
			        	JSONObject User_Info = connected_rides.getJSONObject(i);
			        	
			        	
			        	userid_list.add(User_Info.getString("userid"));
			        	offerid_list.add(User_Info.getString("offerid"));
			        	fname_list.add(User_Info.getString("name"));
			        	age_list.add(User_Info.getString("age"));
			        	image_url_list.add(User_Info.getString("user_profile_pic"));
			        	profession_list.add(User_Info.getString("profession"));
			        	bikename_list.add(User_Info.getString("bikename"));
			        	bikecolor_list.add(User_Info.getString("bikecolor"));
			        	noOfseat_list.add(User_Info.getString("noOfseat"));
			        	gender_str_list.add(User_Info.getString("gender"));
			        	ridetype_list.add(User_Info.getString("ridetype"));
			        	startpoint_list.add(User_Info.getString("startpoint").replace(",", ", "));
			        	endpoint_list.add(User_Info.getString("endpoint").replace(",", ", "));
			        	departuredate_list.add(User_Info.getString("departuredate"));
			        	departuretime_list.add(User_Info.getString("departuretime"));
			        	returnedate_list.add(User_Info.getString("returnedate"));
			        	returnetime_list.add(User_Info.getString("returnetime"));
			        	ridecomment_list.add(User_Info.getString("ridecomment"));
			        	totalprice_list.add(User_Info.getString("totalprice"));
			        }
			        
			        // The empty-state text is shown only when both arrays are empty; the lone
			        // Connected Rides header still sits in the lists but the list view is hidden.
			        if(check == false && connected_rides.length() == 0)
					{
						no_rec.setVisibility(View.VISIBLE);
						listmain.setVisibility(View.INVISIBLE);
					}
					else
					{
						no_rec.setVisibility(View.INVISIBLE);
						listmain.setVisibility(View.VISIBLE);
					}
			        // A new adapter is built each time; it reads the outer lists directly rather
			        // than holding copies.
			        listmain.setAdapter(new ImageAdapter(ac));

				}
			    catch (Exception e) 
				{
				  System.out.println("jordan exceptions     "+e);
				}
			 }
			
			else if (response.isEmpty())
			{
				CommonUtilities.showMessage(ac, "Oops!", "The rides could not be loaded");
			}
			else
			{
				// A reply with a RespCode that does not contain 4001, or one that is not JSON,
				// shows the empty-state text.
				no_rec.setVisibility(View.VISIBLE);
				listmain.setVisibility(View.INVISIBLE);
			}
	}
		
	}
	
	/**
	 * Reads the activity's parallel lists by position; the constructor ignores its Context and
	 * takes the inflater from ac.
	 */
	public class ImageAdapter extends BaseAdapter 
	{
		
		public ImageAdapter(Context c) 
		{
		}

		/**
		 * Row count comes from userid_list alone, which is why all lists must stay the same
		 * length.
		 */
		public int getCount() {
			return userid_list.size();
		}

		/**
		 * Rows are built only from position, so no item object or id is returned.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) 
		{
			View localView;
			// convertView is not reused; each call inflates a new header or ride layout.
			inflater = LayoutInflater.from(ac);
			final ViewHolder vh = new ViewHolder();
			vh.postion = position;
			vh.view= convertView;
			
			// Header rows are recognised by their title text in fname_list; every other row uses
			// the ride layout.
			if(fname_list.get(position).matches("Offered Rides") || fname_list.get(position).matches("Connected Rides"))
			{
				 localView = inflater.inflate(R.layout.listheader, null);
				 
				 vh.hed_bike_dt	 = (Button)localView.findViewById(R.id.hed_bike_dt);
				 
				 vh.hed_bike_dt.setText(fname_list.get(position));
			}
			else
			{
				 localView = inflater.inflate(R.layout.schduled_rode_row,null);

				 vh.text_date   = (TextView)localView.findViewById(R.id.text_date);
				 vh.text_time	 = (TextView)localView.findViewById(R.id.text_time);
				 vh.price	     = (TextView)localView.findViewById(R.id.price);
				 vh.text_strt   = (TextView)localView.findViewById(R.id.text_strt);
				 vh.text_end	 = (TextView)localView.findViewById(R.id.text_end);
					
				 vh.text_date.setTypeface(mtype);
				 vh.text_time.setTypeface(mtype);
				 vh.price.setTypeface(mtype);
				 vh.text_strt.setTypeface(mtype);
				 vh.text_end.setTypeface(mtype);
				 
				 String date_before = departuredate_list.get(position);
				 
				 // Converts a dd-MM-yyyy date to day, short month name and year; a value in
				 // another form becomes "".
				 String date_after = formateDateFromstring("dd-MM-yyyy", "dd, MMM yyyy",date_before);
				 
				 String time = departuretime_list.get(position);
				 // Shown when the departure time cannot be parsed.
				 String time_str = "00:00";
				 try
				 {
					// Reads a 24-hour time and renders it with 12-hour fields and an AM/PM marker,
					// so "9:30" becomes "09:30:AM" and "14:05" becomes "02:05:PM"; the marker text
					// follows the default locale.
					SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
				
					Date dateObj = sdf.parse(time);
		            System.out.println(dateObj);
		            System.out.println(new SimpleDateFormat("K:mm").format(dateObj));
		            
		            time_str = new SimpleDateFormat("hh:mm:a").format(dateObj);

		        } catch (final ParseException e) 
		        {
		            e.printStackTrace();
		        }
				 

				 	vh.text_date.setText(date_after);
					vh.text_time.setText(time_str);
					// The price is shown after the currency text from the rs string resource.
					vh.price.setText(getString(R.string.rs)+totalprice_list.get(position)); 
					vh.text_strt.setText(startpoint_list.get(position));
					vh.text_end.setText(endpoint_list.get(position));
			}

			return localView;
		}
		
		
		/**
		 * Made fresh in each getView call and not attached to the view, so it lives only for that
		 * call.
		 */
		class ViewHolder 
		{
			int postion;
			View view;
			TextView text_date,text_time,price,text_strt,text_end;
			Button hed_bike_dt;
		}
	}

}
