// Stand-in for AndEngine's MenuScene: menu items stacked in the middle of the camera.
package org.anddev.andengine.entity.scene.menu;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;

public class MenuScene extends Scene {
	private final Camera mCamera;
	private final List<SpriteMenuItem> mMenuItems = new ArrayList<>();
	private SlideMenuAnimator mMenuAnimator;
	private boolean mBackgroundEnabled = true;

	public MenuScene(Camera pCamera) {
		mCamera = pCamera;
	}

	public void addMenuItem(SpriteMenuItem pMenuItem) {
		mMenuItems.add(pMenuItem);
		// Items are attached but not registered as touch areas, so this scene passes them no
		// touches; AndEngine's MenuScene registers each added item as a touch area.
		attachChild(pMenuItem);
	}

	public void setMenuAnimator(SlideMenuAnimator pMenuAnimator) {
		mMenuAnimator = pMenuAnimator;
	}

	public void setBackgroundEnabled(boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	/** Places the items at their final spots: centred, stacked with the animator's spacing. */
	public void buildAnimations() {
		float spacing = mMenuAnimator == null ? 0 : mMenuAnimator.getMenuItemSpacing();
		float height = spacing * (mMenuItems.size() - 1);
		for (SpriteMenuItem item : mMenuItems) {
			height += item.getHeight();
		}
		float y = (mCamera.getHeight() - height) / 2;
		for (SpriteMenuItem item : mMenuItems) {
			item.setPosition((mCamera.getWidth() - item.getWidth()) / 2, y);
			y += item.getHeight() + spacing;
		}
	}
}
