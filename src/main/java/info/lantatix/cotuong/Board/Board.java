/*
 * Shows the game board centred on the camera and sets the static grid spacing dX/dY from its
 * texture size. createBoard then lays out the screen around it: two player panels with avatars, a
 * thinking indicator, an undo button, a settings button and a move-trace marker. Later calls
 * reposition or show these sprites, or put up short-lived overlays (score, check, end of game)
 * that timers remove. The constructor must run before createBoard, and createBoard before any
 * other method, because they all use sprites created there and the shared AbsControler.scene.
 */
package info.lantatix.cotuong.Board;

import info.lantatix.cotuong.ActivitySelectAvatar;
import info.lantatix.cotuong.Controler.AbsControler;
import info.lantatix.cotuong.Piece.Piece;
import info.lantatix.cotuong.Resource.DataBoard;
import info.lantatix.cotuong.Resource.DataSound;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Board extends Sprite
{

	/**
	 * Centred position for the check banner, computed once in createBoard and reused by
	 * notifyChieu and notifyChieuHet.
	 */
	private float xchieu, ychieu;
	/**
	 * Grid cell size, recomputed by every constructor from the texture size. Example: a 480-wide
	 * board gives dX = 480/8 = 60.
	 */
	public static float dX = 0;
	public static float dY = 0;
	/**
	 * These count cell intervals: col*dX with col from 0 to COL spans the board from its left edge
	 * to its right edge, and rows likewise.
	 */
	public static final int COL = 8;
	public static final int ROW = 9;
	public static final int NUM_PIECE = 16;
	public Sprite chieu;
	public Sprite bangGo;
	public Sprite bangGoDark;
	public Sprite avatarRed;
	public Sprite avatarDark;
	public Sprite setting;
	public Sprite undo;
	private boolean isVisibleUndo;
	/**
	 * Reports the flag that visibleUndo sets when it attaches or detaches the undo button.
	 */
	public boolean isUndo()
	{
		return isVisibleUndo;
	}
	public int style;// Style
	AnimatedSprite volume;
	private int avatar1, avatar2;	

	private AnimatedSprite thinking;	

	private Piece tracePiece;

	/**
	 * Only sizes the board here; nothing is placed or attached until createBoard runs.
	 */
	public Board(TextureRegion _mBoardTextureRegion, int avatar1,int avatar2)
	{
		super(0, 0, _mBoardTextureRegion);
		dX = getWidth() / COL;
		dY = getHeight() / ROW;		
		this.avatar1=avatar1;
		this.avatar2=avatar2;
	}
	public void createBoard(float cameraWidth, float cameraHeight)
	{
		float boardX = (cameraWidth - getWidth()) / 2;
		float boardY = (cameraHeight - getHeight()) / 2;
		setPosition(boardX, boardY);
		// ban co
		AbsControler.scene.attachChild(Board.this);
		
		// This sprite is used only to measure the banner; it is not attached here, and notifyChieu
		// creates its own copies.
		chieu = new Sprite(0, 0, DataBoard.mChieuTextureRegion);
		xchieu = (cameraWidth - chieu.getWidth()) / 2;
		ychieu = (cameraHeight - chieu.getHeight()) / 2;

		// bangGo
		bangGo = new Sprite(0, 0, DataBoard.mBangTextureRegion);
		float xBangGo = (cameraWidth - bangGo.getWidth()) / 2;
		float yBangGo = cameraHeight - bangGo.getHeight();
		// The red panel is placed at the top (y 0), while yBangGo puts the dark panel flush with
		// the bottom edge.
		bangGo.setPosition(xBangGo, 0);
		AbsControler.scene.attachChild(bangGo);
		
		//BangGoDark
		bangGoDark=new Sprite(xBangGo,yBangGo,DataBoard.mBangTextureRegion);
		AbsControler.scene.attachChild(bangGoDark);

		//Avatar
		avatarRed = new Sprite(0, 0, DataBoard.chooseAvatar(avatar1));
		avatarDark= new Sprite(0, 0, DataBoard.chooseAvatar(avatar2));
		// The avatars are children of their panels, so these offsets centre them in panel-local
		// coordinates.
		float xAvatar = (bangGo.getWidth() - avatarRed.getWidth()) / 2;
		float yAvatar = (bangGo.getHeight() - avatarRed.getHeight()) / 2;
		avatarRed.setPosition(xAvatar, yAvatar);
		bangGo.attachChild(avatarRed);
		
		float xAvatar1 = (bangGo.getWidth() - avatarDark.getWidth()) / 2;
		float yAvatar1 = (bangGo.getHeight() - avatarDark.getHeight()) / 2;
		avatarDark.setPosition(xAvatar1, yAvatar1);
		bangGoDark.attachChild(avatarDark);
		// thinking
		thinking = new AnimatedSprite(0, 0, DataBoard.mThinkTextureRegion);
		AbsControler.scene.attachChild(thinking);
		thinking.setVisible(false);

		//undo

		undo =new Sprite(0, 0, DataBoard.mUndoTextureRegion);
		// The undo button sits at the left edge, one third of the way down the dark panel.
		float yUndo=bangGoDark.getY()+bangGoDark.getHeight()/3;
		undo.setPosition(0, yUndo);		
		// The pressed-state image stays attached at the same spot, and the undo sprite starts
		// hidden.
		Sprite undopress=new Sprite(0,undo.getY(),DataBoard.mUndoPressTextureRegion);
		AbsControler.scene.attachChild(undopress);
		visibleUndo(false);

		//setting
		setting =new Sprite(0,0,DataBoard.mSettingTextureRegion);
		// The settings button sits at the top right, with a 5-unit right margin and 10 units from
		// the top.
		float xSound=cameraWidth-setting.getWidth()-5;
		float ySound=10;
		setting.setPosition(xSound, ySound);
		AbsControler.scene.registerTouchArea(setting);
		AbsControler.scene.attachChild(setting);				
		createTracePiece();
	}

	/**
	 * Returns a border centred on the camera without attaching it; the caller must attach it.
	 */
	public static Sprite initBoder(int style, float CAMERA_WIDTH, float CAMERA_HEIGHT)
	{
		Sprite vien = new Sprite(0, 0, DataBoard.chooseBorder(style));
		float xVien = (CAMERA_WIDTH - vien.getWidth()) / 2;
		float yVien = (CAMERA_HEIGHT - vien.getHeight()) / 2;
		vien.setPosition(xVien, yVien);
		return vien;
	}
	/**
	 * Uses strict comparisons, so a point exactly on an edge does not count. x and y must be in
	 * the same space as the sprite's position.
	 */
	public boolean isTouchSprite(Sprite sp,float x, float y)
	{
		return (x > sp.getX() && x < sp.getX() + sp.getWidth() && y > sp.getY() && y < sp.getY() + sp.getHeight());
	}
	public void createTracePiece()
	{
		// The marker is a child of the board, so the positions set in setVisibleTrace are
		// board-local.
		tracePiece = new Piece(0, 0, 0,true,0,DataBoard.mTracepieceTexture);
		tracePiece.setVisible(false);
		attachChild(tracePiece);
	}
	/**
	 * Showing attaches and registers the button immediately. Hiding is posted to the engine's
	 * update thread, so the detach happens there rather than on the caller's thread, and isUndo
	 * changes only once that runs.
	 */
	public void visibleUndo(boolean isVisible)
	{		
		if(isVisible)
		{		
			AbsControler.scene.attachChild(undo);
			isVisibleUndo=true;
			AbsControler.scene.registerTouchArea(undo);
		}
		else
		{
			AbsControler.engine.runOnUpdateThread(new Runnable() {				
				@Override
				public void run() {
					AbsControler.scene.detachChild(undo);
					isVisibleUndo=false;
					AbsControler.scene.unregisterTouchArea(undo);
				}
			});		    		
		}
	}	
	public void setVisibleTrace(int col,int row)
	{					
		// Centres the marker on a grid intersection. Example: dX 60, col 2 and width 50 give x =
		// 120 - 25 = 95.
		float x = col * dX - tracePiece.getWidth() / 2;
		float y = row * dY - tracePiece.getHeight() / 2;
		tracePiece.setPosition(x, y);
		tracePiece.setVisible(true);		
	}	
	public void thinkingStart(boolean isRed)
	{
		// Adds the panel position to the avatar's local position, so the indicator lands just to
		// the right of the avatar of the side that is thinking.
		if(isRed)
		{		
			thinking.setPosition(bangGo.getX()+avatarRed.getX()+avatarRed.getWidth(), bangGo.getY()+avatarRed.getY());
		}
		else		
		{					
			thinking.setPosition(bangGoDark.getX()+avatarDark.getX()+avatarDark.getWidth(), bangGoDark.getY()+avatarDark.getY());
		}
		thinking.setVisible(true);		
		// Cycles the animation frames every 800 ms.
		thinking.animate(800);		
	}
	public void thinkingStop()
	{
		thinking.stopAnimation();
		thinking.setVisible(false);
	}

	/**
	 * Builds a score popup containing a title, both avatars at 40% scale and "red - dark" text,
	 * and removes it after 1.5 s. The two language branches differ only in the title string.
	 */
	public void showInfo(int red,int dark)
	{
		final Sprite mes=new Sprite(0,0,DataBoard.mInfoTextureRegion);
		float x=(bangGoDark.getX()+bangGoDark.getWidth()/2)-mes.getWidth()/2;	
		// The popup is centred horizontally on the dark panel, with its bottom edge at the panel's
		// vertical middle.
		float y=(bangGoDark.getY()+bangGoDark.getHeight()/2)-mes.getHeight();			

		if(ActivitySelectAvatar.isVietname)
		{
			// Child positions are local to the popup, and scaling is anchored at each child's
			// top-left corner.
			Text text=new Text(85,10,DataBoard.mTimesNewFont,"Tỉ số");
			text.setScaleCenter(0, 0);
			text.setScale(0.5f);			
			mes.attachChild(text);			
			Sprite icon_Red=new Sprite(25, text.getY()+40, DataBoard.chooseAvatar(avatar1));
			icon_Red.setScaleCenter(0, 0);
			icon_Red.setScale(0.4f);
			mes.attachChild(icon_Red);

			Sprite icon_Dark=new Sprite(170, icon_Red.getY() , DataBoard.chooseAvatar(avatar2));
			icon_Dark.setScaleCenter(0, 0);
			icon_Dark.setScale(0.4f);
			mes.attachChild(icon_Dark);							

			Text tiso=new Text(85, icon_Red.getY()+2, DataBoard.mTimesNewFont,String.valueOf(red)+" - "+String.valueOf(dark));
			tiso.setScaleCenter(0, 0);
			tiso.setScale(0.6f);
			mes.attachChild(tiso);		
		}
		else
		{
			Text text=new Text(85,10,DataBoard.mTimesNewFont,"Score");
			text.setScaleCenter(0, 0);
			text.setScale(0.5f);			
			mes.attachChild(text);			
			Sprite icon_Red=new Sprite(25, text.getY()+40, DataBoard.chooseAvatar(avatar1));
			icon_Red.setScaleCenter(0, 0);
			icon_Red.setScale(0.4f);
			mes.attachChild(icon_Red);

			Sprite icon_Dark=new Sprite(170, icon_Red.getY() , DataBoard.chooseAvatar(avatar2));
			icon_Dark.setScaleCenter(0, 0);
			icon_Dark.setScale(0.4f);
			mes.attachChild(icon_Dark);		

			Text tiso=new Text(85, icon_Red.getY()+2, DataBoard.mTimesNewFont,String.valueOf(red)+" - "+String.valueOf(dark));
			tiso.setScaleCenter(0, 0);
			tiso.setScale(0.6f);
			mes.attachChild(tiso);			
		}
		mes.setPosition(x, y);
		AbsControler.scene.attachChild(mes);
		TimerHandler visible=new TimerHandler(1.5f,new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				AbsControler.scene.detachChild(mes);				
			}});
		AbsControler.scene.registerUpdateHandler(visible);
	}

	//thong báo chiếu
	public void notifyChieu(final boolean isRedLose)
	{
		final Sprite chieu = new Sprite(0, 0, DataBoard.mChieuTextureRegion);
		chieu.setPosition(xchieu, ychieu);

		if(isRedLose)
		{
			// When isRedLose is true, the banner is turned upside down so it reads from the other
			// side of the board.
			chieu.setRotation(180);
		}
		AbsControler.scene.attachChild(chieu);
		TimerHandler visible=new TimerHandler(1.0f,false,new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {				
				AbsControler.scene.detachChild(chieu);
			}
		});
		AbsControler.scene.registerUpdateHandler(visible);
	}
	//Thông báo kết thúc	
	public void notifyEnd(int mode,float CAMERA_WIDTH, float CAMERA_HEIGHT)
	{
		// Picks the end-of-game image by mode, centres it, plays the check sound and removes the
		// image after 5 s.
		final Sprite notifyE= new Sprite(0, 0, DataBoard.chooseMode(mode));

		float x = (CAMERA_WIDTH - notifyE.getWidth()) / 2;
		float y = (CAMERA_HEIGHT - notifyE.getHeight()) / 2;		
		notifyE.setPosition(x, y);
		AbsControler.scene.attachChild(notifyE);
		DataSound.mChieu.play();		
		TimerHandler visible=new TimerHandler(5f,false,new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				AbsControler.scene.detachChild(notifyE);
			}
		});
		AbsControler.scene.registerUpdateHandler(visible);

	}
	//thong bao chiếu hết
	public void notifyChieuHet()
	{
		// No timer is registered here, so this banner stays attached.
		Sprite chieuHet = new Sprite(xchieu, ychieu, DataBoard.mChieuHetTextureRegion);
		AbsControler.scene.attachChild(chieuHet);
	}
}
