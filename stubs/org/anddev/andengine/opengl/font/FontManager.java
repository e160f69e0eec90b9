// Stand-in for AndEngine's FontManager: keeps the fonts loaded.
package org.anddev.andengine.opengl.font;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class FontManager {
	private final Set<Font> mFonts = new LinkedHashSet<>();

	public void loadFont(Font pFont) {
		mFonts.add(pFont);
	}

	public void loadFonts(Font... pFonts) {
		mFonts.addAll(Arrays.asList(pFonts));
	}
}
