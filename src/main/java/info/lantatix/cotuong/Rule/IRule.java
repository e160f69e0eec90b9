package info.lantatix.cotuong.Rule;

import info.lantatix.cotuong.Controler.AbsControler;
import info.lantatix.cotuong.Piece.Piece;

/**
 * Holds the repeat-move record and the move legality checks for one game.
 */
public interface IRule {
	// kiem tra luu co chua, xem phan tu xuat hien 2 lan lien tiep thoi khong
	public void addPieceCheck(Piece p);

	// khi doi phuong da di, lam moi lai pieceCheck
	public void refeshPieceCheck(boolean isRed);

	// kiem tra xem diem nay da lap lan thu may
	public boolean violating(int countPiece);

	// tra ve bo vi pham la quan do hay den
	public boolean isRedVolating();


	// kiem tra xem tung quan co di duoc khong
	public boolean isMove(AbsControler controler, Piece piece, int moveToCol,
			int moveToRow);
	
	// kiem tra xem co bi chieu tuong hay khong
	public boolean checkWin(AbsControler pControler) ;
}
