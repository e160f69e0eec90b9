/*
 * Integer codes: 0–6 are the piece kinds stored in Piece.type, and 7–12 carry the same numbering
 * on for codes that are not pieces.
 */
package info.lantatix.cotuong.Piece;

public class NamePiece {
	public static final int PAWN = 0;
	public static final int BISHOP = 1;
	public static final int ELEPHAN = 2;
	public static final int KNIGHT = 3;
	public static final int CANNON = 4;
	public static final int ROOK = 5;
	public static final int KING = 6;
	public static final int CHIEU = 7;
	public static final int WIN = 8;
	public static final int START_GAME = 9;
	public static final int LOSE = 10;
	public static final int DRAW = 11;
	public static final int CLICK_MENU = 12;

}
