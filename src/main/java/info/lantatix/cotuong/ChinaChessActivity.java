/*
 * Runs one Chinese chess game on AndEngine. onLoadEngine fits a portrait camera to the display's
 * aspect ratio, onLoadResources loads the font and the board and piece textures, and onLoadScene
 * builds the scene, board, computer player and controller from the settings in MenuActivity.obj,
 * then forwards each tap to the controller. Background music is paused and resumed around
 * screen-off broadcasts and onStop/onStart, with turnMusic recording whether it was playing. Undo
 * prompts and interstitial ads go through Handlers created with the activity, so requests made
 * from the engine's update thread, where touches arrive, run as dialogs and ad calls on the
 * activity's thread.
 */
package info.lantatix.cotuong;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Display;
import android.view.KeyEvent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import info.lantatix.cotuong.Board.Board;
import info.lantatix.cotuong.Board.MenuDialog;
import info.lantatix.cotuong.Computer.Computer;
import info.lantatix.cotuong.Controler.Controler;
import info.lantatix.cotuong.Resource.DataBoard;
import info.lantatix.cotuong.Resource.DataPiece;
import info.lantatix.cotuong.Resource.DataSound;
import info.lantatix.cotuong.Rule.RuleChinaChess;
import info.lantatix.cotuong.Security.InvalidChecksumException;
import info.lantatix.cotuong.Security.MyPreferenceManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class ChinaChessActivity extends BaseGameActivity{
	/**
	 * These start as a 480x800 design size, and onLoadEngine widens one of them to match the
	 * display's ratio; because they are static, the adjusted values carry into later instances of
	 * this activity.
	 */
	private static float CAMERA_WIDTH = 480;
	private static float CAMERA_HEIGHT = 800;
	/**
	 * The undo allowance is shared across instances: showUndoConfirm checks it, each confirmed
	 * undo decrements it, and onDestroy resets it to 3 for the next game.
	 */
	private static int countUndo = 3;
	public int style = 1; 
	/**
	 * Set in onLoadScene from MenuActivity.obj; every per-game setting (mode, level, sound, music,
	 * board style, avatars) is read from here.
	 */
	public static ObjInit objBase;
	private Font mFont;
	private BitmapTextureAtlas mFontTexture;
	private Scene mainScene;
	Board board;
	/**
	 * True when the screen-off receiver or onStop paused music that was playing, so the matching
	 * screen-on or onStart resumes it only in that case.
	 */
	boolean turnMusic = false;
	Computer computer;
	Controler controler;
	/**
	 * These are the what codes for mUndoHandler; AD_LOAD and AD_SHOW reuse 0 and 1 but go to
	 * adHandler, so they never collide.
	 */
	private static final int UNDO_TOO_MANY = 0;
	private static final int UNDO_CONFIRM = 1;
	private final static int AD_LOAD = 0;
	private final static int AD_SHOW = 1;
	/**
	 * This is the same action string as Intent.ACTION_SCREEN_OFF; the receiver treats it as pause
	 * and any other received action as resume.
	 */
	public final static String Screenoff = "android.intent.action.SCREEN_OFF";
	TimerHandler splash;
	private InterstitialAd interstitialAd;
	private MyPreferenceManager preferenceManager;
	private BroadcastReceiver screenoff;
	
	@Override
	public Engine onLoadEngine() {		
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Your Tag");
		wl.acquire();
		wl.release();
		Display display = getWindowManager().getDefaultDisplay();
			// These are the scale factors from design size to display; the axis with the smaller
			// factor keeps its design size and the other is enlarged so the camera ratio matches
			// the screen. For a 720x1280 display, 1.5 and 1.6 give CAMERA_HEIGHT = 1280/1.5 ≈
			// 853.3 while the width stays 480; equal factors leave both unchanged.
			float scaleValue = display.getWidth()/CAMERA_WIDTH;
			float scaleValue2 = display.getHeight()/CAMERA_HEIGHT;

				if(scaleValue>scaleValue2){
					CAMERA_WIDTH = display.getWidth()/scaleValue2;
				}else if(scaleValue<scaleValue2){
					CAMERA_HEIGHT = display.getHeight()/scaleValue;
				}
		final Camera mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT,
			new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true);
		// Touch events run on the engine update thread, so the scene touch listener and the
		// controller calls it makes execute there, not on the UI thread.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.setNeedsMusic(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		mFontTexture = new BitmapTextureAtlas(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			mFont = new Font(mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 25, true, Color.BLACK);
		mEngine.getTextureManager().loadTexture(mFontTexture);
		mEngine.getFontManager().loadFont(mFont);
		// Board and piece textures must be loaded here, because onLoadScene reads the DataBoard
		// texture regions.
		DataBoard.loadResource(this, mEngine);
		DataPiece.loadResource(this, mEngine);
		
	}
	@Override
	public Scene onLoadScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		objBase=MenuActivity.obj;
		mainScene = new Scene();

		Sprite backgroud = new Sprite(0, 0, DataBoard.mBackGroudTextureRegion);
		mainScene.attachChild(backgroud);
		// Children draw in attach order, so the border lands above the background sprite.
		mainScene.attachChild(Board.initBoder(objBase.styleBoard,CAMERA_WIDTH,CAMERA_HEIGHT));

		board = new Board(DataBoard.chooseBoard(objBase.styleBoard), objBase.avatar_red, objBase.avatar_dark);

		computer = new Computer();
		controler = new Controler(board, objBase.isPlayVScomputer,computer, mEngine, mainScene, this);
		// share one rule instance between the controller and the computer
		RuleChinaChess ruleChinaChess = new RuleChinaChess();
		controler.setiRule(ruleChinaChess);
		computer.setiRule(ruleChinaChess);
		
		// Sounds load before setSoundAll passes them to the controller; music plays only when it
		// is enabled in the settings and actually loaded.
		DataSound.loadResource(this, mEngine);
		controler.setSoundAll();
		if(objBase.music && DataPiece.mMusic!=null) DataPiece.mMusic.play();
		if(objBase.sound)MenuDialog.soundOn();else MenuDialog.soundOff();
		
		// The search depth is static on Computer, so it applies to every Computer: level 1
		// searches 2 plies and any other level searches 4.
		if(objBase.level == 1){
			Computer.MAX_PLY = 2 ;
		}else{
			Computer.MAX_PLY = 4 ;
		}
		
		mainScene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			
			@Override
			public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
				// Only the initial press is handled; move and release events are still consumed by
				// returning true.
				if(pSceneTouchEvent.getAction()== TouchEvent.ACTION_DOWN){
					// snap the touch position to the nearest board intersection
					int col = (int) ((int)(pSceneTouchEvent.getX() - board.getX())/Board.dX + 0.5f);
					int row = (int) ((int)(pSceneTouchEvent.getY() - board.getY())/Board.dY + 0.5f);
					// Each press is offered to every controller handler in turn (piece, undo,
					// settings, menu end, info); the piece handler gets board coordinates and the
					// others get raw scene coordinates.
					controler.touchPiece(ruleChinaChess, col, row);
					controler.touchUndo(pSceneTouchEvent.getX(), pSceneTouchEvent.getY(), ChinaChessActivity.this);
					controler.touchSetting(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					controler.notifyMenuEnd();
					controler.showInfo(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
				}
				return true;
			}
		});
		 screenoff = new BroadcastReceiver() {

	            @Override
	            public void onReceive(Context context, Intent intent) {
	                // SCREEN_OFF pauses the music and records whether it had been playing; the
	                // only other action in the filter is SCREEN_ON, which resumes the music only
	                // in that case.
	                if (intent.getAction().equals(Screenoff)) {
	                	if(DataPiece.mMusic.isPlaying()){	                		
	                		DataPiece.mMusic.pause();
	                		turnMusic = true;
	                	}else turnMusic = false;
	                } else { 
	                	if(turnMusic)DataPiece.mMusic.resume();
	                	
	                }
	            }
	        };
	    IntentFilter offfilter = new IntentFilter(Screenoff);
	    offfilter.addAction("android.intent.action.SCREEN_ON");
	    // The receiver is registered each time a scene loads and unregistered in onDestroy.
	    registerReceiver(screenoff, offfilter);
		return mainScene;
	}

	@Override
	public void onLoadComplete() {
		
	}
	@Override 
	public boolean  onKeyDown(int keyCode, KeyEvent event){ 
		boolean retval = true; switch(keyCode)
		{
	        case KeyEvent.KEYCODE_BACK:
	        	// An open child scene is closed first, so back dismisses it before offering to
	        	// leave the game.
	        	if(mainScene.hasChildScene()){
	        		mainScene.clearChildScene();
	        	}else{
	        	  try {
					// English text appears only when the stored language is ENGLISH; any other
					// value, or a missing entry defaulting to VIETNAM, shows Vietnamese.
					if(preferenceManager.getIntValue("language", ActivitySelectLanguage.VIETNAM)==ActivitySelectLanguage.ENGLISH){
							new AlertDialog.Builder(ChinaChessActivity.this)
			                  .setIcon(android.R.drawable.ic_dialog_alert)
			                  .setTitle("Exit game!")
			                  .setMessage("Do you want to exit?")
			                  .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			                      @Override
			                      public void onClick(DialogInterface dialog, int which) {
			                    	Intent i = new Intent(ChinaChessActivity.this, ActivitySelectPlayer.class);
			                		// CLEAR_TOP returns to an existing player-selection activity
			                		// in the task and drops the activities above it, instead of
			                		// stacking another copy.
			                		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			                		startActivity(i);
			                    	finish();
			                      }
			                    })
			                    .setNegativeButton("No", null).show();
							  
							}else{
								new AlertDialog.Builder(ChinaChessActivity.this)
					              .setIcon(android.R.drawable.ic_dialog_alert)
					              .setTitle("Thoát trò chơi")
					              .setMessage("Bạn muốn thoát trò chơi ?")
					              .setPositiveButton("Đúng", new DialogInterface.OnClickListener() {
					                  @Override
					                  public void onClick(DialogInterface dialog, int which) {
					                	Intent i = new Intent(ChinaChessActivity.this, ActivitySelectPlayer.class);
					            		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					            		startActivity(i);
					                	finish();
					                  }
					                })
					                .setNegativeButton("Không", null).show();
							}
							
		            
		           
		          } catch (InvalidChecksumException e) {
									// When the language checksum fails, no dialog is shown, yet
									// the back key is still reported as handled.
									e.printStackTrace();
								}
		        
	        	}
	          break;
	        case KeyEvent.KEYCODE_MENU:
						controler.showMenu();
						break;
					default:
		          retval = super.onKeyDown(keyCode, event);
		      }
		      return retval;
		  }	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);		
		// This is created before any key or undo dialog needs the language setting.
		preferenceManager = new MyPreferenceManager(this, "cotuong", "language", Context.MODE_WORLD_READABLE);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		// Create ad request.
		adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);
		// The request built above is kept in adRequest so that AD_LOAD can load another ad with it
		// later.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
			@Override
			public void onAdClosed() {
				
			}
		});
	}
	
	
	/**
	 * A Handler built without a Looper binds to the thread constructing the activity, so
	 * loadInterstitial and showInterstitial may be called from any thread and the ad calls still
	 * happen on that thread.
	 */
	private Handler adHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AD_LOAD:
				interstitialAd.loadAd(adRequest);
				break;
			case AD_SHOW:
				displayInterstitialAd();
				break;
			}
		};
	};
	private AdRequest adRequest;
	/**
	 * This shows the interstitial only if one has finished loading; otherwise it does nothing.
	 */
	private void displayInterstitialAd() {
	    if (interstitialAd.isLoaded()) {
	        interstitialAd.show();
	    }
	}
	
	@Override
	protected void onStop() {
		// This mirrors the screen-off receiver: it pauses music that is playing and records it, so
		// onStart resumes only music that this activity paused.
		if(DataPiece.mMusic.isPlaying()){
    		DataPiece.mMusic.pause();
    		turnMusic = true;
    	}else turnMusic = false;
		super.onStop();
	}
	@Override
	protected void onStart() {
		if(turnMusic)DataPiece.mMusic.resume();
		super.onStart();
	}
	@Override
	protected void onPause() {
			super.onPause();
	}
	@Override
	protected void onResume() {

		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// countUndo is static, so it must be reset here or the next game would inherit the
		// remaining allowance.
		countUndo = 3;
		// The receiver is null when onLoadScene never ran, in which case nothing was registered.
		if (screenoff != null) unregisterReceiver(screenoff);
		super.onDestroy();
		displayInterstitialAd();
	}
	@Override
	public void finish() {
		// Every exit through finish, including the exit dialog, first tries to show a loaded
		// interstitial.
		displayInterstitialAd();
		super.finish();
	}
	public void loadInterstitial() {
		adHandler.sendEmptyMessage(AD_LOAD);
	}
	
	public void showInterstitial() {
		adHandler.sendEmptyMessage(AD_SHOW);
	}
	
	/**
	 * Builds the undo dialogs on the activity's thread; msg.what picks the out-of-undos notice or
	 * the confirm prompt, and the language preference picks English or Vietnamese text.
	 */
	private Handler mUndoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {			
				if(preferenceManager.getIntValue("language", ActivitySelectLanguage.VIETNAM)==ActivitySelectLanguage.ENGLISH){
					switch (msg.what) {
					case UNDO_TOO_MANY:
						new AlertDialog.Builder(ChinaChessActivity.this)
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle("Confirm!")
								.setMessage("You have run out of time to return")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();
						break;
					case UNDO_CONFIRM:
						new AlertDialog.Builder(ChinaChessActivity.this)
								.setIcon(android.R.drawable.ic_dialog_alert)
								.setTitle("Confirm!")
								.setMessage(
										"You have " +countUndo + " time to return.\nDo you want to return?")
								.setPositiveButton("Yes",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
												// The decrement happens only on Yes, and then undo
												// runs; starting from 3, three confirmations bring
												// countUndo to 0, and the next request shows the
												// out-of-undos notice.
												--countUndo;
												controler.undo();
											}
										}).setNegativeButton("No", null).show();
						break;
					}
					}else{
						switch (msg.what) {
						case UNDO_TOO_MANY:
							new AlertDialog.Builder(ChinaChessActivity.this)
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setTitle("Xác nhận")
									.setMessage("Bạn đã dùng hết số lần đánh lại!")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
												}
											}).show();
							break;
						case UNDO_CONFIRM:
							new AlertDialog.Builder(ChinaChessActivity.this)
									.setIcon(android.R.drawable.ic_dialog_alert)
									.setTitle("Xác nhận")
									.setMessage(
											"Bạn còn " +countUndo + " lần đánh lại.\nBạn có muốn đánh lại không?")
									.setPositiveButton("ĐÚNG",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													dialog.dismiss();
													// This is the same decrement-then-undo step as in
													// the English branch.
													--countUndo;
													controler.undo();
												}
											}).setNegativeButton("KHÔNG", null).show();
							break;
						}
					}
			
		          } catch (InvalidChecksumException e) {
								// A failed language checksum shows no dialog, so neither the undo
								// nor the decrement happens.
								e.printStackTrace();
							}
		}
	};
	public void showUndoConfirm() {
		// With countUndo at 0 or below, the out-of-undos notice is sent instead of the prompt.
		if (countUndo > 0)
			mUndoHandler.sendEmptyMessage(UNDO_CONFIRM);
		else
			mUndoHandler.sendEmptyMessage(UNDO_TOO_MANY);
	}

}
