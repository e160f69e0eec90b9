/*
 * Main menu with one-player, two-player, download, share and exit buttons, all driven by one
 * onTouch listener. A press plays a click, shows the button selected and acts; a release clears
 * that state, and onRestart clears them all on return. The mode buttons set
 * MenuActivity.obj.isPlayVScomputer and open ActivitySelectAvatar, with gameStarted blocking a
 * second launch until onResume runs again. Button images follow the stored language, and a banner
 * ad is overlaid at the bottom.
 */
package info.lantatix.cotuong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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

public class ActivitySelectPlayer extends Activity implements View.OnTouchListener {


    /**
     * Found in onCreate; onTouch and onRestart rely on all five being non-null.
     */
    ImageView imgTaiVe, imgChiaSe, imgExit, imgSingle, imgMutilPlayer;
    ImageView imgLogo;
    Intent intent;
    private AdView adView;
    private MyPreferenceManager preferenceManager;
    /**
     * Set when a mode button opens the avatar screen and cleared in onResume, so repeated presses
     * before this screen pauses open only one avatar screen.
     */
    private boolean gameStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.chooseplayer);
        imgSingle = findViewById(R.id.imgSingle);
        imgSingle.setOnTouchListener(this);
        imgMutilPlayer = findViewById(R.id.imgMutilPlayer);
        imgMutilPlayer.setOnTouchListener(this);
        imgTaiVe = findViewById(R.id.imgTaiVe);
        imgTaiVe.setOnTouchListener(this);
        imgChiaSe = findViewById(R.id.imgChiaSe);
        imgChiaSe.setOnTouchListener(this);
        imgExit = findViewById(R.id.imgExit);
        imgExit.setOnTouchListener(this);

        imgLogo = findViewById(R.id.img_logo);
        preferenceManager = new MyPreferenceManager(this, "cotuong",
                "language", Context.MODE_WORLD_READABLE);
        // Must follow the findViewById calls, since it replaces the imgLogo, imgSingle and
        // imgMutilPlayer drawables.
        inItLanguage();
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

    private void inItLanguage() {
        try {
            // Only ENGLISH swaps the logo and both mode images; otherwise, or when the checksum
            // check fails, the layout's Vietnamese images stay.
            if (preferenceManager.getIntValue("language",
                    ActivitySelectLanguage.VIETNAM) == ActivitySelectLanguage.ENGLISH) {
                imgLogo.setImageDrawable(getResources().getDrawable(
                        R.drawable.eng_logo));
                imgSingle.setImageDrawable(getResources().getDrawable(
                        R.drawable.eng_selecter_1_player));
                imgMutilPlayer.setImageDrawable(getResources().getDrawable(
                        R.drawable.eng_selecter_2_player));
            }
        } catch (InvalidChecksumException e) {
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Actions run on the press, not the release; ACTION_UP only undoes the selected look.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.imgTaiVe:
                    imgTaiVe.playSoundEffect(SoundEffectConstants.CLICK);
                    imgTaiVe.setSelected(true);
                    download();
                    break;
                case R.id.imgChiaSe:
                    imgChiaSe.playSoundEffect(SoundEffectConstants.CLICK);
                    imgChiaSe.setSelected(true);
                    share();
                    break;
                case R.id.imgExit:
                    imgExit.playSoundEffect(SoundEffectConstants.CLICK);
                    imgExit.setSelected(true);
                    // The positive answer brings the home screen forward with a CATEGORY_HOME
                    // intent; this activity is not finished and stays in the background.
                    new AlertDialog.Builder(this)
                            .setIcon(
                                    android.R.drawable.ic_dialog_alert)
                            .setTitle("Thoát Trò Chơi")
                            .setMessage(
                                    "Bạn Muốn Thoát Trò Chơi ?")
                            .setPositiveButton("ĐÚNG",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            Intent i = new Intent(
                                                    Intent.ACTION_MAIN);
                                            i.addCategory(Intent.CATEGORY_HOME);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(i);
                                        }
                                    }).setNegativeButton("KHÔNG", null)
                            .show();
                    break;
                case R.id.imgSingle:
                    imgSingle.playSoundEffect(SoundEffectConstants.CLICK);
                    if (!gameStarted) {
                        imgSingle.setSelected(true);
                        intent = new Intent(this, ActivitySelectAvatar.class);
                        intent.putExtra("mode", 1);
                        // ActivitySelectAvatar branches on this shared flag: true makes the first
                        // pick the player's and lets the computer choose the second.
                        MenuActivity.obj.isPlayVScomputer = true;
                        startActivity(intent);
                        gameStarted = true;
                    }
                    break;
                case R.id.imgMutilPlayer:
                    imgMutilPlayer.playSoundEffect(SoundEffectConstants.CLICK);
                    if (!gameStarted) {
                        imgMutilPlayer.setSelected(true);
                        intent = new Intent(this, ActivitySelectAvatar.class);
                        intent.putExtra("mode", 2);
                        // False makes the avatar screen wait for two human picks.
                        MenuActivity.obj.isPlayVScomputer = false;
                        startActivity(intent);
                        gameStarted = true;
                    }
                    break;
                default:
                    break;
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Releasing clears the pressed look.
            switch (v.getId()) {
                case R.id.imgTaiVe:
                    imgTaiVe.setSelected(false);
                    break;
                case R.id.imgChiaSe:
                    imgChiaSe.setSelected(false);
                    break;
                case R.id.imgExit:
                    imgExit.setSelected(false);
                    break;
                case R.id.imgSingle:
                    imgSingle.setSelected(false);
                    break;
                case R.id.imgMutilPlayer:
                    imgMutilPlayer.setSelected(false);
                    break;
                default:
                    break;
            }
        }
        // Consuming every touch, including ACTION_DOWN, is what lets the matching ACTION_UP reach
        // this listener.
        return true;
    }

    @Override
    protected void onRestart() {
        // Clears every selected state when the user comes back, so no button shows as pressed
        // whatever touch events arrived while the screen was away.
        imgSingle.setSelected(false);
        imgMutilPlayer.setSelected(false);
        imgTaiVe.setSelected(false);
        imgChiaSe.setSelected(false);
        imgExit.setSelected(false);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, re-enabling the mode buttons after the avatar or
        // game screens close.
        gameStarted = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the menu; other keys fall through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.gc();
            finish();
        }
        return false;
    }

    /**
     * Shows a dialog that setCancelable(false) keeps open until a button is pressed; Yes opens a
     * web page through an ACTION_VIEW intent, No dismisses it.
     */
    public void download() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_download);
        builder.setMessage(R.string.message_download_title);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://games.example"));
                        startActivity(i);
                    }
                })
                .setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        builder.show();
    }

    /**
     * Yes sends the message_share_content string as plain text through a system chooser so the
     * user picks the receiving app; No cancels the dialog, which Back or an outside tap cannot
     * close.
     */
    public void share() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.title_share);
        builder.setMessage(R.string.message_share_title);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent sharingIntent = new Intent(
                                Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent
                                .putExtra(
                                        Intent.EXTRA_TEXT,
                                        getResources().getString(
                                                R.string.message_share_content));
                        startActivity(Intent.createChooser(sharingIntent,
                                "Chia sẻ game cho bạn bè"));
                    }
                })
                .setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        builder.show();
    }


    @Override
    protected void onDestroy() {
        // Releases the banner when the menu is destroyed.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }
}
