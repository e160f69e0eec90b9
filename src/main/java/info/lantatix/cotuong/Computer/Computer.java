package info.lantatix.cotuong.Computer;

import info.lantatix.cotuong.Controler.AbsControler;
import info.lantatix.cotuong.Rule.IRule;

import java.util.Arrays;

/**
 * The xiangqi engine: the position loaded by LoadBoard (square row*9+col, type and colour per
 * square, 7 = empty), the rules RuleChinaChess asks about (move, IsInCheck) and an alpha-beta
 * search that finds the reply of colour 0 in a background thread.
 */
public class Computer {
	// Do sau tim kiem (2 hoac 4 theo cap do)
	public static int MAX_PLY = 4;
	/**
	 * EMPTY marks a free square in both arrays. Scores stay within plus or minus MATE, and a mate
	 * found at ply n scores MATE minus n.
	 */
	private static final int EMPTY = 7, MATE = 100000;
	// Gia tri quan: tot, si, tuong (voi), ma, phao, xe, tuong (vua)
	private static final int[] VALUE = { 30, 40, 40, 90, 95, 200, 0 };
	private static final int[][] ORTHO = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
	private static final int[][] DIAG = { { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 } };
	/**
	 * A knight's leg is one step along its longer part: integer halving turns (2, 1) into (1, 0)
	 * and (1, -2) into (0, -1).
	 */
	private static final int[][] KNIGHT = { { 2, 1 }, { 2, -1 }, { -2, 1 }, { -2, -1 },
			{ 1, 2 }, { 1, -2 }, { -1, 2 }, { -1, -2 } };

	// The game's position, reloaded before every use
	private static byte[] piece = new byte[90], color = new byte[90];

	public volatile boolean isRun;
	private volatile int runId;
	private IRule iRule;
	private IComputerPlay iComputerPlay;

	public Computer() {
	}

	public Computer(IRule _iRule) {
		iRule = _iRule;
	}

	public void setiRule(IRule iRule) {
		this.iRule = iRule;
	}

	public void setIComputerPlay(IComputerPlay iComputerPlay) {
		this.iComputerPlay = iComputerPlay;
	}

	/**
	 * The arrays themselves are kept, not copied, so move changes the caller's arrays.
	 */
	public static void LoadBoard(byte[] _piece, byte[] _color) {
		piece = _piece;
		color = _color;
	}

	// Di mot nuoc tren the co da nap (an quan thi ghi de)
	public void move(int from, int to) {
		piece[to] = piece[from];
		color[to] = color[from];
		piece[from] = EMPTY;
		color[from] = EMPTY;
	}

	public boolean IsInCheck(int side) {
		return inCheck(piece, color, side);
	}

	// Searches the reply of colour 0 on a copy of the loaded position
	public synchronized void play() {
		// isRun is set before the thread starts, and the new id makes any earlier search stale.
		isRun = true;
		new Search(++runId, MAX_PLY).start();
	}

	// Dung tim kiem; nuoc da tinh nhung chua giao cung bi huy
	public synchronized void stop() {
		// Changing the id makes both the running search and any reply already posted stale.
		runId++;
		isRun = false;
	}

	// True (and the run over) if search id is still the current one
	private synchronized boolean end(int id) {
		// A stale search gets false and must not clear isRun, which may belong to a newer run.
		if (id != runId)
			return false;
		isRun = false;
		return true;
	}

	private static boolean on(int r, int c) {
		return r >= 0 && r < 10 && c >= 0 && c < 9;
	}

	private static boolean ownHalf(int side, int r) {
		return side == 0 ? r <= 4 : r >= 5;
	}

	private static boolean palace(int side, int r, int c) {
		return c >= 3 && c <= 5 && (side == 0 ? r >= 0 && r <= 2 : r >= 7 && r <= 9);
	}

	private static boolean isAt(byte[] p, byte[] c, int r, int col, int type, int side) {
		return on(r, col) && p[r * 9 + col] == type && c[r * 9 + col] == side;
	}

	/**
	 * Adds only on-board moves to an empty or enemy square. Example: square 13 to 49 is 13*90+49 =
	 * 1219.
	 */
	private static int add(byte[] c, int side, int from, int r, int col, int[] out, int n) {
		if (on(r, col) && c[r * 9 + col] != side)
			out[n++] = from * 90 + r * 9 + col;
		return n;
	}

	// Sinh nuoc di cua ben side (chua xet tu chieu tuong), moi nuoc la from*90+to
	private static int gen(byte[] p, byte[] c, int side, int[] out) {
		int n = 0;
		for (int f = 0; f < 90; f++) {
			if (c[f] != side)
				continue;
			int r = f / 9, col = f % 9;
			switch (p[f]) {
			case 0: // tot: tien, qua song thi duoc di ngang
				n = add(c, side, f, r + (side == 0 ? 1 : -1), col, out, n);
				if (!ownHalf(side, r)) {
					n = add(c, side, f, r, col - 1, out, n);
					n = add(c, side, f, r, col + 1, out, n);
				}
				break;
			case 1: // si: cheo trong cung
				for (int[] d : DIAG)
					if (palace(side, r + d[0], col + d[1]))
						n = add(c, side, f, r + d[0], col + d[1], out, n);
				break;
			case 2: // tuong: mat tuong trong, khong qua song
				for (int[] d : DIAG)
					if (on(r + 2 * d[0], col + 2 * d[1]) && ownHalf(side, r + 2 * d[0])
							&& c[(r + d[0]) * 9 + col + d[1]] == EMPTY)
						n = add(c, side, f, r + 2 * d[0], col + 2 * d[1], out, n);
				break;
			case 3: // ma: chan ma la o ke ben theo huong buoc doi
				for (int[] d : KNIGHT)
					if (on(r + d[0], col + d[1]) && c[(r + d[0] / 2) * 9 + col + d[1] / 2] == EMPTY)
						n = add(c, side, f, r + d[0], col + d[1], out, n);
				break;
			case 4: // phao
			case 5: // xe
				for (int[] d : ORTHO) {
					int r2 = r + d[0], c2 = col + d[1];
					// After this loop r2,c2 is the first occupied square or off the board. The
					// cannon then skips to the next occupied square past its screen, and add keeps
					// it only if it holds an enemy.
					for (; on(r2, c2) && c[r2 * 9 + c2] == EMPTY; r2 += d[0], c2 += d[1])
						out[n++] = f * 90 + r2 * 9 + c2;
					if (p[f] == 4) { // phao an qua dung mot ngoi
						do {
							r2 += d[0];
							c2 += d[1];
						} while (on(r2, c2) && c[r2 * 9 + c2] == EMPTY);
					}
					n = add(c, side, f, r2, c2, out, n);
				}
				break;
			case 6: // tuong (vua): mot buoc trong cung
				for (int[] d : ORTHO)
					if (palace(side, r + d[0], col + d[1]))
						n = add(c, side, f, r + d[0], col + d[1], out, n);
				break;
			}
		}
		return n;
	}

	// Is side's king attacked; two kings facing each other count as check
	private static boolean inCheck(byte[] p, byte[] c, int side) {
		int k = 0, e = 1 - side;
		while (k < 90 && !(p[k] == 6 && c[k] == side))
			k++;
		if (k == 90)
			return false;
		int r = k / 9, col = k % 9;
		// On each line the first piece gives check if it is an enemy rook, or the enemy king on
		// the same column. The second gives check only if it is an enemy cannon.
		for (int[] d : ORTHO) {
			int seen = 0;
			for (int r2 = r + d[0], c2 = col + d[1]; on(r2, c2); r2 += d[0], c2 += d[1]) {
				int s = r2 * 9 + c2;
				if (c[s] == EMPTY)
					continue;
				if (seen++ == 0) {
					if (c[s] == e && (p[s] == 5 || (p[s] == 6 && d[1] == 0)))
						return true;
				} else {
					if (c[s] == e && p[s] == 4)
						return true;
					break;
				}
			}
		}
		for (int[] d : KNIGHT) {
			int r2 = r + d[0], c2 = col + d[1];
			// The leg is next to the knight: a knight at (r+2, col+1) has its leg at (r+1, col+1).
			if (isAt(p, c, r2, c2, 3, e) && c[(r2 - d[0] / 2) * 9 + c2 - d[1] / 2] == EMPTY)
				return true;
		}
		// An enemy pawn attacks from one row behind its forward direction. It attacks from the
		// side only when the king's row is past the enemy's own half.
		return isAt(p, c, r - (e == 0 ? 1 : -1), col, 0, e)
				|| (!ownHalf(e, r) && (isAt(p, c, r, col - 1, 0, e) || isAt(p, c, r, col + 1, 0, e)));
	}

	// Danh gia the co theo ben side: vat chat cong vi tri don gian
	private static int eval(byte[] p, byte[] c, int side) {
		int score = 0;
		for (int s = 0; s < 90; s++) {
			if (c[s] == EMPTY)
				continue;
			// centre is 0 on the edge columns and 4 in the middle. adv counts rows from the
			// piece's own back row. Example: a colour 0 knight on square 58 scores 90+12+12 = 114.
			int r = s / 9, centre = 4 - Math.abs(s % 9 - 4), adv = c[s] == 0 ? r : 9 - r, v = VALUE[p[s]];
			if (p[s] == 0 && adv >= 5)
				v += 30 + 4 * centre;
			else if (p[s] == 3)
				v += 3 * centre + 2 * adv;
			else if (p[s] == 4 || p[s] == 5)
				v += 2 * centre;
			score += c[s] == side ? v : -v;
		}
		return score;
	}

	private class Search extends Thread {
		/**
		 * Copied at construction, on the thread calling play, so a later LoadBoard or move leaves
		 * the search's board alone.
		 */
		private final byte[] p = piece.clone(), c = color.clone();
		private final int id, depth;
		private int best = -1;

		Search(int _id, int _depth) {
			id = _id;
			depth = _depth;
			setDaemon(true);
		}

		@Override
		public void run() {
			// The window is one wider than MATE on each side, so mate scores fit. The root always
			// moves colour 0.
			negamax(0, depth, -MATE - 1, MATE + 1, 0);
			final int m = best;
			if (id != runId)
				return;
			if (m < 0) { // khong con nuoc di: khong giao gi
				end(id);
				return;
			}
			// end is checked again on the update thread because a stop can come after posting.
			// m/90 is the from square and m%90 the to square, each split into column and row.
			AbsControler.engine.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					if (end(id) && iComputerPlay != null)
						iComputerPlay.play(iRule, m / 90 % 9, m / 90 / 9, m % 90 % 9, m % 90 / 9);
				}
			});
		}

		private int negamax(int side, int d, int alpha, int beta, int ply) {
			if (id != runId)
				return 0;
			if (d <= 0)
				return eval(p, c, side);
			int[] moves = new int[160];
			int n = gen(p, c, side, moves), legal = 0;
			// An quan lon bang quan nho truoc (MVV-LVA), khoa nhan 8100 dat truoc nuoc di
			for (int i = 0; i < n; i++) {
				int f = moves[i] / 90, t = moves[i] % 90;
				if (c[t] != EMPTY)
					moves[i] += (1 + 8 * VALUE[p[t]] + 25 - VALUE[p[f]] / 8) * 8100;
			}
			Arrays.sort(moves, 0, n);
			for (int i = n - 1; i >= 0; i--) {
				int m = moves[i] % 8100, f = m / 90, t = m % 90;
				byte tp = p[t], tc = c[t];
				p[t] = p[f];
				c[t] = c[f];
				p[f] = EMPTY;
				c[f] = EMPTY;
				// gen ignores check, so a move that leaves the own king attacked is dropped here.
				boolean ok = !inCheck(p, c, side);
				int v = ok ? -negamax(1 - side, d - 1, -beta, -alpha, ply + 1) : 0;
				// The board is restored before an illegal move is skipped.
				p[f] = p[t];
				c[f] = c[t];
				p[t] = tp;
				c[t] = tc;
				if (!ok)
					continue;
				legal++;
				if (v > alpha) {
					alpha = v;
					// Only the root records a move. best stays -1 when there is no legal move.
					if (ply == 0)
						best = m;
					if (alpha >= beta)
						break;
				}
			}
			// Having no legal move scores as mate, in check or not. Adding ply makes nearer mates
			// score higher.
			return legal == 0 ? -MATE + ply : alpha;
		}
	}
}
