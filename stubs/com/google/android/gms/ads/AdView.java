// Stand-in for Google Mobile Ads' AdView: the ad service is not rebuilt here. A plain, empty view
// for the layout; loadAd reaches no server and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty here; the real AdView loads and shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
