// Stands in for Google Analytics v4's tracker (com.google.android.gms.analytics.Tracker): keeps its
// settings; sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
	private final String trackingId;
	private boolean advertisingIdCollection, autoActivityTracking;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
		advertisingIdCollection = enabled;
	}

	public void enableAutoActivityTracking(boolean enabled) {
		autoActivityTracking = enabled;
	}
}
