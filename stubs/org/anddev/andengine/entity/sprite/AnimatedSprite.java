// Stand-in for AndEngine's AnimatedSprite: one tile big, steps through tiles as time passes.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class AnimatedSprite extends BaseSprite {
	private final int mTileCount;
	private int mCurrentTileIndex;
	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopsLeft, mFrame;
	private long mFrameMillis;
	private boolean mAnimationRunning;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	/** Cycles through all tiles for ever, each shown for the given time. */
	public void animate(long pFrameDurationEach) {
		long[] durations = new long[mTileCount];
		int[] frames = new int[mTileCount];
		for (int i = 0; i < mTileCount; i++) {
			durations[i] = pFrameDurationEach;
			frames[i] = i;
		}
		animate(durations, frames, -1);
	}

	/** Shows the frames in turn, loopCount times (a negative count loops for ever), stopping on the last. */
	public void animate(long[] pFrameDurations, int[] pFrames, int pLoopCount) {
		mFrameDurations = pFrameDurations;
		mFrames = pFrames;
		mLoopsLeft = pLoopCount;
		mFrame = 0;
		mFrameMillis = 0;
		mCurrentTileIndex = pFrames[0];
		mAnimationRunning = true;
	}

	public void stopAnimation() {
		mAnimationRunning = false;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		// Each update is cut to whole milliseconds, so 16.7 ms counts as 16; AndEngine counts
		// nanoseconds.
		mFrameMillis += (long) (pSecondsElapsed * 1000);
		while (mAnimationRunning && mFrameMillis >= mFrameDurations[mFrame]) {
			mFrameMillis -= mFrameDurations[mFrame];
			if (mFrame + 1 < mFrames.length) {
				mFrame++;
			} else if (mLoopsLeft < 0 || --mLoopsLeft > 0) {
				mFrame = 0;
			} else {
				mAnimationRunning = false;
			}
			mCurrentTileIndex = mFrames[mFrame];
		}
	}
}
