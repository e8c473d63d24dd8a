/*
 * Checks that tapping the third carousel image tunes in that station. The player gets its URL and
 * starts preparing; after the simulated preparation time it plays, the notification names the
 * station and the play button shows the stop image.
 */
package com.renvalio.kannadaradio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renvalio.kannadaradio.controls.Carousel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer.State;

/** Picking a station in the carousel. */
@RunWith(RobolectricTestRunner.class)
public class CarouselTest {

	@Test
	public void tappingAStationPlaysItOncePrepared() throws Exception {
		MainActivity activity = Phone.start().get();
		Carousel carousel = (Carousel) activity.findViewById(R.id.carousel);
		carousel.getChildAt(2).performClick();
		assertEquals(Phone.station(2), Phone.player.getDataSource());
		assertEquals(State.PREPARING, Phone.player.getState());
		Phone.run(Phone.PREPARE_MS);
		assertEquals(State.STARTED, Phone.player.getState());
		// The station at index 2 is expected to be named this in MyModel's data.
		assertEquals("Radio City", Phone.notificationText());
		assertEquals(R.drawable.stopbutton,
				shadowOf(activity.findViewById(R.id.btn_play).getBackground()).getCreatedFromResId());
	}
}
