package com.talvovan.internetDataSaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * this class receives the repeating alarm, which starts the reminder
 * notification, and the end of the OS boot, which asks for the default mode.
 */
public class AutoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) == true) {
			Intent main = new Intent(context, MainActivity.class);
			// A receiver's context is not an activity, so Android refuses to start an activity
			// from it without FLAG_ACTIVITY_NEW_TASK.
			main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			main.putExtra("OnBoot", true);
			context.startActivity(main);
		} else {
			// Every other action, including the repeating alarm, starts BoostService.
			context.startService(new Intent(context, BoostService.class));
		}
	}
}
