/*
 * Shows an ongoing notification that opens MainActivity when tapped, each time the service
 * receives an intent. The posting runs on a separately started thread, and any exception there is
 * printed rather than thrown.
 */
package com.talvovan.internetDataSaver;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BoostService extends IntentService {

	public BoostService() {
		super("ServiceBooster");
	}

	@Override
	public void onHandleIntent(Intent intent) {

		// onHandleIntent returns right after starting the thread, so it does not wait for the
		// notification to be posted.
		new Thread(new Runnable() {
			public void run() {
				try {
					sendNotification();
				} catch (Exception e) {
					System.out
							.println("xxxx ServiceBoosterxxx generate error");
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void sendNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		CharSequence from = "Internet Data Saver";
		CharSequence message = null;
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, MainActivity.class), 0);

		// Every call uses notification id 1, so repeated intents replace the one notification
		// instead of adding more.
		Notification notif = new Notification(R.drawable.icon,
				"Internet Data Saver", System.currentTimeMillis());

		notif.defaults |= Notification.DEFAULT_LIGHTS;
		// Plain assignment replaces any earlier flags, so FLAG_NO_CLEAR stops a clear-all from
		// removing the notification.
		notif.flags = Notification.FLAG_NO_CLEAR;
		notif.sound = Uri.parse("android.resource://"
				+ getApplication().getPackageName() + "/" + R.raw.notification);

		notif.setLatestEventInfo(this, from, message, contentIntent);
		notif.flags = Notification.FLAG_NO_CLEAR;
		// Final message sending.
		nm.notify(1, notif);
	}
}
