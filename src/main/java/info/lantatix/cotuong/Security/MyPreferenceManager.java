/*
 * Keeps int and boolean settings in one SharedPreferences file and guards one key with a CRC32
 * checksum. Saving that key also writes its checksum. Reading it back recomputes the checksum from
 * the key and the value read, and compares it with the stored one. Other keys are read and written
 * without a check.
 */
package info.lantatix.cotuong.Security;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences under one name and mode. The checked key is saved with a checksum beside it,
 * and reading it back while the two disagree throws InvalidChecksumException.
 */
public class MyPreferenceManager {
	private static final String CHECKSUM = "_checksum";
	private final SharedPreferences preferences;
	private final String checkedKey;

	public MyPreferenceManager(Context context, String name, String checkedKey, int mode) {
		preferences = context.getSharedPreferences(name, mode);
		this.checkedKey = checkedKey;
	}

	/**
	 * A key that was never saved returns defValue without a check, so a missing checked key never
	 * throws.
	 */
	public int getIntValue(String key, int defValue) throws InvalidChecksumException {
		if (!preferences.contains(key))
			return defValue;
		int value = preferences.getInt(key, defValue);
		check(key, String.valueOf(value));
		return value;
	}

	public boolean getBooleanValue(String key, boolean defValue) throws InvalidChecksumException {
		if (!preferences.contains(key))
			return defValue;
		boolean value = preferences.getBoolean(key, defValue);
		check(key, String.valueOf(value));
		return value;
	}

	public void saveValue(String key, int value) {
		save(preferences.edit().putInt(key, value), key, String.valueOf(value));
	}

	public void saveValue(String key, boolean value) {
		save(preferences.edit().putBoolean(key, value), key, String.valueOf(value));
	}

	private void save(SharedPreferences.Editor editor, String key, String value) {
		// The value and its checksum go into the same editor, so one commit writes both.
		if (key.equals(checkedKey))
			editor.putInt(key + CHECKSUM, checksum(key, value));
		editor.commit();
	}

	/**
	 * A stored checked value with no checksum beside it is compared against 0, so it throws unless
	 * its own checksum is 0.
	 */
	private void check(String key, String value) throws InvalidChecksumException {
		if (key.equals(checkedKey)
				&& preferences.getInt(key + CHECKSUM, 0) != checksum(key, value))
			throw new InvalidChecksumException(key);
	}

	/**
	 * Hashes the text "key=value" in the platform default charset, for example key language and
	 * value true give "language=true". The cast keeps the CRC's low 32 bits, so the stored int can
	 * be negative.
	 */
	private static int checksum(String key, String value) {
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		crc.update((key + "=" + value).getBytes());
		return (int) crc.getValue();
	}
}
