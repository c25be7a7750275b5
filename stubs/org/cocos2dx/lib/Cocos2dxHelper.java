// 替身：cocos2d-x 引擎的 Cocos2dxHelper；没有 GL 线程，runOnGLThread 交给主线程
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
	private static Cocos2dxActivity sActivity;

	/**
	 * Only stores the activity, unlike the engine's fuller init.
	 */
	static void init(Cocos2dxActivity activity) {
		sActivity = activity;
	}

	public static Cocos2dxActivity getActivity() {
		return sActivity;
	}

	public static void runOnGLThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
