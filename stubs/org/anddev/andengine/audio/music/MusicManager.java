// Stand-in for AndEngine's MusicManager: keeps the music loaded.
package org.anddev.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final List<Music> mMusics = new ArrayList<>();

	void add(Music pMusic) {
		mMusics.add(pMusic);
	}
}
