// 替身：cocos2d-x 引擎的 Cocos2dxActivity，只有本项目调用的成员，不含真正的引擎
package org.cocos2dx.lib;

import android.app.Activity;
import android.view.ViewGroup;

public abstract class Cocos2dxActivity extends Activity {
	private boolean mCocosCreated = false;

	public abstract Cocos2dxGLSurfaceView onCreateView();

	// 引擎视图放在之前加入的启动视图下面
	protected void onCreateCocos() {
		((ViewGroup) findViewById(android.R.id.content)).addView(onCreateView(), 0);
		Cocos2dxHelper.init(this);
		mCocosCreated = true;
	}

	public boolean isCocosCreated() {
		return mCocosCreated;
	}

	public void runOnUiThreadSafe(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
