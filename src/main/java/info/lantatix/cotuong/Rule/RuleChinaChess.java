/*
 * Checks Chinese chess moves and keeps a short history of which pieces moved, for repetition
 * counting. isMove filters a proposed move through board bounds, own-piece capture, the rule
 * against leaving the two kings facing each other, and per-type geometry. It then plays the move
 * on the controller's computer engine and refuses it when checkWin reports check for the
 * controller's side. addPieceCheck, refeshPieceCheck, violating and isRedVolating all work on
 * arrPieceCheck. loadBoardStatus rebuilds the engine's 90-square board from the two piece arrays.
 */
package info.lantatix.cotuong.Rule;

import info.lantatix.cotuong.Board.Board;
import info.lantatix.cotuong.Computer.Computer;
import info.lantatix.cotuong.Controler.AbsControler;
import info.lantatix.cotuong.Piece.NamePiece;
import info.lantatix.cotuong.Piece.Piece;

import java.util.ArrayList;

public class RuleChinaChess implements IRule {
	/**
	 * These are the repeat counts violating compares against: 6, 12 and 18.
	 */
	private final int ONE_PIECE = 6;
	private final int TWO_PIECE = 2 * ONE_PIECE;
	private final int THREE_PIECE = 3 * ONE_PIECE;
	public ArrayList<Piece> arrPieceCheck = new ArrayList<Piece>();
	/**
	 * Because this is static, the last checkWin result is shared by every instance and is read
	 * through getIsRedLose.
	 */
	public static boolean isRedLose;

	@Override
	public void addPieceCheck(Piece p) {
		if (arrPieceCheck.size() != 0) {
			Piece p0 = arrPieceCheck.get(arrPieceCheck.size() - 1);
			if (p.getID() != p0.getID())
				arrPieceCheck.add(p);
		} else
			arrPieceCheck.add(p);
	}

	@Override
	public void refeshPieceCheck(boolean isRed) {
		if (arrPieceCheck.size() != 0) {

			Piece p0 = arrPieceCheck.get(0);
			if (p0.isRed == isRed) {
				arrPieceCheck.removeAll(arrPieceCheck);
			}
		}

	}

	@Override
	public boolean violating(int countPiece) {
		System.out.println(arrPieceCheck.size() + ": so phan tu mang");
		switch (arrPieceCheck.size()) {
		case 0:
			return false;
		case 1:
			if (countPiece == ONE_PIECE)
				return true;
			// falls through to the checks for two and three repeats
		case 2:
			if (countPiece == TWO_PIECE) {
				return true;
			} else {
				if (countPiece == THREE_PIECE) {
					return true;
				}
				return false;
			}
		case 3:
			if (countPiece == THREE_PIECE) {
				return true;
			}
			return false;

		default:
			break;
		}
		return false;
	}

	@Override
	public boolean isRedVolating() {
		return arrPieceCheck.get(0).isRed;
	}

	/**
	 * x is the target column, from 0 to 8, and y is the target row, from 0 to 9. Each type block
	 * below can only return false, so a move that passes them all reaches the engine check at the
	 * end.
	 */
	public boolean isMove(AbsControler controler, Piece piece, int x, int y) {
		boolean isMove = true;
		if (x < 0 || x > 8
				|| y < 0
				|| y > 9) {
			return false;
		}

		Piece ix = controler.findPiece(x, y);
		if ((ix != null) && (piece.isRed == ix.isRed)) {
			return false;
		}
		// When the kings pieces1[0] and pieces2[0] share a column, a piece that is the only one
		// between them may not leave that column. d counts the pieces strictly between the two
		// kings.
		if (AbsControler.pieces1[0].pC == AbsControler.pieces2[0].pC) {
			if ((piece.pC == AbsControler.pieces1[0].pC)
					&& (piece.pR > AbsControler.pieces1[0].pR)
					&& (piece.pR < AbsControler.pieces2[0].pR)) {
				if (piece.pC != x) {
					int d = 0;
					for (int i = AbsControler.pieces1[0].pR + 1; i < AbsControler.pieces2[0].pR; i++) {
						Piece idx1 = controler.findPiece(AbsControler.pieces1[0].pC, i);
						if (idx1 != null) {

							d++;
						}
					}
					if (d == 1)
						return false;
				}
			}
		}

		// A king steps one square orthogonally and stays in columns 3 to 5, on rows 0 to 2 for red
		// or rows 7 to 9 for dark.
		if (piece.getType() == NamePiece.KING) {

			if (Math.abs(piece.pC - x) + Math.abs(piece.pR - y) > 1) {
				return false;
			}

			if (piece.isRed) {
				if (y > 2 || x > 5 || x < 3) {
					return false;
				}
				// A king may not step into the other king's column with nothing between them. The
				// gap is scanned from the red king's current row, so red at row 1 facing dark at
				// row 9 checks rows 2 to 8.
				if (x == AbsControler.pieces2[0].pC) {
					int d = 0;
					for (int i = AbsControler.pieces1[0].pR + 1; i < AbsControler.pieces2[0].pR; i++) {
						Piece idx = controler.findPiece(AbsControler.pieces2[0].pC, i);
						if (idx != null) {
							d++;
						}
					}
					if (d == 0) {
						return false;
					}
				}

			}
			if (!piece.isRed) {
				if (y < 7 || x > 5 || x < 3) {
					return false;
				}
				if (x == AbsControler.pieces1[0].pC) {
					int d = 0;
					for (int i = AbsControler.pieces1[0].pR + 1; i < AbsControler.pieces2[0].pR; i++) {
						Piece idx = controler.findPiece(AbsControler.pieces1[0].pC, i);
						if (idx != null) {
							d++;
						}
					}
					if (d == 0) {
						return false;
					}
				}
			}

		}
		// A rook moves along a row or column, and every square strictly between start and target
		// must be empty.
		if (piece.getType() == NamePiece.ROOK) {
			if (!((piece.pC == x) || (piece.pR == y))) {
				return false;
			} else {
				if (piece.pC == x) {
					if (piece.pR < y) {
						for (int i = piece.pR + 1; i < y; i++) {
							Piece idx = controler.findPiece(x, i);
							if (idx != null) {
								return false;
							}
						}
					} else
						for (int i = y + 1; i < piece.pR; i++) {
							Piece idx = controler.findPiece(x, i);
							if (idx != null) {
								return false;
							}
						}
				}
				if (piece.pR == y) {
					if (piece.pC < x) {
						for (int i = piece.pC + 1; i < x; i++) {
							Piece idx = controler.findPiece(i, y);
							if (idx != null) {
								return false;
							}
						}
					} else
						for (int i = x + 1; i < piece.pC; i++) {
							Piece idx = controler.findPiece(i, y);
							if (idx != null) {
								return false;
							}
						}
				}
			}
		}
		if (piece.getType() == NamePiece.KNIGHT) {
			// A knight's move has distances 1 and 2, so they sum to 3 and neither is 0. The leg
			// square next to the start along the two-step axis must be empty. For example, moving
			// from column 1, row 0 to column 2, row 2 checks column 1, row 1.
			if (Math.abs(piece.pC - x) + Math.abs(piece.pR - y) != 3) {
				return false;
			} else {
				if (piece.pC == x || piece.pR == y) {
					return false;
				}
				if (Math.abs(piece.pC - x) == 2) {
					if (piece.pC < x) {
						Piece idx = controler.findPiece(piece.pC + 1, piece.pR);
						if (idx != null)
							return false;
					} else {
						Piece idx = controler.findPiece(x + 1, piece.pR);
						if (idx != null)
							return false;
					}
				}
				if (Math.abs(piece.pR - y) == 2) {
					if (piece.pR < y) {
						Piece idx = controler.findPiece(piece.pC, piece.pR + 1);
						if (idx != null)
							return false;
					} else {
						Piece idx = controler.findPiece(piece.pC, y + 1);
						if (idx != null)
							return false;
					}
				}

			}
		}
		if (piece.getType() == NamePiece.ELEPHAN) {
			// An elephant moves exactly two squares diagonally, its midpoint must be empty, and it
			// stays on rows 0 to 4 for red or rows 5 to 9 for dark.
			if (Math.abs(piece.pC - x) != 2 || Math.abs(piece.pR - y) != 2) {
				return false;
			} else {
				int x2 = (piece.pC + x) / 2;
				int y2 = (piece.pR + y) / 2;
				Piece idx = controler.findPiece(x2, y2);
				if (idx != null) {
					return false;
				} else {
					if (piece.isRed) {
						if (y > 4)
							return false;
					} else if (y < 5)
						return false;
				}
			}
		}
		if (piece.getType() == NamePiece.CANNON) {
			int d = 0;
			if (!((piece.pC == x) || (piece.pR == y))) {
				return false;
			} else {
				if (piece.pC == x) {
					if (piece.pR < y) {
						for (int i = piece.pR + 1; i < y; i++) {
							Piece idx = controler.findPiece(x, i);
							if (idx != null) {
								d++;
							}
						}
					} else
						for (int i = y + 1; i < piece.pR; i++) {
							Piece idx = controler.findPiece(x, i);
							if (idx != null) {
								d++;
							}
						}
				}
				if (piece.pR == y) {
					if (piece.pC < x) {
						for (int i = piece.pC + 1; i < x; i++) {
							Piece idx = controler.findPiece(i, y);
							if (idx != null) {
								d++;
							}
						}
					} else
						for (int i = x + 1; i < piece.pC; i++) {
							Piece idx = controler.findPiece(i, y);
							if (idx != null) {
								d++;
							}
						}
				}
			}
			// Moving to an empty square needs no piece in between, while a capture needs exactly
			// one.
			Piece idx1 = controler.findPiece(x, y);
			if ((idx1 == null) && (d != 0)) {
				return false;
			}
			if ((idx1 != null) && (d != 1)) {
				return false;
			}
		}

		if (piece.getType() == NamePiece.BISHOP) {
			// This type steps one square diagonally within columns 3 to 5, on rows 0 to 2 for red
			// or rows 7 to 9 for dark.
			if ((Math.abs(piece.pC - x) != 1) || (Math.abs(piece.pR - y) != 1)) {
				return false;
			} else {

				if (x < 3 || x > 5)
					return false;
				if (piece.isRed) {
					if (y > 2)
						return false;
				} else if (y < 7)
					return false;

			}
		}

		if (piece.getType() == NamePiece.PAWN) {
			// A pawn steps one square and never back: red moves toward higher rows and dark toward
			// lower rows. A sideways step is allowed only from row 5 or above for red, or row 4 or
			// below for dark.
			if (Math.abs(piece.pC - x) + Math.abs(piece.pR - y) > 1) {
				return false;
			}

			else {
				if (piece.isRed) {
					if (y < piece.pR)
						return false;
					else if (piece.pR < 5 && y == piece.pR)
						return false;
				} else {
					if (y > piece.pR)
						return false;
					else if (piece.pR > 4 && y == piece.pR)
						return false;
				}
			}
		}

		// The engine board is rebuilt before the trial move, and squares are passed as row * 9 +
		// column; for example, column 4, row 9 is 85.
		AbsControler.loadBoardStatus();
		int fromSquare = piece.pR * 9 + piece.pC;
		int toSquare = y * 9 + x;
		controler.computer.move(fromSquare, toSquare);
		// checkWin also overwrites isRedLose as a side effect of this trial.
		if (checkWin(controler)) {
			System.out.println(" dang bi chieu tuong");
			 isMove = false;
		}

		return isMove;
	}

	public static boolean getIsRedLose() {
		return isRedLose;
	}

	public boolean checkWin(AbsControler pControler) {
		// Side 0 is checked for a red controller and side 1 otherwise, matching the colour codes
		// loadBoardStatus writes. isRedLose is left unchanged when no check is found.
		if (pControler.isRed) {
			if (pControler.computer.IsInCheck(0)) {
				System.out.println("chieu tuong do  ");
				isRedLose = true;
				return true;
			}
		} else {
			if (pControler.computer.IsInCheck(1)) {
				System.out.println("chieu tuong xanh");
				isRedLose = false;
				return true;
			}
		}

		return false;

	}

	public static void loadBoardStatus(Computer computer) {
		// Both arrays cover 90 squares, 9 columns by 10 rows, and 7 marks a square with no piece
		// and no colour.
		byte[] piece = new byte[90];
		byte[] color = new byte[90];
		int idx1, idx2;

		for (int i = 0; i < 90; i++) {
			piece[i] = 7; // No pieces here
			color[i] = 7;

		}

		for (int i = 0; i < Board.NUM_PIECE; i++) {

			// Red
			if (AbsControler.pieces1[i].getStatus() != 0) {
				// Only pieces with a non-zero status are written, with pieces1 getting colour 0
				// and pieces2 getting colour 1. A type outside the seven listed keeps piece code 7
				// but still gets its colour.
				idx1 = AbsControler.pieces1[i].pR * 9 + (AbsControler.pieces1[i].pC);
				color[idx1] = 0;
				switch (AbsControler.pieces1[i].getType()) {
				case NamePiece.PAWN:
					piece[idx1] = NamePiece.PAWN;
					break;
				case NamePiece.BISHOP:
					piece[idx1] = NamePiece.BISHOP;
					break;
				case NamePiece.ELEPHAN:
					piece[idx1] = NamePiece.ELEPHAN;
					break;
				case NamePiece.KNIGHT:
					piece[idx1] = NamePiece.KNIGHT;
					break;
				case NamePiece.CANNON:
					piece[idx1] = NamePiece.CANNON;
					break;
				case NamePiece.ROOK:
					piece[idx1] = NamePiece.ROOK;
					break;
				case NamePiece.KING:
					piece[idx1] = NamePiece.KING;
					break;
				}

			}

			if (AbsControler.pieces2[i].getStatus() != 0) {
				idx2 = AbsControler.pieces2[i].pR * 9 + (AbsControler.pieces2[i].pC);

				color[idx2] = 1;
				switch (AbsControler.pieces2[i].getType()) {
				case NamePiece.PAWN:
					piece[idx2] = NamePiece.PAWN;
					break;
				case NamePiece.BISHOP:
					piece[idx2] = NamePiece.BISHOP;
					break;
				case NamePiece.ELEPHAN:
					piece[idx2] = NamePiece.ELEPHAN;
					break;
				case NamePiece.KNIGHT:
					piece[idx2] = NamePiece.KNIGHT;
					break;
				case NamePiece.CANNON:
					piece[idx2] = NamePiece.CANNON;
					break;
				case NamePiece.ROOK:
					piece[idx2] = NamePiece.ROOK;
					break;
				case NamePiece.KING:
					piece[idx2] = NamePiece.KING;
					break;
				}

			}

		}
		Computer.LoadBoard(piece, color);

	}

}
