/*
 * Runs the app under Robolectric and checks what the user and the system would see. Activities
 * start from the launcher intent. Broadcasts go to the application, and the main looper is idled
 * so receivers run. Services that receivers start are taken from the shadow application and run by
 * hand. The stored mode is read back through DatabaseHelper and the WiFi state from WifiManager.
 * Services switch connections on their own threads, so those tests poll with waitFor instead of
 * asserting at once.
 */
package com.talvovan.internetDataSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class InternetDataSaverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);
	private final WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

	/**
	 * setup() drives the activity through create, start and resume, so dialogs, alarms and the
	 * title exist when it returns.
	 */
	private MainActivity launch(Intent intent) {
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private MainActivity launch() {
		return launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private String title(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	private String storedMode() {
		return new DatabaseHelper(app).getConnectionType();
	}

	// the services do their work on threads of their own
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Checks up to 200 times, 50 ms apart, about ten seconds in all; the assert after the loop
		// fails the test if the condition never held.
		for (int i = 0; i < 200 && done.getAsBoolean() == false; i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void launchShowsCurrentMode() {
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Connected mobile data is shown as 2G/3G; once it is disconnected, the WiFi state decides
		// between WiFi and None.
		shadowOf(telephony).setDataState(TelephonyManager.DATA_CONNECTED);
		assertEquals("Current Internet Mode Is: 2G/3G\nSelect Default Mode", title(launch()));

		shadowOf(telephony).setDataState(TelephonyManager.DATA_DISCONNECTED);
		wifiManager.setWifiEnabled(true);
		assertEquals("Current Internet Mode Is: WiFi\nSelect Default Mode", title(launch()));

		wifiManager.setWifiEnabled(false);
		assertEquals("Current Internet Mode Is: None\nSelect Default Mode", title(launch()));
	}

	@Test
	public void pickingModeStoresItAndSwitchesWifi() {
		// Before any pick, the stored mode reads "No Value".
		assertEquals("No Value", storedMode());

		wifiManager.setWifiEnabled(true);
		MainActivity activity = launch();
		activity.findViewById(R.id.gprs).performClick();
		assertEquals("GPRS", storedMode());
		// mobile data can't be switched on here, so WiFi must stay on
		assertTrue(wifiManager.isWifiEnabled());
		assertTrue(activity.isFinishing());

		wifiManager.setWifiEnabled(false);
		launch().findViewById(R.id.wifi).performClick();
		assertEquals("WIFI", storedMode());
		assertTrue(wifiManager.isWifiEnabled());

		launch().findViewById(R.id.none).performClick();
		assertEquals("NONE", storedMode());

		// Pressing OK on a fresh launch, with nothing picked, stores NONE over the WIFI written
		// here.
		new DatabaseHelper(app).setConnectionType("WIFI");
		launch().findViewById(R.id.ok).performClick();
		assertEquals("NONE", storedMode());
	}

	@Test
	public void infoShowsAppInfo() {
		MainActivity activity = launch();
		activity.findViewById(R.id.btn_info).performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("App Info..", dialog.getTitle());
		assertEquals(activity.getString(R.string.main_second), dialog.getMessage());
	}

	@Test
	public void screenOffSavesDataAndScreenOnBringsBackStoredMode() throws InterruptedException {
		new DatabaseHelper(app).setConnectionType("WIFI");
		wifiManager.setWifiEnabled(true);
		// create() alone registers the screen receiver; the start commands below are sent by hand
		// with the intents the receiver produced.
		ServiceController<ServiceUpdate> service = Robolectric.buildService(ServiceUpdate.class).create();

		// The receiver runs only once the looper is idled; it then starts ServiceUpdate with
		// screen_state true, and that intent is handed to startCommand.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 1);
		waitFor(() -> wifiManager.isWifiEnabled() == false);

		// Screen on brings back the stored WIFI mode, so WiFi goes from off to on again.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		service.withIntent(shadowApp.getNextStartedService()).startCommand(0, 2);
		waitFor(() -> wifiManager.isWifiEnabled() == true);
	}

	@Test
	public void alarmPostsReminderNotification() throws Exception {
		launch();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Taking the alarm removes it from the shadow's list, so a null peek after the second
		// launch shows that launch added no alarm.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarm.getIntervalMs());
		launch();
		assertNull(alarms.peekNextScheduledAlarm());

		// Clearing first makes sure the next started service is the one the alarm started through
		// AutoReceiver.
		shadowApp.clearStartedServices();
		alarm.operation.send();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowApp.getNextStartedService();
		assertEquals(BoostService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(BoostService.class, started).create().startCommand(0, 1);

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The reminder goes out under id 1 with the app title, cannot be cleared, plays the raw
		// notification sound and opens MainActivity.
		waitFor(() -> shadowOf(manager).getNotification(1) != null);
		Notification notification = shadowOf(manager).getNotification(1);
		assertEquals("Internet Data Saver", notification.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals(Notification.FLAG_NO_CLEAR, notification.flags & Notification.FLAG_NO_CLEAR);
		assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.notification,
				notification.sound.toString());
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void bootAsksForModeAndBackPicksNone() {
		new DatabaseHelper(app).setConnectionType("WIFI");
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent started = shadowApp.getNextStartedActivity();
		assertTrue(started.getBooleanExtra("OnBoot", false));

		MainActivity activity = launch(started);
		// On boot, the title joins the mode and the prompt with a space instead of a line break.
		assertEquals("Current Internet Mode Is: WiFi Select Default Mode", title(activity));
		// Going back from the boot screen stores NONE in place of the WIFI written at the start.
		activity.onBackPressed();
		assertEquals("NONE", storedMode());
	}

	@Test
	public void firstLaunchWelcomes() {
		launch();
		assertEquals("Welcome to Battery & WiFi/3G Saver",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	// this fun launches the app until it asks to be rated, and answers with the given button
	private void answerRating(int button) {
		// The third launch asks for a rating; resetting the dialog shadow before it drops the
		// welcome dialog, so the latest dialog is the rating one.
		launch();
		launch();
		ShadowAlertDialog.reset();
		launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Rate me in market", shadowOf(dialog).getTitle());
		dialog.getButton(button).performClick();
		// Idling runs what the button click posted, such as starting the market activity.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
	}

	@Test
	public void voteOpensMarketAndStopsAsking() {
		// Voting opens the store page for the app's package and sets "voted", after which a launch
		// shows no dialog.
		answerRating(AlertDialog.BUTTON_POSITIVE);
		Intent market = shadowApp.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.talvovan.internetDataSaver", market.getDataString());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("voted", false));

		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void cancelAsksAgainAtNextLaunch() {
		// Cancel leaves "voted" false, so the very next launch asks for a rating again.
		answerRating(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("voted", false));

		launch();
		assertEquals("Rate me in market", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}
}
