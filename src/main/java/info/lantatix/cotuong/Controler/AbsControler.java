/*
 * Runs a game of Chinese chess between two sides, human or computer, on the shared static piece
 * arrays. Taps go through touchPiece. The first tap selects a piece and the second animates a
 * legal move. Computer moves arrive through the callback set in the constructor and go through
 * movePieceToXY. Both paths end in doAfterMoved, which flips isRed and rebuilds the computer's
 * 90-cell board with loadBoardStatus. It then uses finish() to test whether the side to move has
 * no legal move, tests for check, and in computer games schedules the next computer search. The
 * static isTouch flag gates taps, and it is cleared when a game ends.
 */
package info.lantatix.cotuong.Controler;

import android.widget.Toast;

import info.lantatix.cotuong.Board.Board;
import info.lantatix.cotuong.Board.MenuDialog;
import info.lantatix.cotuong.ChinaChessActivity;
import info.lantatix.cotuong.Computer.Computer;
import info.lantatix.cotuong.Computer.IComputerPlay;
import info.lantatix.cotuong.Piece.NamePiece;
import info.lantatix.cotuong.Piece.Piece;
import info.lantatix.cotuong.Piece.Undo;
import info.lantatix.cotuong.Resource.DataSound;
import info.lantatix.cotuong.Rule.IRule;
import info.lantatix.cotuong.Rule.RuleChinaChess;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * finish() reads pieces by fixed index: 0 with king steps, 1–4 with rook steps, 5–6 knight, 7–8
 * elephan, 9–10 bishop, 11–15 pawn. Any createPiece implementation must keep that order.
 */
public abstract class AbsControler {
	/**
	 * Static so that loadBoardStatus, itself static, can read them; pieces1 is written as colour 0
	 * and pieces2 as colour 1 in the computer's board.
	 */
	public static Piece[] pieces1;
	public static Piece[] pieces2;
	private IRule iRule;
	public static Scene scene;
	public static Engine engine;
	public Undo undo;
	public Computer computer;

	/**
	 * Static input gate, cleared when a game ends and set again by reCreatePiece and after each
	 * computer move.
	 */
	public static boolean isTouch;
	/**
	 * Side to move: doAfterMoved flips it after every finished move, and finish() scans pieces1
	 * when it is true and pieces2 when it is false.
	 */
	public boolean isRed = false;
	public Board board;
	public ChinaChessActivity context;

	/**
	 * Piece picked by the first tap or being moved by the computer; doAfterMoved hands it to iRule
	 * as the checking piece.
	 */
	private Piece pieceStart;

	/**
	 * True while waiting for the tap that selects a piece, false while waiting for the destination
	 * tap.
	 */
	public boolean isStartClick = true;

	/**
	 * Offsets are added as (column, row) to a piece's (pC, pR) in finish() to probe candidate
	 * squares; iRule decides which ones are legal.
	 */
	private static final int[][] pawn = { { -1, 0 }, { 0, -1 }, { 0, 1 },
			{ 1, 0 } };

	private static final int[][] king = { { 1, 0 }, { -1, 0 }, { 0, 1 },
			{ 0, -1 } };
	/**
	 * The eight knight jumps as (column, row) offsets.
	 */
	private static final int[][] knight = { { 2, 1 }, { 2, -1 }, { -2, 1 },
			{ -2, -1 }, { 1, 2 }, { 1, -2 }, { -1, 2 }, { -1, -2 } };
	private static final int[][] bishop = { { 1, 1 }, { 1, -1 }, { -1, 1 },
			{ -1, -1 } };
	private static final int[][] elephan = { { 2, 2 }, { 2, -2 }, { -2, 2 },
			{ -2, -2 } };
	/**
	 * Shared by rooks and cannons in finish(); for example, entry {0, 2} probes (pC, pR + 2) and
	 * then (pC + 2, pR).
	 */
	private static final int[][] rook = { { 0, 1 }, { 0, -1 }, { 0, 2 },
			{ 0, -2 }, { 0, 3 }, { 0, -3 }, { 0, 4 }, { 0, -4 }, { 0, 5 },
			{ 0, -5 }, { 0, 6 }, { 0, -6 }, { 0, 7 }, { 0, -7 }, { 0, 8 },
			{ 0, -8 }, { 0, 9 }, { 0, -9 } };
	/**
	 * Counts of consecutive checks given by red and by dark; each one resets when that side's move
	 * gives no check, and iRule.violating decides when a run ends the game.
	 */
	private int countRedCheck = 0;
	private int countDarkCheck = 0;
	/**
	 * Pending delayed computer.play() timer; undo() unregisters it so a queued computer reply
	 * cannot fire on the restored position.
	 */
	TimerHandler computerDelay = null;

	public boolean isPlayVScomputer;

	/**
	 * Result held in finished: START while playing. finish() sets WIN when red is to move with no
	 * legal move and LOSE when dark is. A check-count violation by dark sets LOSE and one by red
	 * sets WIN.
	 */
	private final int START = -1;
	private final int LOSE = 0;
	private final int WIN = 2;
	private int finished = START;

	public abstract void createPiece();

	/**
	 * The board is laid out to the camera size before createPiece runs. createPiece runs before
	 * computer and undo are assigned, so an override cannot use them. The IComputerPlay callback
	 * routes every move the computer picks into computerPlay.
	 */
	public AbsControler(Board _board, boolean _isVScomputer,
			Computer _computer, Engine _engine, Scene _scene,
			ChinaChessActivity _context) {

		context = _context;

		board = _board;
		isPlayVScomputer = _isVScomputer;
		isTouch = true;
		scene = _scene;
		engine = _engine;
		board.createBoard(engine.getCamera().getWidth(), engine.getCamera()
				.getHeight());
		createPiece();

		computer = _computer;

		undo = new Undo();

		countRed = 0;
		countDark = 0;

		computer.setIComputerPlay(new IComputerPlay() {
			@Override
			public void play(IRule iRule, int fromX, int fromY, int toX, int toY) {
				computerPlay(iRule, fromX, fromY, toX, toY);
			}
		});

		board.thinkingStart(false);

		menuSetting = new MenuDialog(engine.getCamera(), this);

		// The settings menu starts with its music and sound switches matching the values stored in
		// ChinaChessActivity.objBase.
		menuSetting.setTurnOnMusic(ChinaChessActivity.objBase.music);
		menuSetting.setTurnOnSound(ChinaChessActivity.objBase.sound);
	}

	/**
	 * @param iRule
	 *            the iRule to set
	 */
	public void setiRule(IRule iRule) {
		this.iRule = iRule;
	}

	/**
	 *
	 * @param piece
	 * @param x
	 *            - trục x
	 * @param y
	 *            - trục y
	 * @return
	 */
	public boolean isLegalMove(IRule iRule, Piece piece, int x, int y) {
		// Delegates to the given rule object, passing this controller along with the piece and the
		// target square.
		return iRule.isMove(this, piece, x, y);
	}

	/**
	 *
	 * @param x
	 *            - trục x
	 * @param y
	 *            - trục y
	 * @return
	 */
	public Piece findPiece(int x, int y) {

		// find team1
		for (Piece piece : pieces1) {
			// pieces1 is searched before pieces2, and pieces with status 0 (captured) are skipped;
			// the result is null when no live piece is at (x, y).
			if (piece.isTouch(x, y) && piece.status != 0) {
				return piece;
			}
		}
		// find team2
		for (Piece piece : pieces2) {
			if (piece.isTouch(x, y) && piece.status != 0) {
				return piece;
			}
		}

		return null;
	}

	/**
	 *
	 * @param x
	 * @param y
	 */
	public void touchSetting(float x, float y) {
		// Opens the settings menu only when the tap lands on the board's setting sprite.
		if (board.isTouchSprite(board.setting, x, y)) {
			showMenu();
		}
	}

	public void showMenu() {
		menuSetting.showMenuSetting();
	}

	/**
	 *
	 * @param x
	 * @param y
	 * @param activity activity start
	 */
	public void touchUndo(float x, float y, final ChinaChessActivity activity) {
		// Asks the activity for confirmation only when the tap hits the undo sprite and
		// board.isUndo() is true; the undo itself happens in undo().
		if (board.isTouchSprite(board.undo, x, y) && board.isUndo()) {
			context.showUndoConfirm();
		}
	}

	public void undo() {
		if (board.isUndo()) {
			// A running computer search is stopped and a delayed one is cancelled first, so no
			// computer move lands on the restored position.
			if (computer.isRun) {
				computer.stop();
			}
			if (computerDelay != null)
				scene.unregisterUpdateHandler(computerDelay);
			// In two-player games the turn passes back to the other side; against the computer it
			// always returns to dark (isRed false), the side the computer does not play.
			undo.undo(isRed, isPlayVScomputer);
			board.visibleUndo(false);
			if (!isPlayVScomputer) {
				isRed = !isRed;
			} else {
				isRed = false;
			}
			// Selection restarts, and the thinking indicator moves to the side now to move.
			isStartClick = true;
			board.thinkingStop();
			board.thinkingStart(isRed);
		}
	}

	/**
	 * sét sound
	 */
	public void setSoundAll() {
		// Each piece gets its select and move sounds from DataSound according to its type.
		for (Piece p : pieces1) {
			p.setSound(DataSound.chooseSound(p.getType()));
			p.setSoundMove(DataSound.soundMove(p.getType()));
		}
		for (Piece p : pieces2) {
			p.setSound(DataSound.chooseSound(p.getType()));
			p.setSoundMove(DataSound.soundMove(p.getType()));
		}
	}

	/**
	 * Khi sự kiện touch vào Screen
	 *
	 * @param x
	 *            - trục x
	 * @param y
	 *            - trục y
	 */
	public void touchPiece(IRule iRule, final int x, final int y) {
		// Taps are ignored while isTouch is false, for example after the game has ended.
		if (isTouch) {
			Piece piece = findPiece(x, y);
			if (isStartClick) {
				// First tap: only a live piece of the side to move can be selected; a tap anywhere
				// else keeps waiting.
				if (piece != null && piece.isRed == isRed) {
					pieceStart = piece;
					board.setVisibleTrace(x, y);
					isStartClick = false;
				}
			} else {
				// A second tap on another piece of the same side switches the selection instead of
				// moving.
				if (piece != null && piece.isRed == pieceStart.isRed) {
					pieceStart = piece;
					board.setVisibleTrace(x, y);
				}
				// The target is checked by the rule object; an illegal target leaves the current
				// selection in place.
				if (isLegalMove(iRule, pieceStart, x, y)) {
					// The live piece on the target square, if any, is the one captured.
					final Piece pieceKill = findPiece(x, y);
					isStartClick = true;
					if (board.isUndo()) {
						board.visibleUndo(false);
					}

					// The move is animated first; the capture, undo record and new pC/pR are
					// applied only when the modifier finishes.
					pieceStart.createMove(x, y, pieceKill);
					pieceStart.move
							.addModifierListener(new IModifier.IModifierListener<IEntity>() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// A capture hides the taken piece and sets its status to 0,
									// which makes findPiece skip it; otherwise the plain move
									// sound plays if it is loaded.
									if (pieceKill != null) {
										pieceKill.setVisible(false);
										pieceKill.status = 0;
										pieceStart.soundPlay();
									} else {
										if (DataSound.mFirst != null) {
											DataSound.mFirst.play();
										}
									}

									// Only two-player games reopen input here; after a computer
									// move, isTouch is set when that animation finishes.
									if (!isPlayVScomputer) {
										isTouch = true;
									}

									undo.add(pieceStart, pieceKill);

									// pC holds the column (x) and pR the row (y), matching the
									// index pR * 9 + pC used in loadBoardStatus.
									pieceStart.pC = x;
									pieceStart.pR = y;

									if (!board.isUndo()) {
										board.visibleUndo(true);
									}
									board.setVisibleTrace(x, y);
									// doAfterMoved is called only after pC/pR are updated, because
									// loadBoardStatus rebuilds the computer board from those
									// values.
									doAfterMoved();

								}

							});

					// Registering the modifier starts the animation; the listener is attached
					// beforehand so that it receives the finish event.
					pieceStart.registerEntityModifier(pieceStart.move);
				}
			}
		}
	}

	/**
	 * Builds the 90-cell board (10 rows of 9 columns) passed to Computer.LoadBoard, with index =
	 * pR * 9 + pC. For example, a piece at row 9, column 4 lands at cell 85.
	 */
	public static void loadBoardStatus() {
		byte upiece[] = new byte[90];
		byte ucolor[] = new byte[90];

		// Every cell starts at 7 in both arrays; only cells holding a live piece are overwritten.
		for (int i = 0; i < 90; i++) {
			upiece[i] = 7;
			ucolor[i] = 7;
		}

		// Board.NUM_PIECE indexes both arrays, so each side must hold at least that many pieces.
		for (int i = 0; i < Board.NUM_PIECE; i++) {
			int index;
			// Captured pieces (status 0) are left out; pieces1 is written as colour 0 and pieces2
			// as colour 1.
			if (pieces1[i].getStatus() != 0) {
				index = pieces1[i].pR * 9 + pieces1[i].pC;
				ucolor[index] = 0;

				// Only the seven listed types are copied; any other type keeps the piece value 7
				// in that cell while its colour is still set.
				switch (pieces1[i].getType()) {
				case NamePiece.PAWN:
					upiece[index] = NamePiece.PAWN;
					break;
				case NamePiece.BISHOP:
					upiece[index] = NamePiece.BISHOP;
					break;
				case NamePiece.ELEPHAN:
					upiece[index] = NamePiece.ELEPHAN;
					break;
				case NamePiece.KNIGHT:
					upiece[index] = NamePiece.KNIGHT;
					break;
				case NamePiece.CANNON:
					upiece[index] = NamePiece.CANNON;
					break;
				case NamePiece.ROOK:
					upiece[index] = NamePiece.ROOK;
					break;
				case NamePiece.KING:
					upiece[index] = NamePiece.KING;
					break;
				}
			}
			if (pieces2[i].getStatus() != 0) {
				index = pieces2[i].pR * 9 + pieces2[i].pC;
				ucolor[index] = 1;

				switch (pieces2[i].getType()) {
				case NamePiece.PAWN:
					upiece[index] = NamePiece.PAWN;
					break;
				case NamePiece.BISHOP:
					upiece[index] = NamePiece.BISHOP;
					break;
				case NamePiece.ELEPHAN:
					upiece[index] = NamePiece.ELEPHAN;
					break;
				case NamePiece.KNIGHT:
					upiece[index] = NamePiece.KNIGHT;
					break;
				case NamePiece.CANNON:
					upiece[index] = NamePiece.CANNON;
					break;
				case NamePiece.ROOK:
					upiece[index] = NamePiece.ROOK;
					break;
				case NamePiece.KING:
					upiece[index] = NamePiece.KING;
					break;
				}
			}
		}

		Computer.LoadBoard(upiece, ucolor);
	}

	/**
	 * Khi máy đi
	 *
	 * @param fromX
	 * @param fromY
	 * @param toX
	 * @param toY
	 */
	public void computerPlay(IRule iRule, int fromX, int fromY, int toX, int toY) {
		// Reached through the IComputerPlay callback; the piece is looked up by the square it
		// starts on.
		final Piece piece = findPiece(fromX, fromY);
		movePieceToXY(iRule, piece, toX, toY);
	}

	/**
	 * Follows the same animate-then-update sequence as touchPiece, but skips the legality check,
	 * and at the end it always sets isTouch back to true.
	 */
	private void movePieceToXY(IRule iRule, final Piece piece,
			final int moveToX, final int moveToY) {
		// pieceStart is set so that doAfterMoved passes this piece to iRule if the move gives
		// check.
		pieceStart = piece;
		final Piece pieceKill = findPiece(moveToX, moveToY);
		if (board.isUndo()) {
			board.visibleUndo(false);
		}

		piece.createMove(moveToX, moveToY, pieceKill);
		piece.move.addModifierListener(new IModifier.IModifierListener<IEntity>() {

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				// At the start of the animation pC/pR still hold the old square, so the trace
				// marks the square being left.
				board.setVisibleTrace(piece.pC, piece.pR);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				if (pieceKill != null) {
					pieceKill.setVisible(false);
					pieceKill.status = 0;
					piece.soundPlay();
				} else {
					if (DataSound.mFirst != null) {
						DataSound.mFirst.play();
					}

				}

				isTouch = true;

				undo.add(piece, pieceKill);

				piece.pC = moveToX;
				piece.pR = moveToY;

				board.visibleUndo(true);
				board.setVisibleTrace(moveToX, moveToY);
				doAfterMoved();

			}

		});

		piece.registerEntityModifier(piece.move);
	}

	public void removePiece() {
		board.detachChildren();
	}

	/**
	 * create Pieces mới
	 */
	public void reCreatePiece() {
		// Resets the result so notifyMenuEnd and the turn logic start clean, then rebuilds the
		// pieces, their sounds and the trace; dark (isRed false) moves first.
		finished = START;
		createPiece();
		setSoundAll();
		board.createTracePiece();
		isRed = false;
		board.thinkingStart(isRed);
		isTouch = true;
	}

	private void doAfterMoved() {

		// After the flip, isRed names the side to move, and the side that just moved is the other
		// one.
		isRed = !isRed;
		loadBoardStatus();
		board.thinkingStop();
		// finish() returns true and sets finished when the side to move has no legal move;
		// otherwise check is tested for that side.
		if (!finish()) {
			loadBoardStatus();
			if (isRed) {
				// IsInCheck(0) asks about colour 0 (pieces1), which is the side to move when isRed
				// is true. With the check sound loaded, the check is announced and dark's
				// consecutive-check count rises. A violation then ends the game as LOSE and adds a
				// red win.
				if (computer.IsInCheck(0)) {
					RuleChinaChess.isRedLose = true;
					if (DataSound.mChieu != null) {
						DataSound.mChieu.play();
						board.notifyChieu(RuleChinaChess.getIsRedLose());

						iRule.addPieceCheck(pieceStart);
						countDarkCheck++;

						if (iRule.violating(countDarkCheck)) {
							finished = LOSE;
							context.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(context,
											"Bên Xanh bị xử thua vì phạm luật chiếu quẩn",
											Toast.LENGTH_SHORT).show();
								}
							});

							countRed++;
							isTouch = false;
							board.visibleUndo(false);
						}
					}
				} else {
					// No check: dark's run of checks is broken, so its counter resets and the
					// rule's checking-piece record is refreshed.
					board.thinkingStart(isRed);
					countDarkCheck = 0;
					iRule.refeshPieceCheck(false);
				}

				// Against the computer, the computer moves when isRed is true, unless a check
				// violation has just ended the game.
				if (isPlayVScomputer && finished == START) {
					loadBoardStatus();
					float delay = 0f;
					// With MAX_PLY at 2 the reply waits 1.5 seconds; for any other depth the timer
					// starts with no delay.
					if (computer.MAX_PLY == 2) {
						delay = 1.5f;
					}

					// The timer is kept in computerDelay so that undo() can cancel it before it
					// fires.
					computerDelay = new TimerHandler(delay,
							new ITimerCallback() {
								@Override
								public void onTimePassed(
										final TimerHandler pTimerHandler) {
									computer.play();

								}
							});
					scene.registerUpdateHandler(computerDelay);

				}

			} else {
				// Mirror of the branch above for colour 1 (pieces2): red's checks are counted, and
				// a violation ends the game as WIN and adds a dark win.
				if (computer.IsInCheck(1)) {
					RuleChinaChess.isRedLose = false;
					if (DataSound.mChieu != null) {
						DataSound.mChieu.play();
						board.notifyChieu(RuleChinaChess.getIsRedLose());

						iRule.addPieceCheck(pieceStart);
						countRedCheck++;

						if (iRule.violating(countRedCheck)) {
							finished = WIN;
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context,
											"Bên Đỏ bị xử thua vì phạm luật chiếu quẩn",
											Toast.LENGTH_LONG).show();
								}
							});

							countDark++;
							isTouch = false;
							board.visibleUndo(false);
						}
					}
				} else {
					board.thinkingStart(isRed);
					countRedCheck = 0;
					iRule.refeshPieceCheck(false);
				}

				isTouch = true;

			}
		} else {
			// Game over by no legal move: the result is shown sized to the camera, the win is
			// added to the matching tally, and further taps and undo are blocked.
			board.notifyEnd(finished, engine.getCamera().getWidth(), engine
					.getCamera().getHeight());
			if (finished == WIN) {
				countDark++;
			}
			if (finished == LOSE) {
				countRed++;
			}
			isTouch = false;
			board.visibleUndo(false);
		}
	}

	/**
	 * Tapping the bangGoDark sprite shows the running red and dark win counts.
	 */
	public void showInfo(float x, float y) {
		if (board.isTouchSprite(board.bangGoDark, x, y)) {
			board.showInfo(countRed, countDark);
		}
	}

	/**
	 * Win tallies: countRed rises when finished is LOSE and countDark when it is WIN;
	 * reCreatePiece does not reset them.
	 */
	private int countRed, countDark;

	MenuDialog menuSetting;

	/**
	 * Acts only after a result: WIN and LOSE each show an interstitial and play their sound, then
	 * the result menu is shown for that value.
	 */
	public void notifyMenuEnd() {
		if (finished != START) {
			MenuDialog menuResult = new MenuDialog(engine.getCamera(), this);

			if (finished == WIN) {
				context.showInterstitial();

				if (DataSound.mWin != null) {
					DataSound.mWin.play();
				}
			} else if (finished == LOSE) {
				context.showInterstitial();
				if (DataSound.mLose != null) {
					DataSound.mLose.play();
				}
			} else {
				if (DataSound.mDraw != null) {
					DataSound.mDraw.play();
				}
			}
			menuResult.showMenu(finished);

		}
	}

	/**
	 * kiểm tra kết thúc game
	 *
	 * @return
	 */
	private boolean finish() {
		// Scans the pieces of the side to move for any legal move and returns false at the first
		// one found; only when none exists does it set finished and return true.
		if (isRed) {
			// tướng
			for (int i = 0; i < 4; i++) {
				// The king at index 0 is probed without a status check, unlike the pieces probed
				// after it.
				if (isLegalMove(iRule, pieces1[0], pieces1[0].pC + king[i][0],
						pieces1[0].pR + king[i][1])) {
					return false;
				}
			}

			// Xe
			for (int i = 0; i < 2; i++) {
				if (pieces1[i + 1].getStatus() != 0) {
					// The rook entries cover steps +1, -1, ... up to +9 and -9; each is tried
					// along both axes by swapping its components.
					for (int k = 0; k < rook.length; k++) {
						if (isLegalMove(iRule, pieces1[i + 1],
								pieces1[i + 1].pC + rook[k][0],
								pieces1[i + 1].pR + rook[k][1])
								|| isLegalMove(iRule, pieces1[i + 1],
										pieces1[i + 1].pC + rook[k][1],
										pieces1[i + 1].pR + rook[k][0])) {
							return false;
						}

					}
				}
			}
			// pháo
			for (int i = 0; i < 2; i++) {
				if (pieces1[i + 3].getStatus() != 0) {
					for (int k = 0; k < rook.length; k++) {
						if (isLegalMove(iRule, pieces1[i + 3],
								pieces1[i + 3].pC + rook[k][0],
								pieces1[i + 3].pR + rook[k][1])
								|| isLegalMove(iRule, pieces1[i + 3],
										pieces1[i + 3].pC + rook[k][1],
										pieces1[i + 3].pR + rook[k][0])) {
							return false;
						}

					}
				}
			}
			// Mã
			for (int i = 0; i < 2; i++) {
				if (pieces1[i + 5].getStatus() != 0) {
					for (int k = 0; k < 8; k++) {
						if (isLegalMove(iRule, pieces1[i + 5],
								pieces1[i + 5].pC + knight[k][0],
								pieces1[i + 5].pR + knight[k][1])) {
							return false;
						}

					}
				}
			}
			// Tượng
			for (int i = 0; i < 2; i++) {
				if (pieces1[i + 7].getStatus() != 0) {
					for (int k = 0; k < 4; k++) {
						if (isLegalMove(iRule, pieces1[i + 7],
								pieces1[i + 7].pC + elephan[k][0],
								pieces1[i + 7].pR + elephan[k][1])) {
							return false;
						}

					}
				}
			}
			// sĩ
			for (int i = 0; i < 2; i++) {
				if (pieces1[i + 9].getStatus() != 0) {
					for (int k = 0; k < 4; k++) {
						if (isLegalMove(iRule, pieces1[i + 9],
								pieces1[i + 9].pC + bishop[k][0],
								pieces1[i + 9].pR + bishop[k][1])) {
							return false;
						}

					}
				}
			}
			// tốt
			for (int i = 0; i < 5; i++) {
				// Pawns at indices 11–15 are each probed with all four single steps.
				if (pieces1[i + 11].getStatus() != 0) {
					for (int k = 0; k < 4; k++) {
						if (isLegalMove(iRule, pieces1[i + 11],
								pieces1[i + 11].pC + pawn[k][0],
								pieces1[i + 11].pR + pawn[k][1])) {
							return false;
						}

					}
				}
			}
		} else {
			// tướng
			for (int i = 0; i < 4; i++) {
				// The same scan over pieces2, used when dark is the side to move.
				if (isLegalMove(iRule, pieces2[0], pieces2[0].pC + king[i][0],
						pieces2[0].pR + king[i][1])) {
					return false;
				}
			}

			// Xe
			for (int i = 0; i < 2; i++) {
				if (pieces2[i + 1].getStatus() != 0) {
					for (int k = 0; k < rook.length; k++) {
						if (isLegalMove(iRule, pieces2[i + 1],
								pieces2[i + 1].pC + rook[k][0],
								pieces2[i + 1].pR + rook[k][1])
								|| isLegalMove(iRule, pieces2[i + 1],
										pieces2[i + 1].pC + rook[k][1],
										pieces2[i + 1].pR + rook[k][0])) {
							return false;
						}

					}
				}
			}
			// pháo
			for (int i = 0; i < 2; i++) {
				if (pieces2[i + 3].getStatus() != 0) {
					for (int k = 0; k < rook.length; k++) {
						if (isLegalMove(iRule, pieces2[i + 3],
								pieces2[i + 3].pC + rook[k][0],
								pieces2[i + 3].pR + rook[k][1])
								|| isLegalMove(iRule, pieces2[i + 3],
										pieces2[i + 3].pC + rook[k][1],
										pieces2[i + 3].pR + rook[k][0])) {
							return false;
						}

					}
				}
			}
			// Mã
			for (int i = 0; i < 2; i++) {
				if (pieces2[i + 5].getStatus() != 0) {
					for (int k = 0; k < 8; k++) {
						if (isLegalMove(iRule, pieces2[i + 5],
								pieces2[i + 5].pC + knight[k][0],
								pieces2[i + 5].pR + knight[k][1])) {
							return false;
						}

					}
				}
			}
			// Tượng
			for (int i = 0; i < 2; i++) {
				if (pieces2[i + 7].getStatus() != 0) {
					for (int k = 0; k < 4; k++) {
						if (isLegalMove(iRule, pieces2[i + 7],
								pieces2[i + 7].pC + elephan[k][0],
								pieces2[i + 7].pR + elephan[k][1])) {
							return false;
						}

					}
				}
			}
			// sĩ
			for (int i = 0; i < 2; i++) {
				if (pieces2[i + 9].getStatus() != 0) {
					for (int k = 0; k < 4; k++) {
						if (isLegalMove(iRule, pieces2[i + 9],
								pieces2[i + 9].pC + bishop[k][0],
								pieces2[i + 9].pR + bishop[k][1])) {
							return false;
						}

					}
				}
			}
			// tốt
			for (int i = 0; i < 5; i++) {
				if (pieces2[i + 11].getStatus() != 0) {
					for (int k = 0; k < 4; k++) {
						if (isLegalMove(iRule, pieces2[i + 11],
								pieces2[i + 11].pC + pawn[k][0],
								pieces2[i + 11].pR + pawn[k][1])) {
							return false;
						}

					}
				}
			}
		}

		// No legal move for the side to move: WIN when that side is red (isRed true), LOSE when it
		// is dark.
		finished = isRed ? WIN : LOSE;
		return true;
	}
}
