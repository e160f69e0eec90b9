package info.lantatix.cotuong.Computer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import info.lantatix.cotuong.Controler.AbsControler;
import info.lantatix.cotuong.Rule.IRule;

import org.anddev.andengine.engine.Engine;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/** The engine's rules (check, kings facing, moves into check) and its search and stop. */
@RunWith(RobolectricTestRunner.class)
public class ComputerTest {
    private final Computer computer = new Computer();
    private int[] reply; // fromCol, fromRow, toCol, toRow

    @Before
    public void engine() {
        // MAX_PLY is static and a test lowers it, so it is reset before each test.
        Computer.MAX_PLY = 4;
        // The search posts replies through AbsControler.engine, so every test starts one.
        AbsControler.engine = new Engine(null);
        AbsControler.engine.start();
        computer.setIComputerPlay(new IComputerPlay() {
            @Override
            public void play(IRule iRule, int fromX, int fromY, int toX, int toY) {
                reply = new int[] { fromX, fromY, toX, toY };
            }
        });
    }

    /** Pieces as "Kr c": letter PAENCRK (upper case colour 0, lower case colour 1), row, column. */
    private static void load(String pieces) {
        byte[] p = new byte[90], c = new byte[90];
        Arrays.fill(p, (byte) 7);
        Arrays.fill(c, (byte) 7);
        for (String s : pieces.split(" ")) {
            // Example: "R54" puts a colour 0 rook on square 5*9+4 = 49.
            int sq = (s.charAt(1) - '0') * 9 + s.charAt(2) - '0';
            p[sq] = (byte) "PAENCRK".indexOf(Character.toUpperCase(s.charAt(0)));
            c[sq] = (byte) (Character.isUpperCase(s.charAt(0)) ? 0 : 1);
        }
        Computer.LoadBoard(p, c);
    }

    private boolean check(String pieces, int side) {
        load(pieces);
        return computer.IsInCheck(side);
    }

    /** Idles the main looper (the engine's update thread) until a reply comes or time runs out. */
    private void await(long ms) throws InterruptedException {
        for (long t = 0; reply == null && t < ms; t += 10) {
            // Idling the looper runs the reply posted to the update thread.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    @Test
    public void rookAndCannonCheckOnOpenLinesOnly() {
        assertTrue(check("K04 k93 r54", 0));
        assertFalse(check("K04 k93 r54 P34", 0));
        assertTrue(check("K03 k94 R90", 1));
        // A cannon needs exactly one screen. P34 alone is one, and adding p24 makes two, which
        // blocks the check.
        assertTrue(check("K04 k93 c54 P34", 0));
        assertFalse(check("K04 k93 c54", 0));
        assertFalse(check("K04 k93 c54 P34 p24", 0));
    }

    @Test
    public void knightLegPawnDirectionAndFacingKings() {
        assertTrue(check("K04 k93 n23", 0));
        // the leg is next to the knight, not next to the king
        assertTrue(check("K04 k93 n23 A14", 0));
        assertFalse(check("K04 k93 n23 P13", 0));
        assertTrue(check("K04 k93 p14", 0));
        assertTrue(check("K04 k93 p03", 0));
        assertFalse(check("K14 k93 p04", 0));
        assertTrue(check("K14 k93 P83", 1));
        assertFalse(check("K14 k93 P84", 1));
        // kings facing on an open column count as check for both sides
        assertTrue(check("K04 k94", 0));
        assertTrue(check("K04 k94", 1));
        assertFalse(check("K04 k94 N24", 0));
    }

    @Test
    public void moveIntoCheckIsSeenAndCapturesOverwrite() {
        load("K04 k93 R14 r54");
        // Square 13 is row 1, column 4, between the light king and the rook on 49.
        computer.move(13, 14); // pinned rook steps aside
        assertTrue(computer.IsInCheck(0));
        load("K04 k93 R14 r54");
        computer.move(13, 49); // rook takes the attacker
        assertFalse(computer.IsInCheck(0));
        load("K04 k94 N24");
        computer.move(22, 41); // knight leaves the kings facing
        assertTrue(computer.IsInCheck(0));
    }

    @Test
    public void playTakesFreePieceAndMatesInOne() throws InterruptedException {
        // the cannon takes the loose knight over its pawn
        load("C00 P30 K03 n50 k94");
        computer.play();
        assertTrue(computer.isRun);
        await(10000);
        // The cannon at (row 0, col 0) captures on (5, 0), given as fromCol, fromRow, toCol,
        // toRow.
        assertArrayEquals(new int[] { 0, 0, 0, 5 }, reply);
        assertFalse(computer.isRun);

        // only rook (5,8) to (9,8) mates; the dark pawn keeps a stalemate from scoring as well
        reply = null;
        // Depth 2 suffices: after the root move, the reply level finds no legal move and scores
        // mate.
        Computer.MAX_PLY = 2;
        load("K05 p40 R58 R80 k93");
        computer.play();
        await(10000);
        assertArrayEquals(new int[] { 8, 5, 8, 9 }, reply);
    }

    @Test
    public void stopOrNoLegalMoveDeliversNothing() throws InterruptedException {
        load("C00 P30 K03 n50 k94");
        computer.play();
        // A reply already posted but not yet run must still be dropped by stop.
        Thread.sleep(500); // the search is done and its reply waits for the update thread
        computer.stop();
        assertFalse(computer.isRun);
        await(500);
        assertNull(reply);

        // The light king on 03 is not in check, but 04 and 13 are covered, so it has no legal move
        // and no reply is sent.
        load("K03 r10 r54 k95");
        computer.play();
        // With no reply to wait for, the loop watches isRun until the search ends.
        for (int t = 0; computer.isRun && t < 10000; t += 10)
            Thread.sleep(10);
        await(200);
        assertFalse(computer.isRun);
        assertNull(reply);
    }
}
