/*
 * Builds a straight-line move animation for a piece at a fixed speed of 480 units per second, and
 * keeps the resulting duration so getTimeMove can report it.
 */
package info.lantatix.cotuong.Animation;

import info.lantatix.cotuong.Piece.Piece;

import org.anddev.andengine.entity.modifier.MoveModifier;

public class MovePice implements IAnimationMove{
    
	public float realMoveDuration;

       public MoveModifier Move(Piece piece, float x, float y){
               
               int offRealX = (int)(x - piece.getX());
               int offRealY = (int)(y - piece.getY());
               float length = (float)Math.sqrt(offRealX*offRealX + offRealY*offRealY);

               float speed = 30.0f*16.0f;

               // Example: an offset of 300 by 400 gives length 500, so 500/480 ≈ 1.04 s. Each Move
               // call overwrites this value, so getTimeMove reflects only the most recent call.
               realMoveDuration = length/speed;

		return new MoveModifier(realMoveDuration, piece.getX(), x, piece.getY(), y);
       }

	@Override
	public float getTimeMove() {
		return realMoveDuration;
	}
}
