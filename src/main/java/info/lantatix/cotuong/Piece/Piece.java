/*
 * A sprite that stands for one piece and keeps its grid row, column, kind, side, id and status.
 * Screen coordinates come from the grid by scaling with Board.dX and Board.dY, then subtracting
 * half the sprite size so the sprite is centred on the point. Move animates with a listener the
 * caller supplies. rePMove animates an undo and brings back any captured piece when it lands. Both
 * clear the shared AbsControler.isTouch flag first, and only rePMove sets it again.
 */
package info.lantatix.cotuong.Piece;

import info.lantatix.cotuong.Animation.IAnimationMove;
import info.lantatix.cotuong.Animation.MovePice;
import info.lantatix.cotuong.Board.Board;
import info.lantatix.cotuong.Controler.AbsControler;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Piece extends Sprite {
	public int pC;
	public int pR;
	public int type;
	public boolean isRed;
	private int id;
	/**
	 * Starts at 1, the same value rePMove gives back to a captured piece when it restores it.
	 */
	public int status;
	private Sound sound;
	private Sound soundMove;
	private float timeMove;
	public MoveModifier move;

	public float getTimeMove() {
		return timeMove;
	}

	public Piece(int _pR, int _pC, int _type, boolean _isRed, int _id,
			TextureRegion _pTextureRegion) {
		// Column maps to x and row to y; for column 4 and a 40-pixel-wide texture, x = 4·dX − 20.
		super(Board.dX * _pC - _pTextureRegion.getWidth() / 2, Board.dY * _pR
				- _pTextureRegion.getHeight() / 2, _pTextureRegion);
		pC = _pC;
		pR = _pR;
		type = _type;
		isRed = _isRed;
		status = 1;
		id = _id;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public void setSoundMove(Sound soundMove) {
		this.soundMove = soundMove;
	}

	public boolean isTouch(int x, int y) {
		if (this.pC == x && this.pR == y)
			return true;
		return false;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getID() {
		return id;
	}

	public int getType() {
		return type;
	}

	public void soundMove() {
		if (soundMove != null)
			soundMove.play();
	}

	public void soundPlay() {
		if (sound != null)
			sound.play();
	}

	/**
	 * Unlike soundPlay and soundMove, these use both sounds without a null check, so both must be
	 * set first.
	 */
	public void soundOff() {
		sound.setVolume(0);
		soundMove.setVolume(0);
	}

	public void soundOn() {
		sound.setVolume(100);
		soundMove.setVolume(100);
	}

	public void soundPause() {
		sound.stop();
		soundMove.stop();
	}

	public void createMove(float toX, float toY, Piece p) {
		AbsControler.isTouch = false;
		IAnimationMove iMove = new MovePice();
		float x = Board.dX * toX - this.getWidth() / 2;
		float y = Board.dY * toY - this.getHeight() / 2;
		move = iMove.Move(this, x, y);
	}

	public void Move(IModifier.IModifierListener<IEntity> modifierListener, float toX,
			float toY, final Piece p) {
		createMove(toX, toY, p);
		// The grid position is left unchanged on this path, and nothing here sets isTouch back
		// once the move ends.
		move.addModifierListener(modifierListener);
		this.registerEntityModifier(move);
	}

	public void rePMove(IAnimationMove iMove, float toX, float toY,
			final Piece p) {
		AbsControler.isTouch = false;
		float x = Board.dX * toX - this.getWidth() / 2;
		float y = Board.dY * toY - this.getHeight() / 2;
		MoveModifier move = iMove.Move(this, x, y);
		timeMove = iMove.getTimeMove();
		// The grid position changes at once, so the board sees the new square while the sprite is
		// still moving.
		this.pC = (int) toX;
		this.pR = (int) toY;
		move.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// restore the captured piece, if any
				if (p != null) {
					p.setStatus(1);
					p.setVisible(true);
				}
				// Touch comes back only after loadBoardStatus returns.
				AbsControler.loadBoardStatus();
				AbsControler.isTouch = true;

			}
		});
		this.registerEntityModifier(move);
	}

}
