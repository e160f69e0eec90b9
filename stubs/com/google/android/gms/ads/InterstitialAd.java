// Stands in for Google Mobile Ads' full-screen ad (com.google.android.gms.ads.InterstitialAd). The ad
// service is offline here: no ad ever loads, so isLoaded() stays false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Like the real ad, needs the unit id first; offline, the request brings no ad. */
	public void loadAd(AdRequest request) {
		if (adUnitId == null)
			throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
