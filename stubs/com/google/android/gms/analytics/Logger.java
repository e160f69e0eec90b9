// Stands in for Google Analytics v4's logger (com.google.android.gms.analytics.Logger): keeps the
// level set.
package com.google.android.gms.analytics;

public class Logger {
	private int logLevel = LogLevel.WARNING;

	public void setLogLevel(int level) {
		logLevel = level;
	}

	public static class LogLevel {
		public static final int VERBOSE = 0;
		public static final int INFO = 1;
		public static final int WARNING = 2;
		public static final int ERROR = 3;
	}
}
