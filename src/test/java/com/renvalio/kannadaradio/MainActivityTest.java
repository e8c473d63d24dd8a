/*
 * Drives MainActivity through Robolectric from a launcher start, a fresh activity per test via
 * Phone. Tests act on buttons, keys, phone-call and audio-focus callbacks, the menu or the
 * lifecycle. They check the shadow player's data source and state, the notification text and
 * whether the activity is finishing. Preparation is simulated, so a test advances the main looper
 * by Phone.PREPARE_MS before expecting STARTED.
 */
package com.renvalio.kannadaradio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.renvalio.kannadaradio.controls.Carousel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** MainActivity's player, as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Sends a down event and then an up event, as a real key press has both; the activity may act
	 * on either one.
	 */
	private static void press(MainActivity activity, int keyCode) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/**
	 * Clicks, then advances the clock by the preparation time, so a click that starts a stream
	 * leaves the player started.
	 */
	private static void click(MainActivity activity, int id) {
		activity.findViewById(id).performClick();
		Phone.run(Phone.PREPARE_MS);
	}

	/**
	 * A freshly started activity whose first station has finished preparing and is playing.
	 */
	private static MainActivity playing() throws Exception {
		MainActivity activity = Phone.start().get();
		Phone.run(Phone.PREPARE_MS);
		return activity;
	}

	@Test
	public void startShowsThePlayerAndTunesInTheFirstStation() throws Exception {
		MainActivity activity = Phone.start().get();
		// The carousel is expected to hold five station images.
		assertEquals(5, ((Carousel) activity.findViewById(R.id.carousel)).getChildCount());
		for (int id : new int[] { R.id.seekbar_volume, R.id.album_info, R.id.adView }) {
			assertTrue(activity.findViewById(id).isShown());
		}
		// The three control labels must appear as adjacent text views, in this order.
		assertTrue(Phone.texts(activity.getWindow().getDecorView()).contains("Prev\nPlay/Stop\nNext\n"));
		// Until preparation ends, the notification shows the tuning text.
		assertEquals("Tuning....", Phone.notificationText());
		assertEquals(Phone.station(0), Phone.player.getDataSource());
		assertEquals(State.PREPARING, Phone.player.getState());
	}

	@Test
	public void playButtonStopsAndStartsTheStationAgain() throws Exception {
		MainActivity activity = playing();
		// A plain click with no clock advance, since stopping needs no preparation; IDLE shows the
		// player was reset.
		activity.findViewById(R.id.btn_play).performClick();
		assertEquals(State.IDLE, Phone.player.getState());
		// Playing again prepares the same first station once more.
		click(activity, R.id.btn_play);
		assertEquals(State.STARTED, Phone.player.getState());
		assertEquals(Phone.station(0), Phone.player.getDataSource());
	}

	@Test
	public void nextAndPreviousStepAndWrapAround() throws Exception {
		MainActivity activity = playing();
		// Previous from index 0 wraps to the last of the five stations, index 4; two presses of
		// next then go 4 → 0 → 1.
		click(activity, R.id.btn_prev);
		assertEquals(Phone.station(4), Phone.player.getDataSource());
		click(activity, R.id.btn_next);
		assertEquals(Phone.station(0), Phone.player.getDataSource());
		click(activity, R.id.btn_next);
		assertEquals(Phone.station(1), Phone.player.getDataSource());
		assertEquals(State.STARTED, Phone.player.getState());
	}

	@Test
	public void seekBarAndVolumeKeysSetTheMusicVolume() throws Exception {
		MainActivity activity = Phone.start().get();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		SeekBar volume = (SeekBar) activity.findViewById(R.id.seekbar_volume);
		// setProgress fires the seek bar's change listener, which is expected to set STREAM_MUSIC
		// to the same value.
		volume.setProgress(5);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Volume keys change the music stream by one step each, and the seek bar follows: 5 up to
		// 6, then down twice to 4.
		press(activity, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
		press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, volume.getProgress());
	}

	@Test
	public void ringingPausesAndIdleResumes() throws Exception {
		MainActivity activity = playing();
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// setCallState notifies the activity's registered PhoneStateListener at once, so the
		// player state can be checked directly.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertEquals(State.PAUSED, Phone.player.getState());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(State.STARTED, Phone.player.getState());
	}

	@Test
	public void audioFocusChangesPauseDuckResumeAndStop() throws Exception {
		MainActivity activity = playing();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The activity's focus listener is taken from its last requestAudioFocus call.
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
		// Ducking lowers the volume to 0.2 and a transient loss pauses. Regaining focus restores
		// 1.0 and resumes, and a permanent loss stops the player back to IDLE.
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertEquals(0.2f, Phone.player.getLeftVolume(), 0);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals(State.PAUSED, Phone.player.getState());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(State.STARTED, Phone.player.getState());
		assertEquals(1.0f, Phone.player.getLeftVolume(), 0);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(State.IDLE, Phone.player.getState());
	}

	@Test
	public void exitReleasesThePlayerAndFinishes() throws Exception {
		MainActivity activity = playing();
		// END means the player was released.
		shadowOf(activity).clickMenuItem(R.id.action_exit);
		assertEquals(State.END, Phone.player.getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backPlaysOnInTheBackgroundAndClosesWhenStopped() throws Exception {
		MainActivity activity = playing();
		// While playing, Back only moves the task to the back and playback goes on. Once stopped
		// with the play button, Back releases the player and finishes.
		press(activity, KeyEvent.KEYCODE_BACK);
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.isFinishing());
		assertEquals(State.STARTED, Phone.player.getState());
		activity.findViewById(R.id.btn_play).performClick();
		press(activity, KeyEvent.KEYCODE_BACK);
		assertEquals(State.END, Phone.player.getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void destroyRemovesTheNotificationAndLetsGoOfThePlayer() throws Exception {
		// Runs the lifecycle through to destroy without letting the stream prepare. Afterwards
		// there must be no notification with id 0, a released player and no receiver for the sleep
		// intent.
		Phone.start().pause().stop().destroy();
		assertNull(Phone.notificationText());
		assertEquals(State.END, Phone.player.getState());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication())
				.hasReceiverForIntent(new Intent(MainActivity.SLEEP_INTENT)));
	}
}
