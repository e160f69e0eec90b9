// Stand-in for AndEngine's Sound: a sound effect that keeps its volume and how often it was played.
package org.anddev.andengine.audio.sound;

public class Sound {
	private float mVolume = 1;
	private int mPlayCount;

	Sound() {
	}

	public void play() {
		mPlayCount++;
	}

	public void stop() {
	}

	public void setVolume(float pVolume) {
		mVolume = pVolume;
	}

	public float getVolume() {
		return mVolume;
	}

	public int getPlayCount() {
		return mPlayCount;
	}
}
