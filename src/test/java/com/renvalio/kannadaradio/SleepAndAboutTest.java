/*
 * Follows MainActivity's Sleep and About menu items into the screens they start. The started
 * intent is taken from the shadow activity and the screen is built from it by hand, since
 * Robolectric does not launch started activities itself. The sleep test fires the scheduled alarm
 * and expects a released player and a finishing MainActivity; the empty-field test expects only a
 * toast.
 */
package com.renvalio.kannadaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

/** The Sleep and About screens that MainActivity's menu opens. */
@RunWith(RobolectricTestRunner.class)
public class SleepAndAboutTest {

	private static TimeSleep openSleep(MainActivity activity, String minutes) {
		shadowOf(activity).clickMenuItem(R.id.action_sleep);
		// getNextStartedActivity takes the intent that the menu click started, or null if none was
		// started.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(TimeSleep.class.getName(), opened.getComponent().getClassName());
		// Built from that same intent, so the screen sees what MainActivity sent.
		TimeSleep sleep = Robolectric.buildActivity(TimeSleep.class, opened).setup().get();
		((EditText) sleep.findViewById(R.id.sleep_minutes)).setText(minutes);
		sleep.findViewById(R.id.btn_sleep).performClick();
		return sleep;
	}

	private static ShadowAlarmManager alarms(Context context) {
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void sleepTimerReleasesThePlayerAndClosesTheApp() throws Exception {
		MainActivity activity = Phone.start().get();
		Phone.run(Phone.PREPARE_MS);
		TimeSleep sleep = openSleep(activity, "30");
		assertTrue(sleep.isFinishing());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(activity).getNextScheduledAlarm();
		// The expected trigger is 30 min, or 1,800,000 ms, after now; the 5 s tolerance covers the
		// time spent between scheduling and this check.
		assertEquals(System.currentTimeMillis() + 30 * 60 * 1000, alarm.triggerAtTime, 5000);
		// Sending the PendingIntent delivers the sleep broadcast, and run(0) lets the main looper
		// dispatch it to MainActivity's receiver.
		alarm.operation.send();
		Phone.run(0);
		assertEquals(State.END, Phone.player.getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptySleepFieldIsRefused() throws Exception {
		MainActivity activity = Phone.start().get();
		TimeSleep sleep = openSleep(activity, "");
		assertEquals(sleep.getString(R.string.sleep_empty), ShadowToast.getTextOfLatestToast());
		// No alarm is set and the screen stays open, so the user can type the minutes again.
		assertTrue(alarms(activity).getScheduledAlarms().isEmpty());
		assertFalse(sleep.isFinishing());
	}

	@Test
	public void aboutShowsWhatTheAppDoes() throws Exception {
		MainActivity activity = Phone.start().get();
		shadowOf(activity).clickMenuItem(R.id.action_about);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
		// The name and the description must be adjacent text views, with the name first.
		assertTrue(Phone.texts(about.getWindow().getDecorView())
				.contains(about.getString(R.string.app_name) + "\n" + about.getString(R.string.about_text)));
	}
}
