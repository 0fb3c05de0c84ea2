/*
 * Keeps a ScreenReceiver registered for the life of the service and turns each start command into
 * a switch of connections. A true "screen_state" extra stops WiFi and mobile data. Otherwise the
 * mode stored in DatabaseHelper comes back: "GPRS" starts mobile data, "WIFI" turns WiFi on, and
 * any other value changes nothing. Each command runs on a new thread, so onStartCommand returns at
 * once.
 */
package com.talvovan.internetDataSaver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.IBinder;

import com.talvovan.internetDataSaver.receiver.ScreenReceiver;

/**
 * this service saves data: it turns WiFi and mobile data off while the screen
 * is off, and brings back the stored mode when the screen is on.
 */
public class ServiceUpdate extends Service {
	BroadcastReceiver mReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mReceiver = new ScreenReceiver();
		registerReceiver(mReceiver, filter);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing intent, as a sticky restart can pass, counts as screen on and restores the
		// stored mode.
		final boolean screenOff = intent != null
				&& intent.getBooleanExtra("screen_state", false);
		final Context context = getApplicationContext();
		final MainActivity main = new MainActivity();

		new Thread(new Runnable() {
			public void run() {
				if (screenOff == true) {
					main.stopWiFi(context);
					main.stopGprs(context);
				} else {
					String type = new DatabaseHelper(context).getConnectionType();
					if ("GPRS".equals(type)) {
						main.startGprs(context);
					} else if ("WIFI".equals(type)) {
						new GetNetworkInfo(context).setWiFiOn((WifiManager) context
								.getSystemService(WIFI_SERVICE));
					}
				}
			}
		}).start();
		// Sticky mode has the system recreate the service after it is killed, and onCreate then
		// registers the screen receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
