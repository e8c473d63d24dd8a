// Stand-in for Google Mobile Ads' AdRequest: the ad service is not rebuilt here, so the request
// carries nothing and its Builder only takes the calls that MainActivity makes.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		/**
		 * Ignores deviceId here, unlike the ads library, which records test devices.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
