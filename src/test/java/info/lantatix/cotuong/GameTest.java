/*
 * Drives the game screen end to end under Robolectric. @Before puts fresh settings in
 * MenuActivity.obj, a test may change them, start() builds ChinaChessActivity, and @After tears it
 * down. Board squares become taps on the render view. idle() advances the main looper's clock so
 * the engine's updates, animations and timed banners run. Tests read the game through findPiece
 * and the Piece fields pC, pR, status and isRed, and edit AbsControler's piece arrays to set up
 * positions.
 */
package info.lantatix.cotuong;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import info.lantatix.cotuong.Board.Board;
import info.lantatix.cotuong.Computer.Computer;
import info.lantatix.cotuong.Controler.AbsControler;
import info.lantatix.cotuong.Piece.Piece;
import info.lantatix.cotuong.Resource.DataBoard;
import info.lantatix.cotuong.Resource.DataPiece;
import info.lantatix.cotuong.Resource.DataSound;
import info.lantatix.cotuong.Rule.RuleChinaChess;
import info.lantatix.cotuong.Security.MyPreferenceManager;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The game screen driven by taps on its render view, with Robolectric's clock ticking the engine. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private ActivityController<ChinaChessActivity> controller;
	private ChinaChessActivity game;
	private View surface;

	@Before
	public void settings() {
		// A new ObjInit per test keeps settings changed by one test, such as level or music, from
		// reaching the next.
		MenuActivity.obj = new ObjInit();
	}

	@After
	public void close() {
		// Only a test that called start() has an activity to pause, stop and destroy.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	private void start() {
		controller = Robolectric.buildActivity(ChinaChessActivity.class).setup();
		game = controller.get();
		// The render view is the first child of the content frame, and touches are dispatched
		// straight to it.
		surface = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		idle(100);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Touches the render view at a point given in camera units. */
	private void touch(float x, float y) {
		Camera camera = AbsControler.engine.getCamera();
		// Scales camera units to view pixels on each axis; for example, a camera 480 units wide on
		// a view 960 pixels wide maps x = 56 to 112.
		float px = x * surface.getWidth() / camera.getWidth(), py = y * surface.getHeight() / camera.getHeight();
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point and time make one tap, and the 50 ms idle lets the
		// engine handle it before the next step.
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, px, py, 0));
		idle(50);
	}

	private void tap(int col, int row) {
		// Grid points are dX and dY apart from the board's origin, so tap(1, 7) touches board x +
		// dX, board y + 7 * dY.
		touch(game.board.getX() + col * Board.dX, game.board.getY() + row * Board.dY);
	}

	private void tap(BaseSprite sprite) {
		float x = sprite.getX() + sprite.getWidth() / 2, y = sprite.getY() + sprite.getHeight() / 2;
		// A sprite's x and y are relative to its parent, so each ancestor's offset is added to
		// reach scene coordinates; ancestors' scale and rotation are not applied.
		for (Entity e = sprite.getParent(); e != null; e = e.getParent()) {
			x += e.getX();
			y += e.getY();
		}
		touch(x, y);
	}

	private void move(int col, int row, int toCol, int toRow) {
		tap(col, row);
		tap(toCol, toRow);
		// The 1.5 s idle covers the move's animation and the turn change, which callers assert
		// right after.
		idle(1500);
	}

	private void key(int code) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle(50);
	}

	private Piece at(int col, int row) {
		return game.controler.findPiece(col, row);
	}

	private static void remove(Piece p) {
		// Status 0 with the sprite hidden matches what the capture tests assert for a taken piece;
		// pC and pR are left as they were.
		p.status = 0;
		p.setVisible(false);
	}

	// Captures red from index firstRed on and dark from 3 on, leaving dark its king and rooks
	private static void removePieces(int firstRed) {
		for (int i = firstRed; i < 16; i++)
			remove(AbsControler.pieces1[i]);
		for (int i = 3; i < 16; i++)
			remove(AbsControler.pieces2[i]);
	}

	private static BaseSprite find(Entity parent, TextureRegion region) {
		// Searches direct children only and returns the first match, or null when there is none.
		for (int i = 0; i < parent.getChildCount(); i++)
			if (parent.getChild(i) instanceof BaseSprite && ((BaseSprite) parent.getChild(i)).getTextureRegion() == region)
				return (BaseSprite) parent.getChild(i);
		return null;
	}

	private static AlertDialog confirm() {
		// The latest dialog must be showing. Its positive button is pressed and the dialog is
		// returned so callers can read its message.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(1500);
		return dialog;
	}

	private static Scene menu() {
		// Null while no menu or result panel is open, which is how the tests see a panel close.
		return AbsControler.scene.getChildScene();
	}

	/** Checks the 32 pieces stand on the opening squares, drawn at their grid points on the board. */
	private void assertOpening() {
		// Rows count from each side's back rank: red uses pR and dark uses 9 - pR. The letters
		// follow the type numbers 0 to 6.
		String[] rows = { "RNEAKAENR", ".........", ".C.....C.", "P.P.P.P.P" };
		Set<Integer> squares = new HashSet<>();
		for (Piece[] side : new Piece[][] { AbsControler.pieces1, AbsControler.pieces2 })
			for (Piece p : side) {
				assertEquals("PAENCRK".charAt(p.type), rows[p.isRed ? p.pR : 9 - p.pR].charAt(p.pC));
				// A second piece on the same square makes the add fail, and the final size of 32
				// confirms all squares differ.
				assertTrue(squares.add(p.pR * 9 + p.pC) && p.status == 1 && p.isVisible());
				assertSame(game.board, p.getParent());
				// Each sprite is centred on its grid point; for example, pC 2 with dX 56 gives x =
				// 112 minus half the sprite's width.
				assertEquals(p.pC * Board.dX - p.getWidth() / 2, p.getX(), 0.01);
				assertEquals(p.pR * Board.dY - p.getHeight() / 2, p.getY(), 0.01);
			}
		assertEquals(32, squares.size());
	}

	@Test
	public void gameOpensWithBoardPanelsPiecesAndSettings() {
		// These are set before start(), and the assertions check the screen took them: board style
		// 2, both avatars, a depth of 4 for level 2, music and sound off.
		ObjInit o = MenuActivity.obj;
		o.styleBoard = 2;
		o.avatar_red = 1;
		o.avatar_dark = 2;
		o.level = 2;
		o.music = false;
		o.sound = false;
		start();
		Board board = game.board;
		assertSame(DataBoard.mBoard2TextureRegion, board.getTextureRegion());
		assertNotNull(find(AbsControler.scene, DataBoard.mVien2TextureRegion));
		assertEquals(56, Board.dX, 0);
		assertEquals(0, board.bangGo.getY(), 0);
		assertEquals(AbsControler.engine.getCamera().getHeight(), board.bangGoDark.getY() + board.bangGoDark.getHeight(), 0.01);
		assertSame(DataBoard.mAvatarHoTextureRegion, board.avatarRed.getTextureRegion());
		assertSame(board.bangGoDark, board.avatarDark.getParent());
		assertSame(DataBoard.mAvatarRongTextureRegion, board.avatarDark.getTextureRegion());
		assertOpening();
		// Dark moves first.
		assertFalse(game.controler.isRed);
		assertEquals(4, Computer.MAX_PLY);
		assertFalse(DataPiece.mMusic.isPlaying());
		assertEquals(0, DataSound.mFirst.getVolume(), 0);
		assertEquals(0, DataSound.mCannon.getVolume(), 0);
	}

	@Test
	public void playersMoveInTurnAndCapture() {
		start();
		Piece cannon = at(1, 7), knight = at(1, 0), pawn = at(0, 3);
		tap(0, 3); // not dark's piece: nothing is selected
		tap(1, 7);
		// The trace marker sits on the selected piece's grid point, here (1, 7).
		BaseSprite trace = find(game.board, DataBoard.mTracepieceTexture);
		assertTrue(trace.isVisible());
		assertEquals(Board.dX - trace.getWidth() / 2, trace.getX(), 0.01);
		assertEquals(7 * Board.dY - trace.getHeight() / 2, trace.getY(), 0.01);
		tap(2, 5); // a cannon does not move diagonally
		idle(1500);
		assertSame(cannon, at(1, 7));
		assertFalse(game.controler.isRed);
		int sound = DataSound.mCannon.getPlayCount();
		tap(1, 0); // over the red cannon onto the knight
		// At 400 ms the cannon is between its start and target rows, so the move is animated, not
		// placed at once.
		idle(400);
		assertTrue(cannon.getY() > Board.dY - cannon.getHeight() / 2 && cannon.getY() < 7 * Board.dY);
		idle(1000);
		assertSame(cannon, at(1, 0));
		assertEquals(Board.dX - cannon.getWidth() / 2, cannon.getX(), 0.01);
		assertTrue(knight.status == 0 && !knight.isVisible());
		assertEquals(sound + 1, DataSound.mCannon.getPlayCount());
		// A finished move passes the turn to red and enables undo.
		assertTrue(game.controler.isRed && game.board.isUndo());
		move(0, 6, 0, 5); // dark may not move twice
		assertNull(at(0, 5));
		int first = DataSound.mFirst.getPlayCount();
		move(0, 3, 0, 4);
		assertSame(pawn, at(0, 4));
		assertEquals(first + 1, DataSound.mFirst.getPlayCount());
		assertFalse(game.controler.isRed);
	}

	@Test
	public void checkIsAnnouncedAndMovesLeavingTheKingInCheckAreRefused() {
		start();
		remove(at(4, 3)); // leaves one screen between the dark cannon and the red king
		Piece advisor = at(3, 0);
		int sound = DataSound.mChieu.getPlayCount();
		tap(1, 7);
		// The dark cannon moves onto file 4, where the dark pawn on (4, 6) is its one screen
		// against red's king on (4, 0).
		tap(4, 7);
		idle(600);
		BaseSprite banner = find(AbsControler.scene, DataBoard.mChieuTextureRegion);
		// The banner is drawn turned 180 degrees and the check sound plays once; about 1.6 s after
		// the move it is gone.
		assertEquals(180, banner.getRotation(), 0);
		assertEquals(sound + 1, DataSound.mChieu.getPlayCount());
		idle(1000);
		assertNull(banner.getParent());
		move(0, 3, 0, 4); // ignores the check
		assertNull(at(0, 4));
		assertTrue(game.controler.isRed);
		// The advisor on (4, 1) is a second piece between cannon and king, so the check ends and
		// the turn passes.
		move(3, 0, 4, 1); // blocks it
		assertSame(advisor, at(4, 1));
		assertFalse(game.controler.isRed);
		game.board.notifyChieu(true); // a second check within the first banner's second
		idle(500);
		game.board.notifyChieu(false);
		idle(1100);
		// 1.6 s after the first call and 1.1 s after the second, no banner is left in the scene.
		assertNull(find(AbsControler.scene, DataBoard.mChieuTextureRegion));
	}

	@Test
	public void noLegalMoveEndsTheGameAndTheResultMenuReplays() {
		start();
		Piece[] dark = AbsControler.pieces2;
		// Red keeps only pieces1[0], the king.
		removePieces(1);
		dark[0].pC = 3; // kings off the same file
		dark[2].pR = 1; // a rook holding the red king's second rank
		move(0, 9, 0, 0); // the other rook mates along the first rank
		// The win marker shows and touches are off; a tap anywhere then plays the win sound once
		// and opens the result panel.
		assertNotNull(find(AbsControler.scene, DataBoard.mThang));
		assertFalse(AbsControler.isTouch);
		int win = DataSound.mWin.getPlayCount();
		tap(4, 4);
		assertEquals(win + 1, DataSound.mWin.getPlayCount());
		Entity result = menu().getChild(0);
		assertNotNull(find(result, DataBoard.mBtnMenu));
		tap(find(result, DataBoard.mBtnReplay));
		// Replay closes the panel, resets every piece to the opening with only pieces and marker
		// on the board, and gives dark the first move again.
		assertNull(menu());
		assertOpening();
		assertEquals(33, game.board.getChildCount()); // 32 pieces and the trace marker
		move(0, 6, 0, 5);
		assertSame(AbsControler.pieces2[11], at(0, 5));
	}

	@Test
	public void aLongRookCaptureIsALegalReplySoTheGameGoesOn() {
		start();
		Piece[] red = AbsControler.pieces1, dark = AbsControler.pieces2;
		// Red keeps its king and red[1]. place() changes only pC and pR, the fields the rules
		// read.
		removePieces(2);
		place(red[1], 4, 8);
		place(dark[0], 3, 9); // holds file 3 against the red king
		place(dark[1], 0, 2);
		place(dark[2], 5, 5); // holds file 5
		move(0, 2, 4, 2); // check: red's only reply is the rook's six-square capture
		// No win marker shows, so the game finds red's capture as a legal reply and goes on.
		assertNull(find(AbsControler.scene, DataBoard.mThang));
		move(4, 8, 4, 2);
		assertSame(red[1], at(4, 2));
		assertTrue(dark[1].status == 0 && !game.controler.isRed);
	}

	@Test
	public void undoAsksThenTakesBackTheLastMoveThreeTimesAGame() {
		// Saved through the manager with "language" as the checked key, so a checksum is stored
		// with it; the undo messages below are then in English.
		new MyPreferenceManager(RuntimeEnvironment.getApplication(), "cotuong", "language", 1)
				.saveValue("language", ActivitySelectLanguage.ENGLISH);
		start();
		Piece cannon = at(1, 7), knight = at(1, 0);
		// A game allows three undos, and the dialog counts them down 3, 2, 1. Each confirmed undo
		// returns the cannon to (1, 7), restores the knight and gives dark the move again.
		for (int left = 3; left > 0; left--) {
			move(1, 7, 1, 0);
			tap(game.board.undo);
			// Undo only asks; the move stays on the board until the dialog is confirmed.
			assertSame(cannon, at(1, 0));
			assertEquals("You have " + left + " time to return.\nDo you want to return?",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			confirm();
			assertSame(cannon, at(1, 7));
			assertTrue(knight.status == 1 && knight.isVisible() && !game.controler.isRed);
		}
		move(1, 7, 1, 0);
		tap(game.board.undo);
		// A fourth request only reports that no undos are left, and confirming it leaves the
		// capture in place.
		assertEquals("You have run out of time to return",
				shadowOf(confirm()).getMessage().toString());
		assertSame(cannon, at(1, 0));
	}

	@Test
	public void settingMenuContinuesTogglesMusicAndSoundAndGoesBackToMenu() {
		start();
		assertTrue(DataPiece.mMusic.isPlaying());
		tap(game.board.setting);
		Entity panel = menu().getChild(0);
		AnimatedSprite music = (AnimatedSprite) find(panel, DataBoard.mMusicTextureRegion);
		AnimatedSprite sound = (AnimatedSprite) find(panel, DataBoard.mSoundTextureRegion);
		// Each music tap switches both the player and MenuActivity.obj.music, and the button shows
		// tile 1 for off and 0 for on.
		tap(music);
		assertFalse(DataPiece.mMusic.isPlaying() || MenuActivity.obj.music);
		assertEquals(1, music.getCurrentTileIndex());
		tap(music);
		assertTrue(DataPiece.mMusic.isPlaying() && MenuActivity.obj.music);
		assertEquals(0, music.getCurrentTileIndex());
		// Sound off drops the effect volumes checked here to 0; turning it back on restores 100.
		tap(sound);
		assertEquals(0, DataSound.mFirst.getVolume(), 0);
		assertEquals(0, DataSound.mPawn.getVolume(), 0);
		assertFalse(MenuActivity.obj.sound);
		tap(sound);
		assertEquals(100, DataSound.mPawn.getVolume(), 0);
		// Continue closes the panel; the menu key opens it again.
		tap(find(panel, DataBoard.mBtnChoiTiep));
		assertNull(menu());
		key(KeyEvent.KEYCODE_MENU);
		// Going back to the main menu asks first. Confirming starts MenuActivity with only
		// FLAG_ACTIVITY_CLEAR_TOP set and stops the music.
		tap(find(menu().getChild(0), DataBoard.mBtnMenu));
		confirm();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
		assertFalse(DataPiece.mMusic.isPlaying());
	}

	@Test
	public void darkPanelShowsTheScoreForOneAndAHalfSeconds() {
		start();
		// The score panel shows "0 - 0"; counting the tap's 50 ms idle, it is still there at 1.4 s
		// and gone by 1.6 s.
		tap(game.board.bangGoDark);
		BaseSprite info = find(AbsControler.scene, DataBoard.mInfoTextureRegion);
		boolean score = false;
		for (int i = 0; i < info.getChildCount(); i++)
			score |= info.getChild(i) instanceof Text && ((Text) info.getChild(i)).getText().equals("0 - 0");
		assertTrue(score);
		idle(1350);
		assertSame(AbsControler.scene, info.getParent());
		idle(200);
		assertNull(info.getParent());
	}

	@Test
	public void backClosesTheMenuElseAsksToLeave() {
		start();
		// Back first closes an open menu and stays on the screen. A second back asks to leave, and
		// confirming starts ActivitySelectPlayer and finishes the game.
		key(KeyEvent.KEYCODE_MENU);
		assertNotNull(menu());
		key(KeyEvent.KEYCODE_BACK);
		assertNull(menu());
		assertNull(shadowOf(game).getNextStartedActivity());
		key(KeyEvent.KEYCODE_BACK);
		confirm();
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(ActivitySelectPlayer.class.getName(), next.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void computerRepliesAfterItsDelayAndCapturesAndUndoTakesBothBack() throws InterruptedException {
		// Set before start(); against the computer the search depth is 2.
		MenuActivity.obj.isPlayVScomputer = true;
		start();
		assertEquals(2, Computer.MAX_PLY);
		Piece[] red = AbsControler.pieces1, dark = AbsControler.pieces2;
		// Index 0, each side's king, is never removed, so red keeps its king and rook and dark its
		// king and two pawns.
		for (int i = 1; i < 16; i++) {
			if (i != 1) // the red rook stays
				remove(red[i]);
			if (i != 11 && i != 13) // and two dark pawns, one on its file
				remove(dark[i]);
		}
		Piece rook = red[1], pawn = dark[11];
		tap(0, 6);
		tap(0, 5);
		idle(1200); // the pawn's move took 0.12 s; the reply waits 1.5 s more
		assertEquals(-rook.getHeight() / 2, rook.getY(), 0);
		// Red's turn has come, but touch is off and the search has not started yet, so the reply
		// is still waiting.
		assertTrue(game.controler.isRed && !AbsControler.isTouch && !game.computer.isRun);
		// The search runs on its own thread, so each round sleeps to give it time and idles the
		// looper to let the delivered reply run, for at most 500 rounds.
		for (int i = 0; i < 500 && game.controler.isRed; i++) {
			Thread.sleep(5);
			idle(16);
		}
		assertSame(rook, at(0, 5));
		assertEquals(5 * Board.dY - rook.getHeight() / 2, rook.getY(), 0.01);
		// The rook has taken the pawn on (0, 5) and touch is back for the player.
		assertTrue(pawn.status == 0 && !pawn.isVisible() && AbsControler.isTouch);
		tap(game.board.undo); // takes back the reply and the player's move
		confirm();
		assertSame(rook, at(0, 0));
		assertSame(pawn, at(0, 6));
		assertTrue(pawn.isVisible() && !game.controler.isRed);
	}

	/** Each case is "colrow" and + (allowed) or - (refused) for the piece's side to move. */
	private void rules(Piece p, String cases) {
		// The rule is asked for the piece's own side, so isRed is set to match; each case's first
		// digit is the column and the second the row.
		game.controler.isRed = p.isRed;
		for (String c : cases.split(" "))
			assertEquals(p.type + " " + p.pC + p.pR + " to " + c, c.charAt(2) == '+',
					new RuleChinaChess().isMove(game.controler, p, c.charAt(0) - '0', c.charAt(1) - '0'));
	}

	private static void place(Piece p, int col, int row) {
		p.pC = col;
		p.pR = row;
	}

	@Test
	public void eachPieceMovesByItsRules() {
		start();
		Piece[] red = AbsControler.pieces1, dark = AbsControler.pieces2;
		rules(dark[1], "08+ 07+ 06- 05- 18- 19-"); // rook: straight, not through or onto own pieces
		rules(dark[3], "13+ 10+ 12- 11- 47+ 77- 25-"); // cannon: captures over exactly one screen
		rules(dark[5], "27+ 07+ 38- 18-"); // knight: its leg at 29 is taken by the elephant
		rules(dark[7], "07+ 47+ 38- 48-");
		// Only pC and pR change, and the cases below are judged from the new square.
		place(dark[7], 4, 7);
		place(dark[9], 3, 8); // an advisor on the elephant's eye
		rules(dark[7], "25+ 65+ 29-");
		place(dark[7], 2, 5);
		rules(dark[7], "43- 03- 47+"); // no crossing the river
		place(dark[9], 3, 9);
		rules(dark[9], "48+ 28- 38-"); // advisor: diagonal steps in the palace
		rules(red[9], "41+ 21- 31-");
		rules(dark[0], "48+ 38- 47- 59-"); // king: one step, own pieces block
		place(dark[0], 3, 7);
		rules(dark[0], "36- 27- 38+ 47+");
		place(dark[0], 4, 9);
		rules(red[0], "41+ 31- 42-");
		rules(dark[11], "05+ 16- 07- 04-"); // pawn: forward only before the river
		place(dark[11], 0, 4);
		rules(dark[11], "03+ 14+ 05-"); // then sideways too
		rules(red[12], "24+ 13- 33- 22-");
		place(red[12], 2, 5);
		rules(red[12], "26+ 15+ 35+ 24-");
		remove(at(4, 3));
		remove(at(4, 6));
		place(dark[3], 4, 5); // the last piece between the kings
		// The kings face each other on file 4 apart from this cannon, so it may move along the
		// file but not off it.
		rules(dark[3], "44+ 35- 55-");
	}
}
