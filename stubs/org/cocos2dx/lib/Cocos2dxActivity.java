/*
 * Stand-in for the Cocos2d-x engine's activity, which is not served: it shows the view that
 * onCreateView() returns and passes onResume/onPause on to it. No engine and no GL thread run
 * here, so runOnGLThread runs the task on the app's main thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	public void setEnableVirtualButton(boolean value) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = onCreateView();
		setContentView(mGLSurfaceView);
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();

	@Override
	protected void onResume() {
		super.onResume();
		mGLSurfaceView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mGLSurfaceView.onPause();
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
