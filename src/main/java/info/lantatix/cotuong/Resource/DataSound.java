/*
 * Holds the game's sound effects in static fields and maps piece types to the effect played for
 * them. loadResource fills the fields from the mfx/ asset folder and must run before either
 * lookup. chooseSound picks the sound for a piece type or a game event, while soundMove picks the
 * sound for a piece's movement. Both lookups fall back to mFirst for any type they do not list.
 */
package info.lantatix.cotuong.Resource;

import android.content.Context;

import info.lantatix.cotuong.Piece.NamePiece;

import java.io.IOException;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.util.Debug;

public class DataSound {

	
	public static Sound mFirst;
	public static Sound mKing;
	public static Sound mRook;
	public static Sound mCannon;
	public static Sound mPawn;
	public static Sound mElephant;
	public static Sound mKnight;
	public static Sound mBishop;
	public static Sound mChieu;
	public static Sound mWin;
	public static Sound mLose;
	public static Sound mDraw;
	public static Sound mClickMenu;

	public static Sound mMoveRook;
	public static Sound mMoveWalk;
	
	
	public static Sound mStartGame;
	public static Sound mShot;
	public static Sound[] arrSound = { mFirst, mKing, mRook, mCannon, mPawn,
			mElephant, mKnight, mClickMenu, mWin, mLose, mDraw, mBishop,
			mStartGame, mChieu };
	
	/**
	 * All effects load inside one try block, so an IOException on one file skips every later file.
	 * Those fields stay null on a first call, and the error is only logged.
	 */
	public static void loadResource(Context context, Engine mEngine){
		// This sets the factory's shared base path before any load, so every file below is read
		// from mfx/.
		SoundFactory.setAssetBasePath("mfx/");
		try {
			mFirst = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"ChessMove.ogg");
			mKing = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "General.ogg");
			mCannon = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"Cannon.ogg");
			mRook = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "Rook.ogg");
			// mBishop is loaded from first.ogg rather than from a file named for the piece.
			mBishop = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "first.ogg");
			mKnight = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"Cavalry.ogg");
			mPawn = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "Soldier.ogg");
			mElephant = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"Elephant.ogg");
			mChieu = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"GeneralChecked.ogg");
			mClickMenu = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"Click.ogg");
			mWin = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "Win.ogg");
			mDraw = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "Draw.ogg");
			mLose = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "Lose.ogg");
			mStartGame = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"StartGame.ogg");
			
			// mMoveRook and mMoveWalk are returned only by soundMove, never by chooseSound.
			mMoveRook = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"banhxelan.ogg");
			
			mMoveWalk = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context,
					"chaybo.ogg");
			mShot = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), context, "ShotgunBlast.ogg");
			
			
		} catch (IOException e) {
			Debug.e(e);
		}
	}
	/**
	 * Maps a NamePiece piece type or event code, such as CHIEU, WIN, LOSE, DRAW or CLICK_MENU, to
	 * its sound. Any other value yields mFirst. Because switch labels must be distinct constants,
	 * each code selects exactly one branch. The result is null if loadResource has not run, or if
	 * it failed before reaching that field.
	 */
	public static Sound chooseSound(int pType) {

		Sound s = null;
		switch (pType) {
		case NamePiece.PAWN:
			s = DataSound.mPawn;
			break;
		case NamePiece.BISHOP:
			s = DataSound.mBishop;
			break;
		case NamePiece.ELEPHAN:
			s = DataSound.mElephant;
			break;
		case NamePiece.KNIGHT:
			s = DataSound.mKnight;
			break;
		case NamePiece.CANNON:
			s = DataSound.mCannon;
			break;
		case NamePiece.ROOK:
			s = DataSound.mRook;
			break;
		case NamePiece.KING:
			s = DataSound.mKing;
			break;
		case NamePiece.CHIEU:
			s = DataSound.mChieu;
			break;
		case NamePiece.WIN:
			s = DataSound.mWin;
			break;

		case NamePiece.LOSE:
			s = DataSound.mLose;
			break;
		case NamePiece.DRAW:
			s = DataSound.mDraw;
			break;
		case NamePiece.CLICK_MENU:
			s = DataSound.mClickMenu;
			break;

		default:
			s = DataSound.mFirst;
			break;
		}
		return s;
	}
	/**
	 * Chooses the movement sound. Pawn, bishop, elephant and king share mMoveWalk, while rook and
	 * cannon share mMoveRook. The knight gets mKnight, the same sound chooseSound gives it, and
	 * event codes or unknown types fall through to mFirst.
	 */
	public static Sound soundMove(int pType){
		
		Sound s = null;
		switch (pType) {
		case NamePiece.PAWN:				//tot
			s = DataSound.mMoveWalk;
			break;
		case NamePiece.BISHOP:
			s = mMoveWalk;
			break;
		case NamePiece.ELEPHAN:
			s = mMoveWalk;
			break;
		case NamePiece.KNIGHT:
			s = DataSound.mKnight;
			break;
		case NamePiece.CANNON:
			s = DataSound.mMoveRook;
			break;
		case NamePiece.ROOK:
			s = mMoveRook;
			break;
		case NamePiece.KING:
			s = DataSound.mMoveWalk;
			break;
			
		default:
			s = DataSound.mFirst;
			break;
		}
		return s;
	}
	
	
}
