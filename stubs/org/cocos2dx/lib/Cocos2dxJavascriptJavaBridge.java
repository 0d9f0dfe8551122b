/*
 * Stand-in for the Cocos2d-x engine's script bridge, which is not served. There is no JS engine
 * here: evalString logs each script it is given.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	public static void evalString(String value) {
		Log.d("Cocos2dxJavascriptJavaBridge", value);
	}
}
