// Stand-in for AndEngine's TextureManager: keeps the textures loaded.
package org.anddev.andengine.opengl.texture;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Only records atlases; AndEngine also uploads them to OpenGL.
 */
public class TextureManager {
	private final Set<BitmapTextureAtlas> mTextures = new LinkedHashSet<>();

	public boolean loadTexture(BitmapTextureAtlas pTexture) {
		return mTextures.add(pTexture);
	}

	public void loadTextures(BitmapTextureAtlas... pTextures) {
		mTextures.addAll(Arrays.asList(pTextures));
	}
}
