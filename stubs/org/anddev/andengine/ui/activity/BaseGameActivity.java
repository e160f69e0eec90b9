// Stand-in for AndEngine's BaseGameActivity: loads engine, resources and scene, shows a plain view.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Shows a plain View that draws nothing and only forwards touches, where AndEngine renders the
 * scene through an OpenGL surface.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		setRequestedOrientation(mEngine.getEngineOptions().getScreenOrientation() == EngineOptions.ScreenOrientation.PORTRAIT
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		onLoadResources();
		mEngine.setScene(onLoadScene());
		onLoadComplete();
		// The render surface draws nothing; it only hands its touches to the engine in camera units.
		View surface = new View(this);
		surface.setOnTouchListener((v, e) -> {
			Camera camera = mEngine.getCamera();
			mEngine.onTouch(new TouchEvent(e.getActionMasked(), e.getX() * camera.getWidth() / v.getWidth(),
					e.getY() * camera.getHeight() / v.getHeight()));
			return true;
		});
		setContentView(surface);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}
}
