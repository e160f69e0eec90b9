package info.lantatix.cotuong.Security;

/**
 * Thrown when a checked preference no longer matches the checksum saved with it.
 */
public class InvalidChecksumException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidChecksumException(String key) {
		// The message names only the key, not the values.
		super("Invalid checksum for " + key);
	}
}
