// Stands in for Google Mobile Ads' banner view (com.google.android.gms.ads.AdView): a real view in
// the layout; the ad service is offline here, so no ad ever loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdSize adSize;
	private String adUnitId;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Offline, the request brings no ad. */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
