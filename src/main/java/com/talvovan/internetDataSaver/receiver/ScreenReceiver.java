package com.talvovan.internetDataSaver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvovan.internetDataSaver.ServiceUpdate;

/**
 * this class receives screen on and off events and hands them on to the
 * update service.
 */
public class ScreenReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every action other than screen off counts as screen on.
		boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
		Intent service = new Intent(context, ServiceUpdate.class);
		service.putExtra("screen_state", screenOff);
		// Each event starts the service again, and onStartCommand reads "screen_state" from this
		// intent.
		context.startService(service);
	}
}
