/*
 * Stand-in for the Cocos2d-x engine's view, which is not served. No GL thread runs here, so
 * GLSurfaceView's own pause, resume and render-mode calls are not made: the render mode reports
 * RENDERMODE_WHEN_DIRTY (paused) between onPause and onResume, RENDERMODE_CONTINUOUSLY otherwise.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	private static Cocos2dxGLSurfaceView mGLSurfaceView;
	private boolean mPaused;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		mGLSurfaceView = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return mGLSurfaceView;
	}

	@Override
	public void onPause() {
		mPaused = true;
	}

	@Override
	public void onResume() {
		mPaused = false;
	}

	@Override
	public int getRenderMode() {
		return mPaused ? RENDERMODE_WHEN_DIRTY : RENDERMODE_CONTINUOUSLY;
	}
}
