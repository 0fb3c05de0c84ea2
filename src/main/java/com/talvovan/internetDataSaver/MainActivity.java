package com.talvovan.internetDataSaver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.talvovan.internetDataSaver.receiver.ScreenReceiver;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Calendar;

/**
 * This Activity will display main prompt and basic functions of GUI will be
 * performed in this Activity. It will coordinates the main task of Application.
 *
 */
public class MainActivity extends Activity implements View.OnClickListener {
	/**
	 * Variable will have the values regarding application.
	 */
	private AdView madview;
	private InterstitialAd interstitial;
	private AdView mAdView;
	RadioGroup choice;
	TextView title;
	Button gprs, wifi, none, ok, btn_info;
	boolean gprsOn = false;
	boolean wifiOn = false;
	boolean isAppInstalled = false;
	SharedPreferences appPreferences;
	AdRequest request;
	BroadcastReceiver mReceiver;
	boolean iswifi = false;
	boolean isnone = false;
	boolean is3g = false;

	private boolean isClick = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		btn_info = (Button) findViewById(R.id.btn_info);

		setReceiver();
		setView();
		startMyService();

		// appPreferences must be assigned before auto(), which writes through it.
		appPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		isAppInstalled = appPreferences.getBoolean("isAppInstalled", false);

		// First launch only. auto() sets isAppInstalled, so the alarm is scheduled and the welcome
		// popup shown only once.
		if (isAppInstalled == false) {
			auto();
			firstLaunchPopup();
		}
		rateapp();

		AdBuddiz.setPublisherKey("YOUR_ADBUDDIZ_PUBLISHER_KEY");
		AdBuddiz.cacheAds(this); // this = current Activity

		AdBuddiz.showAd(this);

		madview = (AdView) findViewById(R.id.ad);
		madview.setAdListener(new AdvertisementListener(this));
		AdRequest adRequest = new AdRequest.Builder().build();
		madview.loadAd(adRequest);

		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		// Loading starts here so that displayInterstitial may find the ad ready later; it never
		// waits for it.
		interstitial.setAdUnitId(getResources().getString(
				R.string.ad_unit_idinter));

		// Begin loading your interstitial.
		interstitial.loadAd(new AdRequest.Builder().build());

		btn_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AlertDialog.Builder dialog = new AlertDialog.Builder(
						MainActivity.this);
				dialog.setTitle("App Info..");
				dialog.setMessage(getResources().getString(R.string.main_second));
				dialog.create();
				dialog.show();

			}
		});

	}

	/**
	 * "voter" counts launches and "voted" stops the prompt for good. Launches with a count of 0
	 * and 1 only increment it, and the dialog first appears when the count is 2. While the dialog
	 * is shown the count only grows on Cancel. Cancel at counts 2 and 3 raises it; Cancel at 4 or
	 * more sets voted. Dismissing by other means changes nothing, so the dialog returns on the
	 * next launch.
	 */
	public void rateapp() {

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean hasBeenShown = prefs.getBoolean("voted", false);
		final int launchCount = prefs.getInt("voter", 0);

		if (hasBeenShown == false && launchCount >= 2) {

			String title = "Rate me in market";
			String message = "Dear users, If you like our app, please give us 5 stars. Your sustained support is the source of our improvement.";

			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton("Vote",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface,
										int which) {
									startActivity(new Intent(Intent.ACTION_VIEW, Uri
											.parse("market://details?id="
													+ getString(R.string.package_url))));
									SharedPreferences.Editor editor = prefs.edit();
									editor.putBoolean("voted", true);
									editor.commit();
									dialogInterface.dismiss();
								}
							})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									if (launchCount >= 4) {
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putBoolean("voted", true);
										editor.commit();
									} else {
										SharedPreferences.Editor editor = prefs
												.edit();
										editor.putInt("voter", launchCount + 1);
										editor.commit();
									}
									dialog.dismiss();
								}
							});

			builder.create().show();

		} else {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putInt("voter", launchCount + 1);
			editor.commit();
		}
	}

	private void firstLaunchPopup() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Welcome to Battery & WiFi/3G Saver");
		alert.setMessage("Our users have reported upto 200% longer battery standby & saving of 90% internet bandwidth. Hope you like it and give us a Five Star Rating.");
		alert.setCancelable(true);
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();

	}

	/**
	 * The first alarm fires 2 s from now, then every 12 hours, waking the device (RTC_WAKEUP).
	 * FLAG_UPDATE_CURRENT with request code 0 lets a later call replace this alarm rather than add
	 * a second one.
	 */
	private void auto() {

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.SECOND, 2);

		Intent intent = new Intent(this, AutoReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// Get the AlarmManager service
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
				AlarmManager.INTERVAL_HALF_DAY, sender);

		// Save to Shared Reference that it has run the first time.
		SharedPreferences.Editor editor = appPreferences.edit();
		editor.putBoolean("isAppInstalled", true);
		editor.commit();

	}

	/**
	 * this fun influence app to set initial setting when OS is boot
	 * 
	 * @return
	 */
	public boolean getBootValue() {
		// Get the intent that started this activity
		Intent intent = getIntent();
		// False unless the starter put OnBoot = true in the intent.
		boolean value = intent.getBooleanExtra("OnBoot", false);
		return value;
	}

	public void setView() {
		String msg = null;

		title = (TextView) findViewById(R.id.title);
		gprs = (Button) findViewById(R.id.gprs);
		wifi = (Button) findViewById(R.id.wifi);
		none = (Button) findViewById(R.id.none);

		// A boot start shows the stored mode; a normal start shows the live radio state.
		if (getBootValue() == true) {
			msg = setCurrentMode();
		} else {
			msg = checkMode();
		}
		title.setText(msg);

		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(this);
		gprs.setOnClickListener(this);
		wifi.setOnClickListener(this);
		none.setOnClickListener(this);
	}

	/**
	 * this fun will display the current mode i.e GPRS,WIFI ,None in GUI before
	 * mode limit.
	 * 
	 * @return
	 */
	public String setCurrentMode() {

		String msg = "Current Internet Mode Is: ";

		// Any stored value other than GPRS or WIFI, including NONE and the seeded "No Value",
		// shows as None.
		String type = getConnectionType();
		if (type.equals("GPRS")) {
			msg += "2G/3G";
		} else {
			if (type.equals("WIFI")) {
				msg += "WiFi";
			} else {
				msg += "None";
			}

		}
		msg += " Select Default Mode";

		return msg;
	}

	public void stopWiFi(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Service.WIFI_SERVICE);
		wifiManager.setWifiEnabled(false);
	}

	/**
	 * this fun stop gprs from mobile phone.its like turning off internet data
	 * service.
	 * 
	 * @param context
	 */
	public void stopGprs(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Service.TELEPHONY_SERVICE);
			ConnectivityManager conman = (ConnectivityManager) context
					.getSystemService(Service.CONNECTIVITY_SERVICE);
			GetNetworkInfo getNetworkInfo = new GetNetworkInfo(context);
			getNetworkInfo.setMobileDataEnabled(false, telephonyManager,
					conman);
		} catch (Exception e) {

		}
	}

	/**
	 * this fun check which is turned on by user on fun setView.
	 */
	public String checkMode() {

		String msg = "Current Internet Mode Is: ";

		// Mobile data is checked first, so when both are up the mode reads 2G/3G.
		if (isGprsOn() == true) {
			gprsOn = true;
			msg += "2G/3G";
		} else {
			if (isWiFiOn() == true) {
				wifiOn = true;
				msg += "WiFi";
			} else {
				msg += "None";
			}

		}
		msg += "\nSelect Default Mode";
		return msg;
	}

	/*
	 * (non - Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		// Each mode button sets exactly one flag and forwards to ok, so a single tap applies the
		// mode, saves it and closes the activity.
		if (view == ok) {
			setMode();
			isClick = true;
			displayInterstitial();
			finish();
		} else {
			if (view == gprs) {
				is3g = true;
				iswifi = false;
				isnone = false;
				isClick = false;
				ok.performClick();
			} else {
				if (view == wifi) {
					is3g = false;
					iswifi = true;
					isnone = false;
					isClick = false;
					ok.performClick();
				} else {
					if (view == none) {
						is3g = false;
						iswifi = false;
						isnone = true;
						isClick = false;
						ok.performClick();
					} else {
						isClick = true;
					}
				}

			}

		}

	}

	/**
	 * this fun will check the selected button from ui and will return id of it.
	 * 
	 * @return
	 */
	private int getCheckedButtonId() {

		// 0 means no mode was chosen; setMode then treats it like 3 and saves NONE.
		int radioButtonId = 0;
		if (is3g == true) {
			radioButtonId = 1;
		} else {
			if (iswifi == true) {
				radioButtonId = 2;
			} else {
				if (isnone == true) {
					radioButtonId = 3;
				}
			}

		}

		return radioButtonId;
	}

	/**
	 * this fun will set user selected mode from gprs ,none,wifi and save it
	 * into database. this mode will make app run in that mode.
	 */
	public void setMode() {

		String value = null;
		// Id of the mode the user picked
		int radioButtonId = getCheckedButtonId();

		if (radioButtonId == 1) {
			value = "GPRS";
			try {
				// Both calls share one try, so an exception from the reflective call skips
				// stopWiFi and leaves WiFi on.
				setMobileDataEnabled(getApplicationContext(), true);
				// WiFi goes off only once mobile data is on
				stopWiFi(MainActivity.this);
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} else {
			if (radioButtonId == 2) {
				value = "WIFI";

				// WiFi is switched on before mobile data is switched off.
				setWifiNetworkChange(getApplicationContext(), true);
				stopGprs(MainActivity.this);
			} else {
				// NONE changes no radio; it is only stored.
				value = "NONE";
			}
		}

		// Stored even when switching the radios failed.
		setConnectionType(value);
	}

	public void startGprs(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Service.TELEPHONY_SERVICE);
			// Only asks for mobile data when it is not already connected.
			if (telephonyManager.getDataState() != TelephonyManager.DATA_CONNECTED) {
				ConnectivityManager conman = (ConnectivityManager) context
						.getSystemService(Service.CONNECTIVITY_SERVICE);
				GetNetworkInfo getNetworkInfo = new GetNetworkInfo(context);
				getNetworkInfo.setMobileDataEnabled(true, telephonyManager,
						conman);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * this fun is used to set or save the string value into database,
	 * indicating the state of our app.
	 * 
	 * @param type
	 */
	public void setConnectionType(String type) {
		// Every call builds a new helper, which also seeds row 1 if the table is empty.
		DatabaseHelper db = new DatabaseHelper(this);
		db.setConnectionType(type);
	}

	/**
	 * this fun is used to read or fetch the string value from database to know
	 * the state our app.
	 * 
	 * @return
	 */
	public String getConnectionType() {
		DatabaseHelper db = new DatabaseHelper(this);
		String type = db.getConnectionType();
		return type;
	}

	/**
	 * this fun starts the update service.
	 */
	public void startMyService() {
		try {
			Intent intent = new Intent(MainActivity.this, ServiceUpdate.class);
			startService(intent);
		} catch (Exception e) {

		}
	}

	/**
	 * this fun used to fetch staus of internet connection: gprs. this fun take
	 * help from system returns true or false according to state.
	 * 
	 * @return
	 */
	public boolean isGprsOn() {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
			if (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * this fun determine that if wiFi is on or not
	 * 
	 * @return
	 */
	public boolean isWiFiOn() {
		try {
			WifiManager wifiManager = (WifiManager) getSystemService(Service.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled() == true) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * this fun turns mobile data on or off through the hidden connectivity
	 * service method.
	 * 
	 * @param context
	 * @param enable
	 *            true for enabling the service .
	 * @throws NoSuchFieldException
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	private void setMobileDataEnabled(Context context, boolean enable)
			throws NoSuchFieldException, ClassNotFoundException,
			IllegalAccessException, IllegalArgumentException,
			NoSuchMethodException, InvocationTargetException {
		// Exceptions are not caught here; setMode catches each reflective failure.
		ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Service.CONNECTIVITY_SERVICE);

		final Class<?> conmanClass = Class.forName(conman.getClass().getName());
		final Field iConnectivityManagerField = conmanClass
				.getDeclaredField("mService");

		iConnectivityManagerField.setAccessible(true);

		final Object iConnectivityManager = iConnectivityManagerField
				.get(conman);

		final Class<?> iConnectivityManagerClass = Class
				.forName(iConnectivityManager.getClass().getName());

		final Method setMobileDataEnabledMethod = iConnectivityManagerClass
				.getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);

		setMobileDataEnabledMethod.setAccessible(true);

		setMobileDataEnabledMethod.invoke(iConnectivityManager, enable);

	}

	/**
	 * this fun turns wifi on or off.
	 */
	private void setWifiNetworkChange(Context context, boolean enable) {
		WifiManager wifiManager = (WifiManager) getApplicationContext()
				.getSystemService(Service.WIFI_SERVICE);

		wifiManager.setWifiEnabled(enable);

	}

	/**
	 * Registers the receiver for screen on and off events.
	 */
	public void setReceiver() {
		// Screen on/off broadcasts reach only receivers registered at runtime like this one, not
		// ones declared in the manifest.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);

	}

	public void displayInterstitial() {
		// Shows the interstitial only if its load has completed; otherwise nothing is shown.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void onBackPressed() {
		super.onBackPressed();

		// On a boot start, leaving with back applies mode NONE as if the None button were tapped.
		if (getBootValue() == true) {
			if (isClick == true) {
				is3g = false;
				iswifi = false;
				isnone = true;
				isClick = false;
				ok.performClick();
				displayInterstitial();
			}
		} else {
			displayInterstitial();
		}
	}
}
