// Stand-in for AndEngine's BaseSprite: a touchable rectangle showing a texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BaseSprite extends Entity implements Scene.ITouchArea {
	private final float mWidth, mHeight;
	private final TextureRegion mTextureRegion;

	public BaseSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
		mTextureRegion = pTextureRegion;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public TextureRegion getTextureRegion() {
		return mTextureRegion;
	}

	/** Rotation and scale are ignored: the area is the unrotated rectangle. */
	@Override
	public boolean contains(float pSceneX, float pSceneY) {
		float[] p = convertSceneToParentCoordinates(pSceneX, pSceneY);
		return p[0] >= getX() && p[0] <= getX() + mWidth && p[1] >= getY() && p[1] <= getY() + mHeight;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
