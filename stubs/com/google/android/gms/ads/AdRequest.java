// Stands in for Google Mobile Ads' ad request (com.google.android.gms.ads.AdRequest) and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
