/*
 * Keeps a table from names to actions, filled by registerAction and read by callAction when the
 * game script calls in. Answers and events go back by evaluating script text through the engine.
 * Actions must be registered before the script calls them. An unknown name is logged and gets no
 * callback at all.
 */
package org.cocos2dx.lib;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/* 游戏脚本与 Java 之间的桥：脚本按名字调用 action，结果与事件经引擎交回脚本 */
public class GleeBridge {
	/**
	 * A plain HashMap with no locking. Registering the same name again replaces the earlier
	 * action.
	 */
	private static final HashMap<String, GleeBridgeAction> mActions = new HashMap<>();

	public static void registerAction(String name, GleeBridgeAction action) {
		mActions.put(name, action);
	}

	/* 向游戏脚本发送事件 */
	public static void emit(final String event, final String data) {
		Cocos2dxHelper.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the GL thread. JSON.toJSONString quotes and escapes both strings, so
				// data {"uid":"u2"} arrives as the single script literal "{\"uid\":\"u2\"}".
				Cocos2dxJavascriptJavaBridge.evalString("GleeBridge.onEvent(" + JSON.toJSONString(event) + "," + JSON.toJSONString(data) + ")");
			}
		});
	}

	/* 游戏脚本调用的入口：callId 标识这一次调用，结果按它交回 */
	public static void callAction(final int callId, String name, String data) {
		GleeBridgeAction action = mActions.get(name);
		if (action == null) {
			Log.e("GleeBridge", "未注册的action: " + name);
			return;
		}
		action.logic(data, new GleeBridgeCallback() {
			@Override
			public void callback(String result) {
				// Runs on whatever thread the action calls back from; unlike emit, it is not
				// posted to the GL thread. For example, callId 7 with {"code":0} evaluates
				// GleeBridge.onCallback(7,"{\"code\":0}").
				Cocos2dxJavascriptJavaBridge.evalString("GleeBridge.onCallback(" + callId + "," + JSON.toJSONString(result) + ")");
			}
		});
	}
}
