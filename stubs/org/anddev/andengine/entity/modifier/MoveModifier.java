// Stand-in for AndEngine's MoveModifier: moves its entity in a straight line over its duration.
package org.anddev.andengine.entity.modifier;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.util.modifier.IModifier;

public class MoveModifier implements IModifier<IEntity> {
	private final float mDuration, mFromX, mToX, mFromY, mToY;
	private final List<IModifierListener<IEntity>> mListeners = new ArrayList<>();
	private float mSecondsElapsed;
	private boolean mStarted, mFinished;

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		mDuration = pDuration;
		mFromX = pFromX;
		mToX = pToX;
		mFromY = pFromY;
		mToY = pToY;
	}

	@Override
	public void addModifierListener(IModifierListener<IEntity> pModifierListener) {
		mListeners.add(pModifierListener);
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public void onUpdate(float pSecondsElapsed, IEntity pEntity) {
		if (mFinished) {
			return;
		}
		if (!mStarted) {
			mStarted = true;
			for (IModifierListener<IEntity> listener : new ArrayList<>(mListeners)) {
				listener.onModifierStarted(this, pEntity);
			}
		}
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		float progress = mDuration <= 0 ? 1 : mSecondsElapsed / mDuration;
		pEntity.setPosition(mFromX + (mToX - mFromX) * progress, mFromY + (mToY - mFromY) * progress);
		if (progress >= 1) {
			mFinished = true;
			for (IModifierListener<IEntity> listener : new ArrayList<>(mListeners)) {
				listener.onModifierFinished(this, pEntity);
			}
		}
	}
}
