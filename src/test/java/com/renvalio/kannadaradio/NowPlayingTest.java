/*
 * Checks the now-playing line against a local StationStandIn server. The first song shows once
 * playback starts and a changed song replaces it. After the server answers 404, the last song
 * stays shown.
 */
package com.renvalio.kannadaradio;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The current song, read from the station's server while it plays. */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

	private static String shown(String title) {
		// The expected text is the title with a tab prefix and "..." appended, repeated four times
		// and joined by spaces. For example, "A" gives "\t\tA... \t\tA... \t\tA... \t\tA...".
		return String.join(" ", Collections.nCopies(4, "\t\t" + title + "..."));
	}

	@Test
	public void newTitlesShowAndAFailedReadLeavesTheLine() throws Exception {
		try (StationStandIn station = new StationStandIn("Jogada Siri, Live")) {
			MainActivity activity = Phone.start().get();
			TextView info = (TextView) activity.findViewById(R.id.album_info);
			Phone.run(Phone.PREPARE_MS);
			Phone.runUntil(() -> info.getText().toString().equals(shown("Jogada Siri, Live")));
			station.song = "Mungaru Male";
			Phone.runUntil(() -> info.getText().toString().equals(shown("Mungaru Male")));
			station.song = null;
			// Waits for at least one read after the song was cleared, so a 404 has been served.
			// The server counts before the app has finished handling the reply, so the sleep gives
			// the app's thread time before the looper runs its result.
			int reads = station.reads.get();
			Phone.runUntil(() -> station.reads.get() > reads);
			Thread.sleep(500);
			Phone.run(0);
			assertEquals(shown("Mungaru Male"), info.getText().toString());
		}
	}
}
