/*
 * Turns Wi-Fi or mobile data on and checks the result by polling the system after a fixed wait,
 * with up to three retries. Mobile data is switched through reflection, by reading the
 * ConnectivityManager's private mService object and calling its setMobileDataEnabled(boolean)
 * method. Both methods block the calling thread while they wait. They report success as a boolean
 * and return false when an exception is caught.
 */
package com.talvovan.internetDataSaver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class GetNetworkInfo {
	/**
	 * Both values are in milliseconds: waitTime is slept after each enable request before the
	 * state is checked, and retryTime is the extra pause after a failed retry.
	 */
	long waitTime = 5000L;
	long retryTime = 5000L;
	Context context;

	public GetNetworkInfo(Context context) {
		this.context = context;
	}

	public boolean setWiFiOn(WifiManager wifiManager) {
		boolean flag = false;
		try {
			wifiManager.setWifiEnabled(true);
			Log.v("Enabling WiFi", "First Attempt");
			Thread.sleep(waitTime);
			if (wifiManager.isWifiEnabled() == true) {
				flag = true;
			} else {

				Log.v("WiFi", "First Attempt Failed");
			}

			if (flag == false) {

				// The first attempt plus three retries makes four enable requests. When all of
				// them fail, the call blocks for 5000 + 3 × (5000 + 5000) = 35000 ms before it
				// returns false.
				for (int i = 0; i < 3; i++) {
					wifiManager.setWifiEnabled(true);
					Thread.sleep(waitTime);
					if (wifiManager.isWifiEnabled() == true) {
						flag = true;
						return flag;
					}
					Thread.sleep(retryTime);

				}

			}
		} catch (Exception e) {
			Log.v("Err:", e.toString() + "\nCause:" + String.valueOf(e.getCause()));
		}
		return flag;

	}

	public boolean setMobileDataEnabled(boolean enable,
			TelephonyManager telephonyManager, ConnectivityManager conman) {
		Log.v("Inside", "setMobileDataEnabled()");
		boolean flag = false;
		try {
			{

				// Using the runtime class name gives the concrete manager class, and
				// getDeclaredField reads its mService field after setAccessible.
				final Class<?> conmanClass = Class.forName(conman.getClass()
						.getName());
				final Field iConnectivityManagerField = conmanClass
						.getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				final Object iConnectivityManager = iConnectivityManagerField
						.get(conman);
				final Class<?> iConnectivityManagerClass = Class
						.forName(iConnectivityManager.getClass().getName());
				final Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				if (enable == true) {
					{

						setMobileDataEnabledMethod.invoke(iConnectivityManager,
								enable);

						Thread.sleep(waitTime);
						if (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
							flag = true;
						}
						if (flag == false) {

							// Loop for 3 more tries
							for (int i = 0; i < 3; i++) {

								setMobileDataEnabledMethod.invoke(
										iConnectivityManager, enable);
								Thread.sleep(waitTime);
								if (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
									flag = true;
									return flag;
								}
								Thread.sleep(retryTime);

							}

						}
					}
				} else {

					// Disabling
					setMobileDataEnabledMethod.invoke(iConnectivityManager,
							false);
					// Disabling is not checked against the data state: flag becomes true as soon
					// as the invoke returns without throwing.
					flag = true;

				}
			}

		} catch (Exception e) {
			Log.v("Error::",
					e.toString() + "::Cause:" + String.valueOf(e.getCause()));

		}
		return flag;

	}

}
