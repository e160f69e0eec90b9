/*
 * Drives two in-game overlay menus built on one shared panel item, bangKQ. One is a settings menu
 * with continue, back-to-menu, and music and sound toggles; the other is a result menu with the
 * outcome image, back-to-menu and replay. Both menus clear and refill the same panel, so only the
 * most recently built menu's buttons are on it. This class is the touch listener for both menus:
 * it routes each press to closing the menu, replaying, returning to MenuActivity, or toggling
 * audio. Toggle states are written to MenuActivity.obj and applied to the static sound objects and
 * pieces.
 */
package info.lantatix.cotuong.Board;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import info.lantatix.cotuong.ActivitySelectLanguage;
import info.lantatix.cotuong.ChinaChessActivity;
import info.lantatix.cotuong.Controler.AbsControler;
import info.lantatix.cotuong.MenuActivity;
import info.lantatix.cotuong.Piece.Piece;
import info.lantatix.cotuong.Resource.DataBoard;
import info.lantatix.cotuong.Resource.DataPiece;
import info.lantatix.cotuong.Resource.DataSound;
import info.lantatix.cotuong.Security.InvalidChecksumException;
import info.lantatix.cotuong.Security.MyPreferenceManager;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.animator.SlideMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class MenuDialog implements Scene.IOnAreaTouchListener
{

	private ChinaChessActivity context;
	/**
	 * Read when the settings menu is first built to pick each toggle's frame, so the setters must
	 * be called before the first showMenuSetting. After that, touches flip these flags.
	 */
	private boolean turnOnSound;
	private boolean turnOnMusic;
	private AbsControler controler;	
	public MenuScene myMenuSceneSetting;
	/**
	 * Each field points at the button from whichever menu built it most recently. Fields stay null
	 * until a menu creates them, which the null checks in onAreaTouched rely on.
	 */
	Sprite choiTiep;
	Sprite menu;
	AnimatedSprite music;	
	AnimatedSprite sound;
	SpriteMenuItem bangKQ;
	Sprite rePlay;	
	private Camera myCamera;
	private MyPreferenceManager preferenceManager;

	public MenuDialog(Camera camera,AbsControler _controler)
	{
		myCamera=camera;
		controler=_controler;
		context=controler.context;
		// A single panel item, created once and reused by both menus.
		bangKQ=new SpriteMenuItem(0,DataBoard.mBangKetQua);

	}
	public void setTurnOnSound(boolean turn)
	{
		turnOnSound=turn;
	}
	public void setTurnOnMusic(boolean turn)
	{
		turnOnMusic=turn;
	}
	private MenuScene createMenuSetting()
	{
		myMenuSceneSetting=new MenuScene(myCamera);
		myMenuSceneSetting.addMenuItem(bangKQ);	

		// Removes whatever an earlier build of either menu left on the shared panel before adding
		// this menu's buttons.
		bangKQ.detachChildren();
		// Positions are local to the panel.
		choiTiep=new Sprite(42,88,DataBoard.mBtnChoiTiep);
		bangKQ.attachChild(choiTiep);
		menu=new Sprite(42,164,DataBoard.mBtnMenu);
		bangKQ.attachChild(menu);		

		//nhac
		music=createSound(turnOnMusic, DataBoard.mMusicTextureRegion, 100, 275);
		bangKQ.attachChild(music);

		//am thanh
		sound=createSound(turnOnSound,DataBoard.mSoundTextureRegion,170,275);				
		bangKQ.attachChild(sound);			

		myMenuSceneSetting.setMenuAnimator(new SlideMenuAnimator(20));
		myMenuSceneSetting.buildAnimations();
		// With the background disabled, the game scene stays visible behind the panel.
		myMenuSceneSetting.setBackgroundEnabled(false);		
		myMenuSceneSetting.registerTouchArea(choiTiep);
		myMenuSceneSetting.registerTouchArea(menu);
		myMenuSceneSetting.registerTouchArea(sound);
		myMenuSceneSetting.registerTouchArea(music);
		myMenuSceneSetting.setOnAreaTouchListener(this);

		return myMenuSceneSetting;		
	}
	public void showMenuSetting()
	{
		// The settings scene is built once and cached; later calls only re-show it.
		if(myMenuSceneSetting==null)
		{
			createMenuSetting();
		}
		// The animator is set and the animations rebuilt on every show, not only when the scene is
		// created.
		myMenuSceneSetting.setMenuAnimator(new SlideMenuAnimator(20));
		myMenuSceneSetting.buildAnimations();
		// The arguments are draw-modal false, update-modal true and touch-modal true, so the game
		// stops updating and receiving touches while settings are open.
		AbsControler.scene.setChildScene(myMenuSceneSetting, false, true, true);
	}
	private MenuScene createMenuResult(int mode)
	{
		// Unlike the settings menu, a new result scene is built on every call.
		MenuScene myMenuScene = new MenuScene(myCamera);
		myMenuScene.addMenuItem(bangKQ);

		bangKQ.detachChildren();
		Sprite kequa=new Sprite(0, 0, DataBoard.chooseMode(mode));
		// Centres the result image horizontally. Example: a 300-wide panel and a 200-wide image
		// give x = 50.
		float x=(bangKQ.getWidth()-kequa.getWidth())/2;
		kequa.setPosition(x, 0);
		bangKQ.attachChild(kequa);		

		Sprite line=new Sprite(55, 200, DataBoard.mLine);
		bangKQ.attachChild(line);

		menu=new Sprite(46, 225, DataBoard.mBtnMenu);
		bangKQ.attachChild(menu);

		//bo qua
		rePlay=new Sprite(46, 320, DataBoard.mBtnReplay);
		bangKQ.attachChild(rePlay);		

		myMenuScene.setMenuAnimator(new SlideMenuAnimator(20));
		myMenuScene.buildAnimations();
		myMenuScene.setBackgroundEnabled(false);		
		myMenuScene.registerTouchArea(rePlay);
		myMenuScene.registerTouchArea(menu);		
		myMenuScene.setOnAreaTouchListener(this);

		return myMenuScene;
	}
	public void showMenu(int mode){
		// Update-modal is false here, so the game scene keeps updating under the result menu.
		AbsControler.scene.setChildScene(createMenuResult(mode),false ,false, true);
	}
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// Only touch-down is handled. Buttons are tested in a fixed order, the first hit returns
		// true to consume the touch, and any other action falls through to false.
		if(pSceneTouchEvent.getAction()==TouchEvent.ACTION_DOWN)
		{
			//menu
			if(menu!=null && isTouch(menu,pTouchAreaLocalX,pTouchAreaLocalY))
			{				
				// The stored language decides whether the confirmation dialog uses Vietnamese or
				// English text.
				preferenceManager = new MyPreferenceManager(context,"cotuong","language",Context.MODE_WORLD_READABLE); 

				try {
					if(preferenceManager.getIntValue("language", ActivitySelectLanguage.VIETNAM)==ActivitySelectLanguage.VIETNAM)
					{
						// Android dialogs must be shown from the UI thread, so the builder is
						// posted there.
						context.runOnUiThread(new Runnable(){
							public void run()
							{
								new AlertDialog.Builder(context)
								.setIcon(android.R.drawable.ic_dialog_alert)			    	   
								.setTitle("Đến Menu")
								.setMessage("Ván cờ sẽ hủy nếu bạn quay trở lại Menu!")
								.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener(){			    		
									public void onClick(DialogInterface dialog, int which) {												
										// Confirming stops the music and opens MenuActivity with
										// FLAG_ACTIVITY_CLEAR_TOP, removing the game activity
										// above it.
										DataPiece.mMusic.stop();

										Intent intent = new Intent(context,MenuActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(intent);
									}
								})
								.setNegativeButton("Không", null)
								.show();

							}
						});

						return true;
					}
					else
					{
						context.runOnUiThread(new Runnable(){
							public void run()
							{
								new AlertDialog.Builder(context)
								.setIcon(android.R.drawable.ic_dialog_alert)			    	   
								.setTitle("Back to Menu")
								.setMessage("Game play will be cancel if you return to Menu!")
								.setPositiveButton("Yes", new DialogInterface.OnClickListener(){			    		
									public void onClick(DialogInterface dialog, int which) {												
										DataPiece.mMusic.stop();										

										Intent intent = new Intent(context,MenuActivity.class);
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										context.startActivity(intent);								
									}
								})
								.setNegativeButton("No", null)
								.show();

							}
						});
						return true;
					}
				} catch (InvalidChecksumException e) {					
					e.printStackTrace();
				}
				return true;
			}			
			//bo qua		
			else if( rePlay!=null && isTouch(rePlay, pTouchAreaLocalX, pTouchAreaLocalY))
			{				
				// Closes the menu, then removes and recreates the pieces for a new game before
				// loading an interstitial.
				AbsControler.scene.clearChildScene();									
				controler.removePiece();
				controler.reCreatePiece();
				context.loadInterstitial();

				return true;
			}			
			else if (choiTiep!=null && isTouch(choiTiep,pTouchAreaLocalX,pTouchAreaLocalY))
			{					
				// Closes the menu and returns to the current game.
				AbsControler.scene.clearChildScene();
				context.loadInterstitial();

				return true;
			}
			//Sound
			if(sound!=null && isTouch(sound,pTouchAreaLocalX,pTouchAreaLocalY))
			{
				turnOnSound=!turnOnSound;
				if(!turnOnSound)
				{
					// A one-frame, one-loop animation just displays a single tile: frame 1 is the
					// off image and frame 0 the on image, as in createSound.
					sound.animate(new long[]{1},new int[]{1},1);
					soundOff();
					// Stores the choice in MenuActivity.obj.
					MenuActivity.obj.sound=false;
				}
				else
				{
					sound.animate(new long[]{1},new int[]{0},1);
					soundOn();
					MenuActivity.obj.sound=true;
				}				
				return true;
			}
			//Music
			else if(music!=null && isTouch(music,pTouchAreaLocalX,pTouchAreaLocalY))
			{
				turnOnMusic=!turnOnMusic;
				if(!turnOnMusic)
				{
					music.animate(new long[]{1},new int[]{1},1);
					// Pausing rather than stopping lets the resume branch below continue the
					// track.
					DataPiece.mMusic.pause();										
					MenuActivity.obj.music=false;
				}
				else
				{
					music.animate(new long[]{1},new int[]{0},1);
					if(DataPiece.mMusic.isPlaying())
					{						
						DataPiece.mMusic.resume();
					}
					else
					{						
						DataPiece.mMusic.play();
					}
					MenuActivity.obj.music=true;

				}								
				return true;
			}
		}	
		return false;
	}
	private  boolean isTouch(BaseSprite p,float x,float y)
	{
		// Uses strict bounds, so a touch exactly on an edge misses.
		return (x > p.getX() && x < p.getX() + p.getWidth() && y > p.getY() && y < p.getY() + p.getHeight());
	}
	private AnimatedSprite createSound(boolean turnOn ,TiledTextureRegion textureRegion, float x,float y)
	{		
		// Shows tile 0 when turnOn is true and tile 1 when it is false, matching the toggle frames
		// used in onAreaTouched.
		AnimatedSprite sound=new AnimatedSprite(x,y,textureRegion);
		if(turnOn)
		sound.animate(new long[]{1},new int[]{0},1);
		else
			sound.animate(new long[]{1},new int[]{1},1);
		return sound;    		
	}

	/**
	 * Mutes every piece on both sides and sets the five effect sounds to volume 0 instead of
	 * stopping them. Music is handled separately by the music toggle.
	 */
	public static void soundOff()
	{
		for(Piece b : AbsControler.pieces1)
		{
			b.soundOff();
		}
		for(Piece b : AbsControler.pieces2)
		{
			b.soundOff();
		}
		DataSound.mFirst.setVolume(0);
		DataSound.mChieu.setVolume(0);
		DataSound.mWin.setVolume(0);
		DataSound.mDraw.setVolume(0);
		DataSound.mLose.setVolume(0);
	}
	public static void soundOn()
	{

		for(Piece b : AbsControler.pieces1)
		{
			b.soundOn();
		}
		for(Piece b : AbsControler.pieces2)
		{
			b.soundOn();
		}

		// Restores the same five effect sounds that soundOff sets to 0.
		DataSound.mFirst.setVolume(100);
		DataSound.mChieu.setVolume(100);
		DataSound.mWin.setVolume(100);
		DataSound.mDraw.setVolume(100);
		DataSound.mLose.setVolume(100);
	}
}
