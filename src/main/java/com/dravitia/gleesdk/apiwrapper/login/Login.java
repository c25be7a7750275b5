/*
 * Registers the Login action on the script bridge and passes logged-in users to the game as a
 * login event.
 */
package com.dravitia.gleesdk.apiwrapper.login;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.gleesdk.GleeActivity;

import org.cocos2dx.lib.GleeBridge;
import org.cocos2dx.lib.GleeBridgeAction;
import org.cocos2dx.lib.GleeBridgeCallback;

public class Login {
	public static void init() {
		// The action ignores its data and never calls the callback. The result reaches the game
		// later through login(). GleeActivity.instance must exist when the script calls this
		// action.
		GleeBridge.registerAction("Login", new GleeBridgeAction() {
			@Override
			public void logic(String data, GleeBridgeCallback callback) {
				GleeActivity.instance.runOnUiThreadSafe(new Runnable() {
					@Override
					public void run() {
						GleeActivity.instance.doQuickLogin();
					}
				});
			}
		});
	}

	/* 把登录的用户交给游戏 */
	public static void login(String platform, String uid, String token, String userName, String extra1, String extra2) {
		JSONObject json = new JSONObject();
		json.put("platform", platform);
		json.put("uid", uid);
		json.put("token", token);
		json.put("userName", userName);
		json.put("extra1", extra1);
		json.put("extra2", extra2);
		// Emits the event "login" with the JSON text as its data. fastjson omits keys whose value
		// is null by default.
		GleeBridge.emit("login", json.toJSONString());
	}
}
