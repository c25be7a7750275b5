// 替身：cocos2d-x 引擎的 GL 视图，本身不渲染
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	/**
	 * Sets up no touch handling either, unlike the cocos2d-x view, which passes touch input to the
	 * engine.
	 */
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}
}
