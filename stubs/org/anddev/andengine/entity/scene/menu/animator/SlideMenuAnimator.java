// Stand-in for AndEngine's SlideMenuAnimator: holds the spacing between menu items (no slide is shown).
package org.anddev.andengine.entity.scene.menu.animator;

public class SlideMenuAnimator {
	private final float mMenuItemSpacing;

	public SlideMenuAnimator(float pMenuItemSpacing) {
		mMenuItemSpacing = pMenuItemSpacing;
	}

	public float getMenuItemSpacing() {
		return mMenuItemSpacing;
	}
}
