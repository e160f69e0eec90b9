/*
 * Shows a one-time language choice, then forwards to MenuActivity. Each button stores its language
 * code under "language" and an "isClick" flag of true through MyPreferenceManager; on later
 * creations onCreate sees the flag and moves straight on. The avatar and player screens read the
 * stored code to choose English or Vietnamese images, and a banner ad is overlaid at the bottom.
 */
package info.lantatix.cotuong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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

public class ActivitySelectLanguage extends Activity  implements View.OnClickListener {
    private ImageView btEng,btVi;
    private MyPreferenceManager preferenceManager;
    /**
     * Codes stored under "language"; readers default to VIETNAM when nothing is stored.
     */
    public static int ENGLISH=0;
    public static int VIETNAM=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.select_language);
        btEng=findViewById(R.id.img_eng);
        btEng.setOnClickListener(this);
        btVi=findViewById(R.id.img_vn);
        btVi.setOnClickListener(this);
        preferenceManager=new MyPreferenceManager(this, "cotuong",
                "language", Context.MODE_WORLD_READABLE);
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
        // The ad layer is added before the skip check, so it is built even when this screen
        // finishes at once.
        addContentView(adLayout, adParams);
        // skip this screen once a language has been chosen
        try {
            if(preferenceManager.getBooleanValue("isClick", false)){
                startActivity(new Intent(this, MenuActivity.class));
                finish();
            }
        } catch (InvalidChecksumException e) {
            // If the flag fails its checksum the exception is logged and the language buttons stay
            // on screen.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_eng:
                // Both values are saved before MenuActivity starts, so screens opened afterwards
                // read the new choice; finish() keeps Back from returning here.
                preferenceManager.saveValue("language", ENGLISH);
                preferenceManager.saveValue("isClick", true);
                startActivity(new Intent(this, MenuActivity.class));
                finish();
                break;
            case R.id.img_vn:
                preferenceManager.saveValue("language", VIETNAM);
                preferenceManager.saveValue("isClick", true);
                startActivity(new Intent(this, MenuActivity.class));
                finish();
                break;
        }
    }
    private AdView adView;
    @Override
    protected void onDestroy() {
        // Releases the banner when the activity is destroyed.
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
        super.onDestroy();
    }
}
