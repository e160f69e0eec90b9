/*
 * Runs a full-screen settings screen where the player toggles difficulty, music, sound and
 * language, picks a board style from a gallery, and starts ActivitySelectPlayer from the play
 * image. Difficulty, music, sound and board style live on the static obj, while the language is
 * kept in a preference store that is re-read on every touch to choose between the eng_ and vi_
 * image sets. The four touch flags mirror that state, so each tap flips the flag together with the
 * value it stands for. onCreate must find the views and build the preference manager before
 * inItLanguage runs, because that method reads both.
 */
package info.lantatix.cotuong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;

import info.lantatix.cotuong.Security.InvalidChecksumException;
import info.lantatix.cotuong.Security.MyPreferenceManager;

public class MenuActivity extends Activity implements View.OnTouchListener,AdapterView.OnItemSelectedListener{
	/**
	 * Static, so level, music, sound and styleBoard outlive this activity instance and are read
	 * back when the screen is rebuilt.
	 */
	public static ObjInit obj = new ObjInit();

	ImageView imgChoi, imgLevel, imgMusic, imgSound,imgTextSetting ,
			  imgTextMode, imgTextThemeSound, imgTextSound ,imgTextLang,imgLang;
	private MyPreferenceManager preferenceManager;
	private Gallery gallery;

	/**
	 * Each flag is true while its control shows the first state (easy, music on, sound on,
	 * Vietnamese), so a tap moves to the second state; e.g. level 2 at start gives touchLevel
	 * false, and the next tap goes back to easy.
	 */
	boolean touchLevel = true, touchMusic = true, touchSound = true, touchLanguage = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);//Ẩn thanh tiêu đề
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);//Set fullscreen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// Bật chế độ không ngủ

		setContentView(R.layout.setting);

		gallery = findViewById(R.id.gallery1);
		gallery.setAdapter(new ImageAdapter(getApplicationContext()));   
		gallery.setOnItemSelectedListener(this);
		// A stored style of 0 leaves the gallery where it starts; any other value is restored as
		// the selection.
		if (MenuActivity.obj.styleBoard != 0) {
			gallery.setSelection(MenuActivity.obj.styleBoard);
		}

		imgChoi = findViewById(R.id.imgChoi2);
		imgChoi.setOnTouchListener(this);
		imgTextSetting = findViewById(R.id.img_text_setting);//set title
		imgTextMode = findViewById(R.id.img_text_mode);//set text option mode has
		imgTextThemeSound = findViewById(R.id.img_text_theme_sound);//set text option board has
		imgTextSound = findViewById(R.id.img_text_sound);//set text option sound
		imgTextLang = findViewById(R.id.img_text_language);
		imgLang = findViewById(R.id.imgLanguage);
		imgLang.setOnTouchListener(this);

		// Must exist before inItLanguage, which reads the "language" value through it.
		preferenceManager = new MyPreferenceManager(this, "cotuong","language",Context.MODE_WORLD_READABLE);
		inItLanguage();

	}
	/**
	 * Reads the saved language (Vietnamese when unset) and relabels every image from the matching
	 * set. Level, music and sound are first drawn as easy and on, then switched to match obj.
	 * Their flags are only ever cleared here, never set back to true. When this runs again after a
	 * language tap, it relies on the flags already agreeing with obj, which onTouch keeps true.
	 */
	private void inItLanguage() {
		try {
			if(preferenceManager.getIntValue("language", ActivitySelectLanguage.VIETNAM) == ActivitySelectLanguage.ENGLISH){
				imgTextSetting.setImageDrawable(getResources().getDrawable(R.drawable.eng_setting_text));
				imgTextMode.setImageDrawable(getResources().getDrawable(R.drawable.eng_option_difficult));
				imgTextThemeSound.setImageDrawable(getResources().getDrawable(R.drawable.eng_option_theme_sound));
				imgTextSound.setImageDrawable(getResources().getDrawable(R.drawable.eng_option_sound));
				imgChoi.setImageDrawable(getResources().getDrawable(R.drawable.eng_selecter_play));
				imgTextLang.setImageDrawable(getResources().getDrawable(R.drawable.eng_lang_text_option));
				imgLevel = findViewById(R.id.imgLevel);
				imgLevel.setImageDrawable(getResources().getDrawable(R.drawable.eng_mode_easy));
				imgLevel.setOnTouchListener(this);
				if (MenuActivity.obj.level == 2) {
					imgLevel.setImageResource(R.drawable.eng_mode_hard);
					touchLevel = false;
				}
				imgMusic = findViewById(R.id.imgMusic);
				imgMusic.setImageDrawable(getResources().getDrawable(R.drawable.eng_sound_on));
				imgMusic.setOnTouchListener(this);
				if (!MenuActivity.obj.music) {
					imgMusic.setImageResource(R.drawable.eng_sound_off);
					touchMusic = false;
				}

				imgSound = findViewById(R.id.imgSound);
				imgSound.setImageDrawable(getResources().getDrawable(R.drawable.eng_sound_on));
				imgSound.setOnTouchListener(this);
				if (!MenuActivity.obj.sound) {
					imgSound.setImageResource(R.drawable.eng_sound_off);
					touchSound = false;
				}
				// Only the English branch sets the language image and clears touchLanguage. The
				// Vietnamese branch sets the flag to true and keeps whatever language image is
				// already shown.
				imgLang.setImageResource(R.drawable.eng_lang);
				touchLanguage = false;
			}else{
				touchLanguage = true;
				imgTextSetting.setImageDrawable(getResources().getDrawable(R.drawable.vi_setting_text));
				imgTextMode.setImageDrawable(getResources().getDrawable(R.drawable.vi_option_difficult));
				imgTextThemeSound.setImageDrawable(getResources().getDrawable(R.drawable.vi_option_theme_sound));
				imgTextSound.setImageDrawable(getResources().getDrawable(R.drawable.vi_option_sound));
				imgChoi.setImageDrawable(getResources().getDrawable(R.drawable.vi_selector_play));
				imgTextLang.setImageDrawable(getResources().getDrawable(R.drawable.vi_lang_text_option));
				imgLevel = findViewById(R.id.imgLevel);
				imgLevel.setImageDrawable(getResources().getDrawable(R.drawable.vi_mode_easy));
				imgLevel.setOnTouchListener(this);
				if (MenuActivity.obj.level == 2) {
					imgLevel.setImageResource(R.drawable.vi_mode_hard);
					touchLevel = false;
				}
				imgMusic = findViewById(R.id.imgMusic);
				imgMusic.setImageDrawable(getResources().getDrawable(R.drawable.vi_sound_on));
				imgMusic.setOnTouchListener(this);
				if (!MenuActivity.obj.music) {
					imgMusic.setImageResource(R.drawable.vi_sound_off);
					touchMusic = false;
				}

				imgSound = findViewById(R.id.imgSound);
				imgSound.setImageDrawable(getResources().getDrawable(R.drawable.vi_sound_on));
				imgSound.setOnTouchListener(this);
				if (!MenuActivity.obj.sound) {
					imgSound.setImageResource(R.drawable.vi_sound_off);
					touchSound = false;
				}

			}
		} catch (InvalidChecksumException e) {
			// If reading the preference fails, the stack trace is printed and every image that was
			// not yet set keeps its layout default.
			e.printStackTrace();
		}

	}
	/**
	 * The language is read again on each touch so the toggled images come from the set on screen.
	 * Each case plays a click and flips one setting: for example, touchLevel true shows the hard
	 * image, stores level 2 and leaves touchLevel false.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (preferenceManager.getIntValue("language", ActivitySelectLanguage.VIETNAM) == ActivitySelectLanguage.ENGLISH) {
				switch(v.getId()){
					case R.id.imgLevel:
						imgLevel.playSoundEffect(SoundEffectConstants.CLICK);
						if (touchLevel) {
							imgLevel.setImageResource(R.drawable.eng_mode_hard);
							MenuActivity.obj.level = 2;
						} else {
							imgLevel.setImageResource(R.drawable.eng_mode_easy);
							MenuActivity.obj.level = 1;
						}
						touchLevel = !touchLevel;
						break;
					case R.id.imgMusic:
						imgMusic.playSoundEffect(SoundEffectConstants.CLICK);
						if (touchMusic) {
							imgMusic.setImageResource(R.drawable.eng_sound_off);
							MenuActivity.obj.music = false;
						} else {
							imgMusic.setImageResource(R.drawable.eng_sound_on);
							MenuActivity.obj.music = true;
						}
						touchMusic = !touchMusic;
						break;
					case R.id.imgSound:
						imgSound.playSoundEffect(SoundEffectConstants.CLICK);
						if (touchSound) {
							imgSound.setImageResource(R.drawable.eng_sound_off);
							MenuActivity.obj.sound = false;
						} else {
							imgSound.setImageResource(R.drawable.eng_sound_on);
							MenuActivity.obj.sound = true;
						}
						touchSound = !touchSound;
						break;
				// Saves the opposite language and then reruns inItLanguage, which relabels the
				// screen and sets touchLanguage to match. If it is true (Vietnamese), ENGLISH is
				// saved and the flag ends false; otherwise VIETNAM is saved and the flag ends
				// true.
				case R.id.imgLanguage:
					imgLang.playSoundEffect(SoundEffectConstants.CLICK);
					if (touchLanguage) {
						imgLang.setImageResource(R.drawable.eng_lang);
						preferenceManager.saveValue("language", ActivitySelectLanguage.ENGLISH);
						inItLanguage();
					} else {
						imgLang.setImageResource(R.drawable.vi_lang);
						preferenceManager.saveValue("language", ActivitySelectLanguage.VIETNAM);
						inItLanguage();
					}
					break;
					// Any other view that has this listener lands here; besides the four toggles,
					// only imgChoi is registered. The selected state marks the play image until
					// onRestart clears it.
					default: {
						imgChoi.playSoundEffect(SoundEffectConstants.CLICK);
						imgChoi.setSelected(true);
						Intent intent = new Intent(this, ActivitySelectPlayer.class);
						startActivity(intent);
					}
				}
			}else{
				// Does the same as the English branch but uses the vi_ images.
				switch(v.getId()){
					case R.id.imgLevel:
						imgLevel.playSoundEffect(SoundEffectConstants.CLICK);
						if (touchLevel) {
							imgLevel.setImageResource(R.drawable.vi_mode_hard);
							MenuActivity.obj.level = 2;
						} else {
							imgLevel.setImageResource(R.drawable.vi_mode_easy);
							MenuActivity.obj.level = 1;
						}
						touchLevel = !touchLevel;
						break;
					case R.id.imgMusic:
						imgMusic.playSoundEffect(SoundEffectConstants.CLICK);
						if (touchMusic) {
							imgMusic.setImageResource(R.drawable.vi_sound_off);
							MenuActivity.obj.music = false;
						} else {
							imgMusic.setImageResource(R.drawable.vi_sound_on);
							MenuActivity.obj.music = true;
						}
						touchMusic = !touchMusic;
						break;
					case R.id.imgSound:
						imgSound.playSoundEffect(SoundEffectConstants.CLICK);
						if (touchSound) {
							imgSound.setImageResource(R.drawable.vi_sound_off);
							MenuActivity.obj.sound = false;
						} else {
							imgSound.setImageResource(R.drawable.vi_sound_on);
							MenuActivity.obj.sound = true;
						}
						touchSound = !touchSound;
						break;
					case R.id.imgLanguage:
						imgLang.playSoundEffect(SoundEffectConstants.CLICK);
						if (touchLanguage) {
							imgLang.setImageResource(R.drawable.eng_lang);
							preferenceManager.saveValue("language", ActivitySelectLanguage.ENGLISH);
							inItLanguage();
						} else {
							imgLang.setImageResource(R.drawable.vi_lang);
							preferenceManager.saveValue("language", ActivitySelectLanguage.VIETNAM);
							inItLanguage();
						}
						break;
					default: {
						imgChoi.playSoundEffect(SoundEffectConstants.CLICK);
						imgChoi.setSelected(true);
						Intent intent = new Intent(this, ActivitySelectPlayer.class);
						startActivity(intent);
					}
				}
			}
		} catch (InvalidChecksumException e) {
			e.printStackTrace();
		}
		// Returning false leaves the event unconsumed, so each touch event that reaches the
		// listener runs the switch above.
		return false;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Saves the adapter's item id cast to int, not the position; onCreate passes this value
		// back to setSelection as a position.
		MenuActivity.obj.styleBoard = (int)id;
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

	
	@Override
	protected void onRestart() {
		// Clears the selected look the play image received before ActivitySelectPlayer started,
		// once the user comes back to this screen.
		imgChoi.setSelected(false);
		super.onRestart();
	}
 
	
}
