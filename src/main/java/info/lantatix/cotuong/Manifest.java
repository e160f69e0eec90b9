/*
 * Holds the app's custom permission name as a constant built from the package name.
 */
package info.lantatix.cotuong;

public final class Manifest {
	public static final class permission {
		private static final String PACKAGE = "info.lantatix.cotuong";

		/**
		 * Expands to "info.lantatix.cotuong.permission.C2D_MESSAGE".
		 */
		public static final String C2D_MESSAGE = PACKAGE + ".permission.C2D_MESSAGE";
	}
}
