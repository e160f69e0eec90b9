// Stands in for Google Mobile Ads' listener (com.google.android.gms.ads.AdListener): callbacks a
// caller may override; the offline stand-in never loads an ad, so it never calls them.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
