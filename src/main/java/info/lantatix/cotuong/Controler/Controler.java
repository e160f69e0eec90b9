/*
 * Builds the opening Chinese chess position by filling two parallel arrays, pieces1 for red and
 * pieces2 for dark, and attaching each new sprite to the board. It then registers every slot as a
 * touch area on the scene and turns the red sprites round. Both arrays share one slot layout, so
 * the same index names the matching piece on either side: 0 king, 1–2 rooks, 3–4 cannons, 5–6
 * knights, 7–8 elephants, 9–10 bishops and 11–15 pawns. The constructor only passes its arguments
 * on to AbsControler, which holds the arrays, board and scene used here.
 */
package info.lantatix.cotuong.Controler;

import info.lantatix.cotuong.Board.Board;
import info.lantatix.cotuong.ChinaChessActivity;
import info.lantatix.cotuong.Computer.Computer;
import info.lantatix.cotuong.Piece.NamePiece;
import info.lantatix.cotuong.Piece.Piece;
import info.lantatix.cotuong.Resource.DataPiece;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;

public class Controler extends AbsControler {

	public Controler(Board _board, boolean _isVScomputer, Computer _computer,
			Engine engine, Scene scene, ChinaChessActivity context) {
		super(_board, _isVScomputer, _computer, engine, scene, context);
	}

	@Override
	public void createPiece() {
		// Both arrays are sized by Board.NUM_PIECE, and both loops at the end walk that same
		// length.
		pieces1=new Piece[Board.NUM_PIECE];
		pieces2=new Piece[Board.NUM_PIECE];

		// The arguments are row, column, type, side and id. Red starts on rows 0–3 and dark on the
		// mirrored rows 6–9, so red row r faces dark row 9 − r, as with the kings at (0,4) and
		// (9,4).
		pieces1[0] = new Piece(0, 4, NamePiece.KING, true, 0,
				DataPiece.mKingRedTextureRegion);
		board.attachChild(pieces1[0]);

		pieces2[0] = new Piece(9, 4, NamePiece.KING, false, 0,
				DataPiece.mKingDarkTextureRegion);
		board.attachChild(pieces2[0]);

		// The id tells apart pieces of the same type and side, counting from 0 left to right; for
		// example, the bishops at columns 3 and 5 get ids 0 and 1.
		pieces1[9] = new Piece(0, 3, NamePiece.BISHOP, true, 0,
				DataPiece.mBishopRedTextureRegion);
		board.attachChild(pieces1[9]);

		pieces1[10] = new Piece(0, 5, NamePiece.BISHOP, true, 1,
				DataPiece.mBishopRedTextureRegion);
		board.attachChild(pieces1[10]);

		pieces2[9] = new Piece(9, 3, NamePiece.BISHOP, false, 0,
				DataPiece.mBishopDarkTextureRegion);
		board.attachChild(pieces2[9]);

		pieces2[10] = new Piece(9, 5, NamePiece.BISHOP, false, 1,
				DataPiece.mBishopDarkTextureRegion);
		board.attachChild(pieces2[10]);

		// The five pawns stand on the even columns 0, 2, 4, 6 and 8, red on row 3 and dark on row
		// 6, with ids 0–4 in column order.
		pieces1[11] = new Piece(3, 0, NamePiece.PAWN, true, 0,
				DataPiece.mPawnRedTextureRegion);

		board.attachChild(pieces1[11]);

		pieces1[12] = new Piece(3, 2, NamePiece.PAWN, true, 1,
				DataPiece.mPawnRedTextureRegion);
		board.attachChild(pieces1[12]);

		pieces1[13] = new Piece(3, 4, NamePiece.PAWN, true, 2,
				DataPiece.mPawnRedTextureRegion);
		board.attachChild(pieces1[13]);

		pieces1[14] = new Piece(3, 6, NamePiece.PAWN, true, 3,
				DataPiece.mPawnRedTextureRegion);
		board.attachChild(pieces1[14]);

		pieces1[15] = new Piece(3, 8, NamePiece.PAWN, true, 4,
				DataPiece.mPawnRedTextureRegion);
		board.attachChild(pieces1[15]);

		pieces2[11] = new Piece(6, 0, NamePiece.PAWN, false, 0,
				DataPiece.mPawnDarkTextureRegion);
		board.attachChild(pieces2[11]);

		pieces2[12] = new Piece(6, 2, NamePiece.PAWN, false, 1,
				DataPiece.mPawnDarkTextureRegion);
		board.attachChild(pieces2[12]);

		pieces2[13] = new Piece(6, 4, NamePiece.PAWN, false, 2,
				DataPiece.mPawnDarkTextureRegion);
		board.attachChild(pieces2[13]);

		pieces2[14] = new Piece(6, 6, NamePiece.PAWN, false, 3,
				DataPiece.mPawnDarkTextureRegion);
		board.attachChild(pieces2[14]);

		pieces2[15] = new Piece(6, 8, NamePiece.PAWN, false, 4,
				DataPiece.mPawnDarkTextureRegion);

		board.attachChild(pieces2[15]);

		pieces1[7] = new Piece(0, 2, NamePiece.ELEPHAN, true, 0,
				DataPiece.mElephanRedTextureRegion);
		board.attachChild(pieces1[7]);

		pieces1[8] = new Piece(0, 6, NamePiece.ELEPHAN, true, 1,
				DataPiece.mElephanRedTextureRegion);

		board.attachChild(pieces1[8]);

		pieces2[7] = new Piece(9, 2, NamePiece.ELEPHAN, false, 0,
				DataPiece.mElephanDarkTextureRegion);
		board.attachChild(pieces2[7]);

		pieces2[8] = new Piece(9, 6, NamePiece.ELEPHAN, false, 1,
				DataPiece.mElephanDarkTextureRegion);
		board.attachChild(pieces2[8]);

		pieces1[5] = new Piece(0, 1, NamePiece.KNIGHT, true, 0,
				DataPiece.mKnightRedTextureRegion);

		board.attachChild(pieces1[5]);

		pieces1[6] = new Piece(0, 7, NamePiece.KNIGHT, true, 1,
				DataPiece.mKnightRedTextureRegion);

		pieces1[6].getZIndex();
		board.attachChild(pieces1[6]);

		pieces2[5] = new Piece(9, 1, NamePiece.KNIGHT, false, 0,
				DataPiece.mKnightDarkTextureRegion);
		board.attachChild(pieces2[5]);

		pieces2[6] = new Piece(9, 7, NamePiece.KNIGHT, false, 1,
				DataPiece.mKnightDarkTextureRegion);
		board.attachChild(pieces2[6]);

		pieces1[1] = new Piece(0, 0, NamePiece.ROOK, true, 0,
				DataPiece.mRookRedTextureRegion);

		board.attachChild(pieces1[1]);
		pieces1[2] = new Piece(0, 8, NamePiece.ROOK, true, 1,
				DataPiece.mRookRedTextureRegion);

		board.attachChild(pieces1[2]);

		pieces2[1] = new Piece(9, 0, NamePiece.ROOK, false, 0,
				DataPiece.mRookDarkTextureRegion);
		board.attachChild(pieces2[1]);

		pieces2[2] = new Piece(9, 8, NamePiece.ROOK, false, 1,
				DataPiece.mRookDarkTextureRegion);
		board.attachChild(pieces2[2]);

		// Cannons start on the second row in from each back rank, on columns 1 and 7, the same
		// columns as the knights.
		pieces1[3] = new Piece(2, 1, NamePiece.CANNON, true, 0,
				DataPiece.mCannonRedTextureRegion);

		board.attachChild(pieces1[3]);

		pieces1[4] = new Piece(2, 7, NamePiece.CANNON, true, 1,
				DataPiece.mCannonRedTextureRegion);

		board.attachChild(pieces1[4]);

		pieces2[3] = new Piece(7, 1, NamePiece.CANNON, false, 0,
				DataPiece.mCannonDarkTextureRegion);
		board.attachChild(pieces2[3]);

		pieces2[4] = new Piece(7, 7, NamePiece.CANNON, false, 1,
				DataPiece.mCannonDarkTextureRegion);
		board.attachChild(pieces2[4]);

		// Registration runs only after every slot is filled, because each pass reads index i of
		// both arrays together.
		for (int i = 0; i < Board.NUM_PIECE; i++) {
			scene.registerTouchArea(pieces1[i]);
			scene.registerTouchArea(pieces2[i]);
		}
		// red pieces are drawn upside down
		for (Piece piece : pieces1) {
			// This loop reads every red slot, so it relies on all of them having been filled
			// above.
			piece.setRotation(180);
		}
	}
}
