/*
 * Loads the piece artwork and the background music into static fields that the rest of the game
 * reads directly. One loadResource call packs all fourteen piece images into one shared texture
 * atlas, with red pieces in the top band and dark pieces in the band below. It then hands the
 * atlas to the engine's texture manager and prepares a looping music track. The fields stay null
 * until that call has run.
 */
package info.lantatix.cotuong.Resource;

import android.content.Context;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;

public class DataPiece {

	private static BitmapTextureAtlas mBitmapTextureAtlas;
	
	public static TextureRegion mKingRedTextureRegion;
	public static TextureRegion mKingDarkTextureRegion;
	
	public static TextureRegion mRookRedTextureRegion;
	public static TextureRegion mRookDarkTextureRegion;
	
	public static TextureRegion mCannonRedTextureRegion;
	public static TextureRegion mCannonDarkTextureRegion;
	
	public static TextureRegion mKnightRedTextureRegion;
	public static TextureRegion mKnightDarkTextureRegion;
	
	public static TextureRegion mElephanRedTextureRegion;
	public static TextureRegion mElephanDarkTextureRegion;
	
	public static TextureRegion mBishopRedTextureRegion;
	public static TextureRegion mBishopDarkTextureRegion;
	
	public static TextureRegion mPawnRedTextureRegion;
	public static TextureRegion mPawnDarkTextureRegion;
	
	public static Music mMusic;
	
	public static void loadResource(Context context, Engine mEngine){
		// The 1024 by 1024 atlas holds a 7 by 2 grid whose origins sit 64 pixels apart: x runs
		// from 0 to 384, and y is 0 or 64.
		mBitmapTextureAtlas = new BitmapTextureAtlas(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The base path is global factory state, so it must be set before the createFromAsset
		// calls. Each file name is then read from gfx/ in the assets.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// Red pieces share row y 0, and each next type is shifted 64 pixels right, e.g. the rook
		// at 64 and the pawn at 384.
		mKingRedTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "king_red.png",

		0, 0);
		
		mRookRedTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "rook_red.png",

		64, 0);
		
		mCannonRedTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "cannon_red.png",

		128, 0);
		
		mKnightRedTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "knight_red.png",

		192, 0);
		
		
		
		mElephanRedTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "elephan_red.png",

		256, 0);
		
		mBishopRedTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "bishop_red.png",

		320, 0);
		
		mPawnRedTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "pawn_red.png",

		384, 0);
		
		
		
		// Dark pieces repeat the red column order one band lower, at y 64, so a type's red and
		// dark images share an x offset.
		mKingDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "king_dark.png",

		0, 64);
		mRookDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "rook_dark.png",

		64, 64);
		mCannonDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "cannon_dark.png",

		128, 64);
		mKnightDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "knight_dark.png",

		192, 64);
		mElephanDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "elephan_dark.png",

		256, 64);
		mBishopDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "bishop_dark.png",

		320, 64);
		mPawnDarkTextureRegion = BitmapTextureAtlasTextureRegionFactory

		.createFromAsset(mBitmapTextureAtlas, context, "pawn_dark.png",

		384, 64);
		
		// The atlas is loaded only after every region has been placed, so all fourteen images go
		// up in one load.
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		
		
		// Music uses its own factory path, the same mfx/ folder DataSound reads its effects from.
		MusicFactory.setAssetBasePath("mfx/");
		try {
			mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), context, "CoTuong.ogg");
			mMusic.setLooping(true);
		} catch (IOException e) {
			// A missing or unreadable track is only logged. mMusic then keeps its earlier value,
			// which is null on a first call.
			Debug.e(e);
		}
	}
	
}
