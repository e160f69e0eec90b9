/*
 * Keeps the last eight moves in a ring buffer so they can be reversed. add records the moving
 * piece, the piece it captures, and its current square, so it must run before the piece's pC and
 * pR change. undo replays the newest record through rePMove. Against the computer it also reverts
 * the latest dark record when that record sits in another slot.
 */
package info.lantatix.cotuong.Piece;

import info.lantatix.cotuong.Animation.MovePice;

public class Undo {
	class pUndo {

		public pUndo() {
		}

		public pUndo(Piece p1, Piece p2) {

			piece1 = p1;
			piece2 = p2;
			crrX = p1.pC;
			crrY = p1.pR;

		}

		public Piece piece1;
		public Piece piece2;
		private int crrX;
		private int crrY;

		public int getCrrX() {
			return crrX;
		}

		public void setCrrXY(int crrX, int crrY) {
			this.crrX = crrX;
			this.crrY = crrY;
		}

		public int getCrrY() {
			return crrY;
		}

	}

	private final int SIZE = 8;
	public pUndo[] undo = new pUndo[SIZE];

	private int count;
	private int curso;

	public Undo() {
		curso = 0;
		count = -1;
	}

	public Piece getPieceUndo(boolean isRed) {
		return undo[getPosUndo(isRed)].piece1;
	}

	public int getPosUndo(boolean isRed) {
		// When the current slot holds the other side's move, the previous slot is used; for curso
		// 0 that is (0 + 8 − 1) % 8 = 7.
		return (undo[curso].piece1.isRed == isRed ? curso
				: (curso + SIZE - 1) % SIZE);
	}

	public void undo(boolean isRed, boolean isPlayComputer) {
		try {
			undo[this.curso].piece1.rePMove(new MovePice(),
					undo[this.curso].crrX, undo[this.curso].crrY,
					undo[this.curso].piece2);

			if (isPlayComputer) {
				int pos = getPosUndo(false);
				if (pos != curso)
					undo[pos].piece1.rePMove(new MovePice(),
							undo[pos].crrX, undo[pos].crrY, undo[pos].piece2);
			}
		} catch (Exception err) {
			System.out.println(err);
		}
	}

	public void add(Piece p1, Piece p2) {
		// count starts at -1, so the first add writes slot 0.
		curso = ++count % SIZE;
		System.out.println(curso);
		undo[curso] = new pUndo(p1, p2);

	}
}
