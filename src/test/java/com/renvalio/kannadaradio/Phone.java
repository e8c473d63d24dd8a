/*
 * Shared test helper whose static state carries across tests in one JVM. start registers every
 * MyModel station URL with the shadow media player as a day-long stream that needs PREPARE_MS to
 * prepare. It also captures each newly created player, launches the manifest's launcher activity
 * through Robolectric and remembers it. run and runUntil advance the main looper, and the reader
 * methods expose the station source, notification text and screen texts. Call start first in each
 * test, since player is set only there.
 */
package com.renvalio.kannadaradio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The phone's part, for the start and the tests: the stations' streams are playable (each takes
 * PREPARE_MS to prepare), MainActivity starts from the manifest's launcher intent, and the main
 * looper runs.
 */
final class Phone {
	/**
	 * Simulated preparation time in ms; tests advance the looper by this much to move the player
	 * from PREPARING to STARTED.
	 */
	static final int PREPARE_MS = 5000;
	/** The player of the activity started last. */
	static ShadowMediaPlayer player;
	/**
	 * Kept so that the next start can stop this activity's timer, since tests share static state.
	 */
	private static MainActivity started;

	@SuppressWarnings("unchecked")
	static ActivityController<MainActivity> start() throws ClassNotFoundException {
		if (started != null) {
			started.stopTimer(); // the earlier test's activity polls no more
		}
		// Registered before the activity is built, so the player created during setup is captured.
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
		// Loaded here so that the URLs below are registered before the activity asks for them.
		MyModel.LoadData();
		for (Item item : MyModel.Items) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.url),
					new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, PREPARE_MS));
		}
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		// The class is found by name from the launcher intent, so the test starts whatever
		// activity the manifest launches.
		Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup drives the activity through create, start, postCreate, resume and visible.
		ActivityController<?> controller = Robolectric.buildActivity(main, launcher).setup();
		// Runs tasks posted during setup, such as the carousel's first selection report.
		run(0);
		started = (MainActivity) controller.get();
		return (ActivityController<MainActivity>) controller;
	}

	/** Runs the main looper, its clock moved on by ms. */
	static void run(long ms) {
		// idleFor moves the looper's clock by ms and runs every task that falls due; with 0 it
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until done holds, as the app's own threads hand it work. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 10 s of real time and fails with "timed out". Real time
		// matters because the app's own threads hand results to the looper.
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			run(0);
		}
	}

	static DataSource station(int position) {
		return DataSource.toDataSource(MyModel.Items.get(position).url);
	}

	static String notificationText() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 0 is the notification the activity is expected to post; the result is null once it is
		// cancelled.
		Notification note = shadowOf(manager).getNotification(0);
		return note == null ? null : note.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** The texts of the views under view, a line each. */
	static String texts(View view) {
		if (view instanceof ViewGroup) {
			StringBuilder texts = new StringBuilder();
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
			return texts.toString();
		}
		// Non-TextView leaves add nothing; Buttons count too, since they extend TextView.
		return view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
	}
}
