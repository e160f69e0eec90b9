/*
 * Lets players pick avatars before ChinaChessActivity starts, recording the choices in the shared
 * MenuActivity.obj. onCreate wires one touch listener to four avatar views, applies the stored
 * language and overlays a banner ad. In one-player mode the first touch sets avatar_dark, then
 * timed callbacks pick a different random avatar_red for the computer and launch the game. In
 * two-player mode one touch sets avatar_dark and a second sets avatar_red before launching.
 * selectCount and the removal of touch listeners keep an avatar from being picked twice.
 */
package info.lantatix.cotuong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import info.lantatix.cotuong.Security.InvalidChecksumException;
import info.lantatix.cotuong.Security.MyPreferenceManager;

import java.util.Random;

public class ActivitySelectAvatar extends Activity implements View.OnTouchListener {

    /**
     * Slots line up by index with myImageResource, so an index from getAvatar selects both the
     * view and its avatar drawable.
     */
    ImageView[] myImage;
    ImageView imgLogo;
    ImageView imgTextChoise;
    int[] myImageResource = new int[]{
            R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3,
            R.drawable.avatar_4
    };
    ImageView imgPhuong, imgHo, imgRong, imgRua;
    Intent intent;
    /**
     * Counts picks made on this screen, 0 before any and 1 after the first; onTouch branches on
     * it.
     */
    private int selectCount = 0;
    private MyPreferenceManager preferenceManager;
    /**
     * Milliseconds between the final pick and starting the game.
     */
    private final long delay = 1000;
    /**
     * Public and static; inItLanguage sets it each time this screen is created, and it keeps its
     * previous value (true at first) if reading the stored language fails its checksum.
     */
    public static boolean isVietname = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(R.layout.choose_avatar);
        selectCount = 0;
        imgPhuong = findViewById(R.id.imgPhuong);
        imgPhuong.setOnTouchListener(this);
        imgHo = findViewById(R.id.imgHo);
        imgHo.setOnTouchListener(this);
        imgRong = findViewById(R.id.imgRong);
        imgRong.setOnTouchListener(this);
        imgRua = findViewById(R.id.imgRua);
        imgRua.setOnTouchListener(this);
        // This order fixes each avatar's index: 0 for imgPhuong through 3 for imgRua.
        myImage = new ImageView[4];
        myImage[0] = imgPhuong;
        myImage[1] = imgHo;
        myImage[2] = imgRong;
        myImage[3] = imgRua;
        imgLogo = findViewById(R.id.img_logo);
        imgTextChoise = findViewById(R.id.img_text_choise_character);
        preferenceManager = new MyPreferenceManager(this, "cotuong",
                "language", Context.MODE_WORLD_READABLE);
        // Must run after imgLogo and imgTextChoise are found, because the English branch replaces
        // their drawables.
        inItLanguage();
        // Built once and reused by whichever onTouch path completes the selection.
        intent = new Intent(this, ChinaChessActivity.class);

        //Ads
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //-----------------------Layout Ads-------------------------
        RelativeLayout adLayout = new RelativeLayout(this);
        adLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        adLayout.addView(adView);
        addContentView(adLayout, adParams);
    }

    private AdView adView;

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate when the screen is destroyed.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }

    private void inItLanguage() {
        try {
            // Only a stored ENGLISH value swaps the logo and heading images; with no stored value
            // the default is VIETNAM and the layout's own images stay.
            if (preferenceManager.getIntValue("language",
                    ActivitySelectLanguage.VIETNAM) == ActivitySelectLanguage.ENGLISH) {
                isVietname = false;
                imgLogo.setImageDrawable(getResources().getDrawable(
                        R.drawable.eng_logo));
                imgTextChoise.setImageDrawable(getResources().getDrawable(
                        R.drawable.eng_text_choise_avatar));
            } else {
                isVietname = true;
            }
        } catch (InvalidChecksumException e) {
        }
    }

    /**
     * Linear search over the four slots, returning -1 for a view not in myImage; onTouch indexes
     * myImage with the result, so it relies on only these four views carrying the listener.
     */
    private int getAvatar(int viewId) {
        for (int i = 0; i < 4; i++) {
            if (myImage[i].getId() == viewId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only presses act; moves and releases fall through to return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            final int num = getAvatar(v.getId());
            // First pick: the touched avatar gets the p2 overlay over its portrait and loses its
            // listener so the other player cannot take it.
            if (selectCount == 0) {
                myImage[num].playSoundEffect(SoundEffectConstants.CLICK);
                myImage[num].setImageResource(R.drawable.p2);
                myImage[num].setBackgroundResource(myImageResource[num]);
                myImage[num].setOnTouchListener(null);
                // The first pick always becomes avatar_dark, in both modes.
                MenuActivity.obj.avatar_dark = num;
                if (MenuActivity.obj.isPlayVScomputer) {
                    // In one-player mode all avatars are locked so the player cannot also make the
                    // computer's pick.
                    for (ImageView imgv : myImage) {
                        imgv.setOnTouchListener(null);
                    }
                    Handler handlerMakeComputerSelected = new Handler();
                    handlerMakeComputerSelected.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // the computer takes a random avatar other than the player's
                            int select;
                            // Redraws until the index differs from the player's; with avatar_dark
                            // 2, draws of 2 repeat and the first 0, 1 or 3 is kept, 4/3 draws on
                            // average.
                            do {
                                Random random = new Random();
                                select = random.nextInt(4);
                            } while (select == MenuActivity.obj.avatar_dark);
                            myImage[select].playSoundEffect(SoundEffectConstants.CLICK);
                            // The computer's avatar gets the p1 overlay, the same marker a second
                            // human pick gets.
                            myImage[select].setImageResource(R.drawable.p1);
                            myImage[select].setBackgroundResource(myImageResource[select]);
                            MenuActivity.obj.avatar_red = select;
                            Handler handlerStartPlay = new Handler();
                            // The game starts delay ms (1 s) after the computer's pick, so 1.5 s
                            // after the player's press.
                            handlerStartPlay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(intent);
                                }
                            }, delay);
                        }
                    }, 500);
                }
                // Also runs in vs-computer mode, but the listeners are gone by then, so the
                // selectCount == 1 branch can't be reached.
                selectCount++;
            } else if (selectCount == 1) {
                // Second pick in two-player mode; the first avatar's listener is already gone, so
                // num cannot equal avatar_dark.
                myImage[num].playSoundEffect(SoundEffectConstants.CLICK);
                myImage[num].setImageResource(R.drawable.p1);
                myImage[num].setBackgroundResource(myImageResource[num]);
                // Locking every avatar stops further picks during the one-second wait.
                for (ImageView imgv : myImage) {
                    imgv.setOnTouchListener(null);
                }
                MenuActivity.obj.avatar_red = num;
                Handler handlerMakeComputerSelected = new Handler();
                handlerMakeComputerSelected.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the filled-in MenuActivity.obj to the game as the "objInit" extra.
                        intent.putExtra("objInit", MenuActivity.obj);
                        startActivity(intent);
                    }
                }, delay);
            }
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }
}
