// Stand-in for AndEngine's Entity: position, children, modifiers and transform values; nothing is drawn.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.util.modifier.IModifier;

public class Entity implements IEntity {
	private float mX, mY;
	private boolean mVisible = true;
	private float mRotation, mScale = 1, mScaleCenterX, mScaleCenterY;
	private int mZIndex;
	private Entity mParent;
	private final List<Entity> mChildren = new ArrayList<>();
	private final List<IModifier<IEntity>> mModifiers = new ArrayList<>();

	public Entity(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	@Override
	public float getX() {
		return mX;
	}

	@Override
	public float getY() {
		return mY;
	}

	@Override
	public void setPosition(float pX, float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(boolean pVisible) {
		mVisible = pVisible;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float pRotation) {
		mRotation = pRotation;
	}

	public void setScale(float pScale) {
		mScale = pScale;
	}

	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		mScaleCenterX = pScaleCenterX;
		mScaleCenterY = pScaleCenterY;
	}

	/**
	 * Always 0 here, since nothing in this stub sets it; AndEngine entities can change it with
	 * setZIndex.
	 */
	public int getZIndex() {
		return mZIndex;
	}

	public Entity getParent() {
		return mParent;
	}

	public int getChildCount() {
		return mChildren.size();
	}

	public Entity getChild(int pIndex) {
		return mChildren.get(pIndex);
	}

	public void attachChild(Entity pEntity) {
		mChildren.add(pEntity);
		pEntity.mParent = this;
	}

	public boolean detachChild(Entity pEntity) {
		boolean removed = mChildren.remove(pEntity);
		if (removed && pEntity.mParent == this && !mChildren.contains(pEntity)) {
			pEntity.mParent = null;
		}
		return removed;
	}

	public void detachChildren() {
		for (Entity child : mChildren) {
			if (child.mParent == this) {
				child.mParent = null;
			}
		}
		mChildren.clear();
	}

	public void registerEntityModifier(IModifier<IEntity> pModifier) {
		mModifiers.add(pModifier);
	}

	/** Runs the modifiers, then the children; copies are iterated since callbacks change both lists. */
	public void onUpdate(float pSecondsElapsed) {
		for (IModifier<IEntity> modifier : new ArrayList<>(mModifiers)) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mModifiers.remove(modifier);
			}
		}
		for (Entity child : new ArrayList<>(mChildren)) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Turns scene coordinates into the coordinate space of this entity's parent. */
	public float[] convertSceneToParentCoordinates(float pSceneX, float pSceneY) {
		// Only the parents' positions are subtracted, and their rotation and scale are ignored,
		// unlike AndEngine, which applies the inverse of each parent's full transformation.
		for (Entity e = mParent; e != null; e = e.mParent) {
			pSceneX -= e.mX;
			pSceneY -= e.mY;
		}
		return new float[] { pSceneX, pSceneY };
	}
}
