// 替身：cocos2d-x 把脚本交给游戏执行的入口，只打印
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
	/**
	 * Only logs the script; the engine's bridge runs it.
	 */
	public static void evalString(String script) {
		Log.d("Cocos2dxJS", script);
	}
}
