/*
 * Starts the app from the launcher against a local station server and lets the first stream
 * prepare. It then waits up to ten seconds of real time for the song line to fill and prints every
 * on-screen text and the notification. Nothing is asserted beyond the wait.
 */
package com.renvalio.kannadaradio;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -q test -Dtest=RunApp): Robolectric stands for the phone, and StationStandIn for
 * the station servers. MainActivity starts from the launcher; once the first station plays and
 * its song shows, the screen and the notification are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void run() throws Exception {
		try (StationStandIn station = new StationStandIn("Kannada Film Hits")) {
			MainActivity activity = Phone.start().get();
			TextView info = (TextView) activity.findViewById(R.id.album_info);
			Phone.run(Phone.PREPARE_MS);
			// Polled in real time because the song arrives from the app's own thread rather than
			// from the looper.
			Phone.runUntil(() -> info.getText().length() > 1);
			System.out.print("Screen:\n" + Phone.texts(activity.getWindow().getDecorView()));
			System.out.println("Notification: " + Phone.notificationText());
		}
	}
}
