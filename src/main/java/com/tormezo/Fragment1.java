/*
 * Home screen activity that shows a map centred on the device's location, may send that location
 * to the server, and plots other users fetched from the server as markers. onCreate loads the
 * signed-in user's stored fields, shows any pending notification message, and checks the location
 * providers. It then wires the gender switch and the two ride buttons, sets up the map, and starts
 * rinkuMethod and AsyncTaskForTrackRide. Location fixes land in lat2 and long2, which
 * AsyncTaskForSaveUserLatLng reads; the track task fills four parallel lists that addMarkersToMap
 * reads by index. The shared alertDialog field holds the most recently built dialog, and dialog
 * buttons dismiss through it.
 */
package com.tormezo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.request_method.GetMethodClass;
import com.request_method.PostMethodClass_Urlencoded;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment1 extends Activity{
	/**
	 * The same object as this activity and as ac; both serve as the context for dialogs and
	 * intents.
	 */
	final Context context = this;
	private LatLng defaultLatLng;
	private GoogleMap map;
	TextView button_offer_ride,button_find_ride,text_gender,heading;
	ImageView sidemenu;
	Typeface mtype;
	Activity ac;
	Switch genders;
	/**
	 * Parallel lists filled by AsyncTaskForTrackRide: index i of each list belongs to the same
	 * user, and addMarkersToMap relies on that alignment. This class only ever appends to them.
	 */
	ArrayList<String> lat_list = new ArrayList<String>();
	ArrayList<String> long_list = new ArrayList<String>();
	ArrayList<String> name_list = new ArrayList<String>();
	ArrayList<String> id_list = new ArrayList<String>();
	ProgressDialog progressDialog;
	SharedPreferences pref;
	/**
	 * response is written on the background thread of AsyncTaskForTrackRide and parsed in its
	 * onPostExecute; respcode keeps the last RespCode that was parsed.
	 */
	String responseText,response,respcode,id,mobile_no,sex,name,email;
	/**
	 * Latest fix, written by rinkuMethod and by both location listeners and read by
	 * AsyncTaskForSaveUserLatLng; both stay 0.0 until a fix arrives.
	 */
	double lat2,long2;
	boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;
	/**
	 * Set when locationMethod sends the user to the location settings screen; onResume consumes it
	 * to restart this screen.
	 */
	boolean loc_enable_check = false;
	boolean canGetLocation = false;
	boolean profile_completed=false;
	AlertDialog alertDialog;
	protected LocationManager locationManager;
	/** The listener rinkuMethod registers; onDestroy removes it. */
	LocationListener locationListener;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_main);
	        
	    	// Each read falls back to the string "0", or false for profile_completed, when nothing
	    	// is stored, so these fields are never null.
	    	pref = getSharedPreferences("LOGINUSER",Context.MODE_PRIVATE);
			id= pref.getString("id", "0");
			name= pref.getString("name", "0");
			email= pref.getString("email", "0");
			sex= pref.getString("sex", "0");
			mobile_no = pref.getString("mobile_no", "0");
			profile_completed=pref.getBoolean("profile_completed", false);
			
		     
			ac=Fragment1.this;
	        sidemenu=(ImageView)findViewById(R.id.sidemenu);
	        button_find_ride=(TextView)findViewById(R.id.button_find_ride);
	        button_offer_ride=(TextView)findViewById(R.id.button_offer_ride);
	        text_gender=(TextView)findViewById(R.id.text_gender);
	        heading=(TextView)findViewById(R.id.heading);
	        genders=(Switch)findViewById(R.id.genders);
	          
			// Any value other than a case-insensitive "male", including the "0" default, puts the
			// switch in its female state with the other thumb tint.
			if(sex.equalsIgnoreCase("male")){
				genders.setChecked(true);
				genders.getThumbDrawable().setColorFilter(Color.parseColor("#00aee2"), PorterDuff.Mode.MULTIPLY);		
				text_gender.setText("Male");		
			}else{
				genders.setChecked(false);
				genders.getThumbDrawable().setColorFilter(Color.parseColor("#ff94a9"), PorterDuff.Mode.MULTIPLY);		
				text_gender.setText("Female");	
			}
			// GCMIntentService raises this static flag; clearing it right away makes the stored
			// message show once per notification, not on every later onCreate.
			if(GCMIntentService.notif_come==true){
					System.out.println("bhai aa gyiiii ");
					GCMIntentService.notif_come=false;
		        	pref = getSharedPreferences("NOTIFICATION_VALUES",Context.MODE_PRIVATE);
		    		String  message =pref.getString("message", "0");
		    		String  comment =pref.getString("comment", "0");
		    		String  name =pref.getString("name", "0");
		    		String  ride_sent_to =pref.getString("ride_sent_to", "0");
		    		String  current_user_id =pref.getString("id", "0");
		    		String  phone_no =pref.getString("phone_no", "0");
		    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					alertDialogBuilder.setTitle("GoRider");
							alertDialogBuilder
								.setMessage(message)
								.setCancelable(false)
								.setPositiveButton("OK",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										alertDialog.dismiss();
									}
								  });
								alertDialog = alertDialogBuilder.create();
								alertDialog.show();
			}
	         
	        // Runs before the map is set up; when a provider is off it only shows a dialog, so the
	        // rest of onCreate still runs.
	        locationMethod();
				
	        // Keeps the label and thumb tint in step with the switch, matching the initial state
	        // set above; the chosen value is read only when a ride button is pressed.
	        genders.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	           	@Override
	        	public void onCheckedChanged(CompoundButton buttonView,
	        			boolean isChecked) {
	                if(isChecked){
	                	text_gender.setText("Male");
	                	genders.getThumbDrawable().setColorFilter(Color.parseColor("#00aee2"), PorterDuff.Mode.MULTIPLY);
	                }else{
	                	text_gender.setText("Female");
	                	genders.getThumbDrawable().setColorFilter(Color.parseColor("#ff94a9"), PorterDuff.Mode.MULTIPLY);
	                }
	            }
	        });
		    // Loaded from assets on each onCreate and applied to the four text views.
		    mtype = Typeface.createFromAsset(getAssets(), "fonts/margotregular_gdi.ttf");
		    button_offer_ride.setTypeface(mtype);
		    button_find_ride.setTypeface(mtype);
		    text_gender.setTypeface(mtype);
		    heading.setTypeface(mtype);
		    button_offer_ride.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Gender and RiderType are written to SELECTED_VALUES and committed
					// synchronously before any screen starts, so the next screen finds them
					// already stored.
					pref = getSharedPreferences("SELECTED_VALUES",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor=pref.edit();
					if(genders.isChecked()){
						editor.putString("Gender", "Male");
					}else{
						editor.putString("Gender", "Female");
					}
					editor.putString("RiderType", "Offer Ride");
					editor.commit();
					
					
					// An incomplete profile does not block the flow: Later continues to
					// Places_Screen, while Profile opens ProfileGeneral instead.
					if(profile_completed){
						overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
						Intent mainIntent = new Intent(ac,Places_Screen.class);
						startActivity(mainIntent);
					}else{
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						
						// set title
						alertDialogBuilder.setTitle("GoRider");
		 
						// set dialog message
						alertDialogBuilder.setMessage("Please complete your profile for better performance of this app.").setCancelable(false).setPositiveButton("Later",new DialogInterface.OnClickListener() {
							// The buttons dismiss through the alertDialog field, which by click
							// time holds the dialog created below.
							public void onClick(DialogInterface dialog,int id) {
								alertDialog.dismiss();
								overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
								Intent mainIntent = new Intent(ac,Places_Screen.class);
								startActivity(mainIntent);
							}
						  })
						.setNegativeButton("Profile",new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
									alertDialog.dismiss();
									overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
									Intent mainIntent = new Intent(ac,ProfileGeneral.class);
									startActivity(mainIntent);
								}
							});
							alertDialog = alertDialogBuilder.create();
							
							// show it
							alertDialog.show();
						
					}
				}
			});
		    button_find_ride.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Mirrors the offer button except that it stores "Find Ride" as RiderType.
					pref = getSharedPreferences("SELECTED_VALUES",Context.MODE_PRIVATE);
					SharedPreferences.Editor editor=pref.edit();
					if(genders.isChecked()){
						editor.putString("Gender", "Male");
					}else{
						editor.putString("Gender", "Female");
					}
					editor.putString("RiderType", "Find Ride");
					editor.commit();
					if(profile_completed){
						overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
						Intent mainIntent = new Intent(ac,Places_Screen.class);
						startActivity(mainIntent);
					}else{
					
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
					
					// set title
					alertDialogBuilder.setTitle("GoRider");
	 
					// set dialog message
					alertDialogBuilder.setMessage("Please complete your profile for better performance of this app.").setCancelable(false).setPositiveButton("Later",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							alertDialog.dismiss();
							overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
							Intent mainIntent = new Intent(ac,Places_Screen.class);
							startActivity(mainIntent);
						}
					  })
					.setNegativeButton("Profile",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
								alertDialog.dismiss();
								overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
								Intent mainIntent = new Intent(ac,ProfileGeneral.class);
								startActivity(mainIntent);
							}
						});
						alertDialog = alertDialogBuilder.create();
						
						// show it
						alertDialog.show();
					}
				}
			});
			// Opens LeftMenu without finishing this screen.
			sidemenu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					overridePendingTransition(R.anim.leftin_menu, R.anim.leftout_menu);
					Intent mainIntent = new Intent(ac,LeftMenu.class);
					startActivity(mainIntent);
				}
			});

			
		    try {
	        	 // If the map fragment is missing or getMap returns null, the NullPointerException
	        	 // is caught here and rinkuMethod is skipped, so no location listener is
	        	 // registered.
	        	 map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
	        	 map.getUiSettings().setZoomControlsEnabled(false);
	        	 // Reached only after map has been assigned and used, which is why the listeners
	        	 // inside can call map without a null check.
	        	 rinkuMethod();
	        		
	        } catch (NullPointerException exception) {
	            exception.printStackTrace();
	        }
		    
			
			// Fetch the users' locations to show them on the map
			   if(ConnectionCheck.isInternetOn(ac)){
				   new AsyncTaskForTrackRide().execute();
			   }else{
				   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
					alertDialogBuilder.setTitle("Oops!");
							alertDialogBuilder
								.setMessage("Please check internet connection")
								.setCancelable(false)
								.setPositiveButton("Dismiss",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										alertDialog.dismiss();
									}
								  });
								alertDialog = alertDialogBuilder.create();
								alertDialog.show();
			   }
		}
	 
	 @Override
	public void onPause() {
		 // map is null when setup failed in onCreate. The location listeners set the my-location
		 // layer back to true on their next fix.
		 if(map!=null){
		 map.setMyLocationEnabled(false);
		 map.setTrafficEnabled(false);
		 }
		super.onPause();
	}
	 @Override
	protected void onResume() {
		// Restart the screen after returning from the location settings
		if(loc_enable_check==true){
			// Starting a fresh Fragment1 and finishing this one reruns onCreate, so the providers
			// are checked again and listeners are registered under the new settings.
			loc_enable_check=false;
			Intent intn=new Intent(getApplicationContext(),Fragment1.class);
			startActivity(intn);
			finish();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// locationListener stays null when no provider was enabled or map setup failed, because
		// rinkuMethod then never creates one.
		if(locationListener!=null){
			((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		}
		super.onDestroy();
	}
	 
		/**
		 * Prefers the network provider when it is enabled and uses GPS only when network is off;
		 * with both off it does nothing. Each branch moves the camera to the last known fix, if
		 * there is one, and registers one listener that keeps moving it. Only the network branch
		 * sends a fix to the server, once, from the last known location; later fixes update lat2
		 * and long2 but start no new upload.
		 */
		void rinkuMethod(){
			LocationManager lm = null;
			lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		    isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
			isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			
			if (!isGPSEnabled && !isNetworkEnabled) {
			
				
				
		}else if (isGPSEnabled || isNetworkEnabled) {

			if (isNetworkEnabled) {
				 Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		         // getLastKnownLocation returns null when the provider has no cached fix; nothing
		         // is then sent or moved until the listener fires.
		         if (location != null) {
		        	 
		        			lat2 = location.getLatitude();
		        			long2 = location.getLongitude();

		        			defaultLatLng= new LatLng(lat2,long2);
		        			System.out.println(lat2+"  vvvv   "+long2+"   hhh     "+defaultLatLng);
		        		
		        		
		        	  // The upload task reads lat2 and long2 when it runs, so they are set above
		        	  // before it starts.
		        	  if(ConnectionCheck.isInternetOn(ac)){
		    			   new AsyncTaskForSaveUserLatLng().execute();
		    		       }else{
		    			   
		    			   AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ac);
		    				alertDialogBuilder.setTitle("Oops!");
		    						alertDialogBuilder
		    							.setMessage("Please check internet connection")
		    							.setCancelable(false)
		    							.setPositiveButton("Dismiss",new DialogInterface.OnClickListener() {
		    								public void onClick(DialogInterface dialog,int id) {
		    									alertDialog.dismiss();
		    								}
		    							  });
		    							alertDialog = alertDialogBuilder.create();
		    							alertDialog.show();
		    		   }
		          
		            try{
		        	  double latitude = location.getLatitude();
		              double longitude = location.getLongitude();
		              LatLng latLng = new LatLng(latitude, longitude);
		              map.moveCamera(CameraUpdateFactory.newLatLng(latLng));	               
		              // Only the network path zooms to level 15; the GPS path moves the camera
		              // without changing the zoom.
		              map.animateCamera(CameraUpdateFactory.zoomTo(15));
		              map.setMyLocationEnabled(true);
		            } catch (Exception e) {
		            	System.out.println("devtag exxxp    "+e);
		            }
		             
		             System.out.println("chalaaaaa1");
		         }
		         else{
		        	 
		         	Log.i("elseeee", "locationnull");
		         }
			     
		         // Registered below for updates at most every 5000 ms and only after at least 1 m
		         // of movement; each fix recentres and rezooms the camera but is not sent to the
		         // server.
		         locationListener = new LocationListener() {
			            
						
						public void onLocationChanged(Location location) {
						lat2 = location.getLatitude();
			        	long2 = location.getLongitude();
				        	
				       		 double latitude = location.getLatitude();
				    		double longitude = location.getLongitude();
				    		LatLng latLng = new LatLng(latitude, longitude);

				    		 map.moveCamera(CameraUpdateFactory.newLatLng(latLng));				    		
				    		 map.animateCamera(CameraUpdateFactory.zoomTo(15));
				    		 map.setMyLocationEnabled(true);
						}
						
						public void onProviderDisabled(String provider) {
							
						}
						
						public void onProviderEnabled(String provider) {
							
						}
						
						public void onStatusChanged(String provider, int status,Bundle extras) {
							Log.i("statuts", "status changed");
							
						}
					};
					
					// Register the listener with the Location Manager to receive
		            // location updates
		            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 1, locationListener);

		}else if (isGPSEnabled) {
		    // Reached only when network is off and GPS is on; this path starts no upload.
		    Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);

            if (location != null) {
            		 lat2 = location.getLatitude();
            		 long2 = location.getLongitude();

            		 defaultLatLng = new LatLng(lat2,long2);
            		 System.out.println(lat2+"  vvvv   "+long2+"   hhh     "+defaultLatLng);
            	  
            try {
				double latitude = location.getLatitude();
              double longitude = location.getLongitude();
              LatLng latLng = new LatLng(latitude, longitude);
              map.moveCamera(CameraUpdateFactory.newLatLng(latLng));				   
              map.setMyLocationEnabled(true);
		    
			} catch (Exception e) {
				System.out.println("devtag exxxp    "+e);
			}
              System.out.println("chalaaaaa1");
            }
			   
		      // Registered below with 5000 ms and 2 m, so a fix less than 2 m from the last one is
		      // not delivered. A provider change shows a toast with the callback name.
		      locationListener = new LocationListener() {
			            
						public void onLocationChanged(Location location) {		            	
						lat2 = location.getLatitude();
			        	 long2 = location.getLongitude();
						 System.out.println("chalaaaaa4");
						 try {
				       		 double latitude = location.getLatitude();
				    		 double longitude = location.getLongitude();
				    		 LatLng latLng = new LatLng(latitude, longitude);
				    		 map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
				    		 map.setMyLocationEnabled(true);
						 } catch (Exception e) {
							 System.out.println("devtag exxxp    "+e);
						 }
						}

						public void onProviderDisabled(String provider) {
						    Toast.makeText(ac, "onProviderDisabled", Toast.LENGTH_SHORT).show();
						}
						
						public void onProviderEnabled(String provider) {
						    Toast.makeText(ac, "onProviderEnabled", Toast.LENGTH_SHORT).show();
						}
						
						public void onStatusChanged(String provider, int status,Bundle extras) {
							Log.i("statuts", "status changed");
							
						}
					};

		            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 2, locationListener);
		}
		
		
	}
		}
		
			 
//save user lat lng async class
	 class AsyncTaskForSaveUserLatLng extends AsyncTask<Void, Void, Void>{

			@Override
			protected void onPreExecute() {

				super.onPreExecute();
			}

			/**
			 * Builds a body such as {"currentlat":"12.5","currentlng":"45.25","userid":"7"} from
			 * the current fields; String.valueOf sends the numbers as strings. The reply is only
			 * printed, and any exception is printed and swallowed, so the screen never learns
			 * whether the save worked.
			 */
			@Override
			protected Void doInBackground(Void... arg0) {
				try{
					
				
					JSONObject obj=new JSONObject();
				
					obj.put("currentlat", String.valueOf(lat2));
					obj.put("currentlng", String.valueOf(long2));
					obj.put("userid", id);					
					
					String grpStringRequest=obj.toString();
					
					System.out.println("GoRider array for save_user_lat_lng      "+grpStringRequest);
					
					//request
					PostMethodClass_Urlencoded.methodname="save_user_lat_lng";
					// methodname is a static field that must be set before this call; being
					// static, it is shared by every caller of that class.
					String httpRespnse_data=PostMethodClass_Urlencoded.executeHttpPostFor(grpStringRequest);
					System.out.println("GoRider save_user_lat_lng responce   "+httpRespnse_data);
					
					}catch(Exception e){
						
						System.out.println("GoRider save_user_lat_lng failed   "+e);
					}
		    	
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			}
			 
		 }
	 
	 
	 
	 
	 		/**
	 		 * Walks the lists by index up to the size of name_list, reading the coordinate strings
	 		 * at the same index. A value that does not parse, a shorter list or a null map throws
	 		 * inside the loop, and the empty catch skips only that entry. Each marker uses the
	 		 * bike icon, the user's name as its title and an empty snippet.
	 		 */
	 		private void addMarkersToMap() {
		    for(int i=0;i<name_list.size();i++){
		    
		    try{
		    	LatLng ll=new LatLng(Double.parseDouble(lat_list.get(i)),Double.parseDouble(long_list.get(i)));
		    	BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED);
			    map.addMarker(new MarkerOptions()
				        .position(ll).title(name_list.get(i)).snippet("")
			    .icon(BitmapDescriptorFactory.fromResource(R.drawable.bike_icon_1)));	    
		    
		    
			
			}catch(Exception e){}
		    }
			}
	 
	 
    /**
     * Indeterminate and not cancellable, so the user waits until the onPostExecute of
     * AsyncTaskForTrackRide dismisses it; progressDialog holds only the latest dialog.
     */
    public void showProgressBar() {
        progressDialog = new ProgressDialog(ac);
		progressDialog.setTitle("Processing...");
		progressDialog.setMessage("Please wait.");
		progressDialog.setCancelable(false);
		progressDialog.setIndeterminate(true);
		progressDialog.show();
       
    }
    /**
     * Prompts when either provider is off, not only when both are, so GPS and network must both be
     * on to skip the dialog. OK opens the system location settings and sets loc_enable_check for
     * onResume.
     */
    void locationMethod(){
    	LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		
		if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
		   
		
		    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		    dialog.setTitle("Location Services is off");
		    dialog.setMessage("Please enable Location Services and GPS");
		    dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
		
		        
		        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		            
		            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		            startActivity(myIntent);
		            loc_enable_check=true;
		        }
		    });
		    // A local variable, so the alertDialog field used by the other dialogs is not
		    // overwritten. Touches outside are ignored, but the builder leaves the dialog
		    // cancelable, so Back still closes it without opening the settings.
		    Dialog alertDialog = dialog.create();
		    alertDialog.setCanceledOnTouchOutside(false);
		    alertDialog.show();
		    
		    
		}
    }
    
    
  //async task for track ride 
	   class AsyncTaskForTrackRide extends AsyncTask<Void, Void, Void> {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
		    		// Runs on the UI thread before the request starts, so the wait dialog is up
		    		// during the whole download.
		    		showProgressBar();
					
				}

				@Override
				protected Void doInBackground(Void... arg0) {
					try{
						//get method
						GetMethodClass.method_name="get_users_lat_lng";
						// method_name is static on GetMethodClass and is set right before the call
						// that depends on it.
						String httpRespnse_data=GetMethodClass.executeHttpPostForGet();
						System.out.println("GoRider get_users_lat_lng responce   "+httpRespnse_data);
						// On failure the exception is swallowed and response keeps its previous
						// value, null on the first run, which onPostExecute then fails to parse.
						response=httpRespnse_data;
					}catch(Exception e){
						
						
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					super.onPostExecute(result);
					// Dismissed before parsing, so the dialog closes even when the response is
					// unusable.
					progressDialog.dismiss();
					JSONObject jsonResp = null;
					try {
						jsonResp = new JSONObject(response);
						respcode=jsonResp.getString("RespCode");
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// Only a RespCode containing "2024" leads to reading Data. If the request failed,
					// leaving response null, or it could not be parsed, respcode keeps its
					// earlier value, which is null on the first run.
					if(respcode!=null && respcode.contains("2024")){
					try {
						JSONObject json = new JSONObject(response);
						
						//Getting ride details (name, lat,lng) from response
						JSONArray ride_data = json.getJSONArray("Data");
				  		
				  		// Each element must carry currentlng, currentlat, fname and id. A
				  		// successful run adds one entry per element to all four lists, so three
				  		// elements give three markers. getString throws on a missing key, which
				  		// ends the loop and skips addMarkersToMap, while entries already added
				  		// stay in the lists.
				  		for(int i=0;i<ride_data.length();i++){
				  			JSONObject rides = ride_data.getJSONObject(i);
				  			long_list.add(rides.getString("currentlng"));
				  			lat_list.add(rides.getString("currentlat"));
				  			name_list.add(rides.getString("fname"));
				  			id_list.add(rides.getString("id"));
				  			
				  			
				  		}
				  		
				  		addMarkersToMap();
				 	} catch (Exception e) {
				 		System.out.println("devtag exceptions     "+e);
				 	}
					}
					
				}
			}
	 
	
}
