/*
 * Defines how a piece's move animation is built and how long it lasts.
 */
package info.lantatix.cotuong.Animation;

import info.lantatix.cotuong.Piece.Piece;

import org.anddev.andengine.entity.modifier.MoveModifier;

public interface IAnimationMove {
	MoveModifier Move(Piece piece, float x, float y);
	float getTimeMove();
}
