// 替身：7moor 客服组件；不开客服界面，只打印要打开的会话
package com.m7.imkfsdk;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class Main {
	public static void init(Activity activity) {
		Log.d("7moor", "init");
	}

	public static void start(String accessId, String name, String id, JSONObject customField) {
		Log.d("7moor", "start accessId=" + accessId + " name=" + name + " id=" + id + " customField=" + customField);
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d("7moor", "onRequestPermissionsResult " + requestCode);
	}
}
