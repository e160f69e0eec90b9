// Stand-in for AndEngine's SoundManager: keeps the sounds loaded.
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	private final List<Sound> mSounds = new ArrayList<>();

	void add(Sound pSound) {
		mSounds.add(pSound);
	}
}
