/*
 * Drives the screens before the game under Robolectric: language choice, the menu's settings, the
 * player-mode choice and the avatar choice. Each test checks three things: the static
 * MenuActivity.obj that all these screens share, the language value stored through the checked
 * preference store, and the drawables and next activity each screen produces. The helpers tap
 * views with a bare touch-down, read back the resource id behind an ImageView's drawable, and
 * confirm the latest dialog. Setup replaces the shared settings object before every test.
 */
package info.lantatix.cotuong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;
import android.widget.ImageView;

import info.lantatix.cotuong.Security.InvalidChecksumException;
import info.lantatix.cotuong.Security.MyPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The screens before the game: language, settings, player mode and avatars. */
@RunWith(RobolectricTestRunner.class)
public class MenuFlowTest {
    /**
     * The application Robolectric builds for the current test, used for preferences and for string
     * lookups.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshSettings() {
        // MenuActivity.obj is static and outlives each activity, so a fresh ObjInit before every
        // test stops level, sound, mode and avatar picks from leaking from one test into the next.
        MenuActivity.obj = new ObjInit();
    }

    /**
     * Dispatches only an ACTION_DOWN at (1,1) with no matching up event, so it reaches handlers
     * that act on the touch-down itself; views wired for clicks are driven with performClick
     * instead.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * Casts to ImageView and reads the resource id the current drawable was created from, so
     * assertions can compare directly against R.drawable ids.
     */
    private static int shown(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Pops the next queued started intent, or null when nothing was started since the last call;
     * the tests use null to prove that a start did not happen.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Clicks the positive button of the most recently shown dialog, then idles the main looper so
     * the button's handler and any work it posts run before the test asserts.
     */
    private static void answerYes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the app's checksummed preference store over the "cotuong" file, so the tests read the
     * language exactly as the screens saved it.
     */
    private MyPreferenceManager preferences() {
        return new MyPreferenceManager(app, "cotuong", "language", 1);
    }

    @Test
    public void firstLaunchStoresLanguageAndLaterLaunchSkipsTheScreen() throws Exception {
        // First launch: no language is stored yet, so the chooser waits for a click; picking
        // English starts the menu, finishes the chooser and stores ENGLISH.
        ActivitySelectLanguage first = Robolectric.buildActivity(ActivitySelectLanguage.class).setup().get();
        first.findViewById(R.id.img_eng).performClick();
        assertEquals(MenuActivity.class.getName(), next(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertEquals(ActivitySelectLanguage.ENGLISH, preferences().getIntValue("language", -1));

        // A second launch finds the stored language and forwards to the menu during setup, with no
        // click at all.
        ActivitySelectLanguage later = Robolectric.buildActivity(ActivitySelectLanguage.class).setup().get();
        assertEquals(MenuActivity.class.getName(), next(later).getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void settingsChangeObjAndScreenAndPlayOpensPlayerSelection() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // One tap each moves level to 2 and turns music and sound off; before any language is
        // chosen the screen uses the Vietnamese images.
        tap(menu, R.id.imgLevel);
        tap(menu, R.id.imgMusic);
        tap(menu, R.id.imgSound);
        assertEquals(2, MenuActivity.obj.level);
        assertFalse(MenuActivity.obj.music);
        assertFalse(MenuActivity.obj.sound);
        assertEquals(R.drawable.vi_mode_hard, shown(menu, R.id.imgLevel));
        assertEquals(R.drawable.vi_sound_off, shown(menu, R.id.imgSound));

        // the language button switches the language and relabels the screen, and leaves sound alone
        tap(menu, R.id.imgLanguage);
        // From Vietnamese, the first tap stores ENGLISH, and the sound image switches to the
        // English off image, not to an on image.
        assertEquals(ActivitySelectLanguage.ENGLISH, preferences().getIntValue("language", -1));
        assertEquals(R.drawable.eng_setting_text, shown(menu, R.id.img_text_setting));
        assertEquals(R.drawable.eng_sound_off, shown(menu, R.id.imgSound));
        // A second tap toggles back, so the language button flips between exactly these two
        // values.
        tap(menu, R.id.imgLanguage);
        assertEquals(ActivitySelectLanguage.VIETNAM, preferences().getIntValue("language", -1));
        assertEquals(R.drawable.vi_setting_text, shown(menu, R.id.img_text_setting));
        // Sound turns back on, and its image follows both the new state and the current language.
        tap(menu, R.id.imgSound);
        assertTrue(MenuActivity.obj.sound);
        assertEquals(R.drawable.vi_sound_on, shown(menu, R.id.imgSound));

        Gallery gallery = menu.findViewById(R.id.gallery1);
        // Setting the selection alone does not notify the listener; the gallery has to be laid out
        // and the looper idled before styleBoard follows position 2.
        gallery.setSelection(2);
        gallery.layout(0, 0, 480, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, MenuActivity.obj.styleBoard);

        // The play button opens the player-mode screen.
        tap(menu, R.id.imgChoi2);
        assertEquals(ActivitySelectPlayer.class.getName(), next(menu).getComponent().getClassName());
    }

    @Test
    public void playerModesOpenAvatarsWithTheirMode() {
        ActivitySelectPlayer player = Robolectric.buildActivity(ActivitySelectPlayer.class).setup().get();
        // Single player passes mode 1; the default of 0 would show if the extra were missing, and
        // the shared object switches to playing against the computer.
        tap(player, R.id.imgSingle);
        Intent single = next(player);
        assertEquals(ActivitySelectAvatar.class.getName(), single.getComponent().getClassName());
        assertEquals(1, single.getIntExtra("mode", 0));
        assertTrue(MenuActivity.obj.isPlayVScomputer);

        tap(player, R.id.imgMutilPlayer);
        // Once a start has happened, the screen ignores further starts until it resumes, so the
        // test calls onResume directly before retrying.
        assertNull("a second start waits until the screen shows again", next(player));
        player.onResume();
        tap(player, R.id.imgMutilPlayer);
        // Multiplayer passes mode 2 and clears the versus-computer flag set a moment earlier.
        assertEquals(2, next(player).getIntExtra("mode", 0));
        assertFalse(MenuActivity.obj.isPlayVScomputer);
    }

    @Test
    public void downloadShareAndExitAskFirst() {
        ActivitySelectPlayer player = Robolectric.buildActivity(ActivitySelectPlayer.class).setup().get();
        // Download, share and exit each open a confirmation dialog first; nothing starts until the
        // positive button is clicked.
        tap(player, R.id.imgTaiVe);
        answerYes();
        Intent download = next(player);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://games.example", download.getDataString());

        tap(player, R.id.imgChiaSe);
        answerYes();
        // The share intent is wrapped in a chooser; the inner intent carries the share-text string
        // resource as its text.
        Intent chooser = next(player);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.message_share_content), share.getStringExtra(Intent.EXTRA_TEXT));

        tap(player, R.id.imgExit);
        answerYes();
        // Exit sends the user to the home screen through a CATEGORY_HOME intent.
        assertTrue(next(player).hasCategory(Intent.CATEGORY_HOME));

        // The back key finishes the player screen directly, with no dialog.
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
    }

    @Test
    public void englishShowsEnglishImages() {
        // The language is saved through the checked store before the screen is built, because the
        // screen reads it during setup.
        preferences().saveValue("language", ActivitySelectLanguage.ENGLISH);
        ActivitySelectPlayer player = Robolectric.buildActivity(ActivitySelectPlayer.class).setup().get();
        assertEquals(R.drawable.eng_logo, shown(player, R.id.img_logo));
        assertEquals(R.drawable.eng_selecter_1_player, shown(player, R.id.imgSingle));
    }

    @Test
    public void twoPlayersPickTwoAvatarsThenTheGameStarts() {
        ActivitySelectAvatar avatar = Robolectric.buildActivity(ActivitySelectAvatar.class).setup().get();
        tap(avatar, R.id.imgHo);
        // The second tap on the same avatar is ignored, so the first pick stays on the dark side
        // with value 1.
        tap(avatar, R.id.imgHo);
        assertEquals("a picked avatar can't be picked again", 1, MenuActivity.obj.avatar_dark);
        // The next avatar goes to the red side as 3, but the game is not started straight away.
        tap(avatar, R.id.imgRua);
        assertEquals(3, MenuActivity.obj.avatar_red);
        assertNull(next(avatar));
        // Advancing the main looper by 1000 ms runs the delayed start; the intent is expected to
        // carry the very same settings object under "objInit".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent game = next(avatar);
        assertEquals(ChinaChessActivity.class.getName(), game.getComponent().getClassName());
        assertSame(MenuActivity.obj, game.getSerializableExtra("objInit"));
    }

    @Test
    public void onePlayerPicksOnceAndTheComputerPicksAnother() {
        // Set before the screen is built, so the screen runs in one-player mode from its creation.
        MenuActivity.obj.isPlayVScomputer = true;
        ActivitySelectAvatar avatar = Robolectric.buildActivity(ActivitySelectAvatar.class).setup().get();
        tap(avatar, R.id.imgPhuong);
        // Only the first tap counts here; the test then expects avatar_dark to be 0 and avatar_red
        // to be some other index the screen chose, with the game starting within 2000 ms of looper
        // time.
        tap(avatar, R.id.imgRong);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(0, MenuActivity.obj.avatar_dark);
        assertNotEquals(0, MenuActivity.obj.avatar_red);
        assertEquals(ChinaChessActivity.class.getName(), next(avatar).getComponent().getClassName());
    }

    @Test
    public void tamperedLanguageThrowsAndScreensKeepTheirVietnameseLayout() {
        // Writes the language straight into the raw preferences file without its checksum, so
        // reading it through the checked store throws; the screen still builds and falls back to
        // the Vietnamese logo.
        app.getSharedPreferences("cotuong", 0).edit().putInt("language", ActivitySelectLanguage.ENGLISH).commit();
        assertThrows(InvalidChecksumException.class, () -> preferences().getIntValue("language", 1));
        ActivitySelectPlayer player = Robolectric.buildActivity(ActivitySelectPlayer.class).setup().get();
        assertEquals(R.drawable.vi_logo, shown(player, R.id.img_logo));
    }
}
