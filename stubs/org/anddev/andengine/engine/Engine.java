// Stand-in for AndEngine's Engine: ticks the scene on the main looper about every 16 ms.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long TICK_MS = 16;
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final List<Runnable> mRunnables = new ArrayList<>();
	private final List<TouchEvent> mTouchEvents = new ArrayList<>();
	/**
	 * Ticks are posted to the main looper, so update handlers, queued runnables and scene updates
	 * all run on the UI thread; AndEngine runs them on its own update thread instead.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = this::tick;
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return mEngineOptions;
	}

	public Camera getCamera() {
		return mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public SoundManager getSoundManager() {
		return mSoundManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public void setScene(Scene pScene) {
		mScene = pScene;
	}

	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	/** Callable from any thread; the runnable runs at the start of the next tick. */
	public void runOnUpdateThread(Runnable pRunnable) {
		synchronized (mRunnables) {
			mRunnables.add(pRunnable);
		}
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			schedule();
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public void onTouch(TouchEvent pTouchEvent) {
		if (mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			synchronized (mTouchEvents) {
				mTouchEvents.add(pTouchEvent);
			}
		} else if (mScene != null) {
			mScene.onSceneTouchEvent(pTouchEvent);
		}
	}

	private void schedule() {
		mHandler.removeCallbacks(mTick);
		mHandler.postDelayed(mTick, TICK_MS);
	}

	private void tick() {
		long now = SystemClock.uptimeMillis();
		onUpdate((now - mLastTick) / 1000f);
		mLastTick = now;
		if (mRunning) {
			schedule();
		}
	}

	private void onUpdate(float pSecondsElapsed) {
		for (Runnable runnable : drain(mRunnables)) {
			runnable.run();
		}
		for (TouchEvent touchEvent : drain(mTouchEvents)) {
			if (mScene != null) {
				mScene.onSceneTouchEvent(touchEvent);
			}
		}
		for (IUpdateHandler handler : new ArrayList<>(mUpdateHandlers)) {
			handler.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
	}

	private static <T> List<T> drain(List<T> pList) {
		synchronized (pList) {
			List<T> copy = new ArrayList<>(pList);
			pList.clear();
			return copy;
		}
	}
}
