// 替身：AppsFlyer 的 Android 库（归因）；不上报，只打印每个事件
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
	private static final AppsFlyerLib sInstance = new AppsFlyerLib();

	public static AppsFlyerLib getInstance() {
		return sInstance;
	}

	/**
	 * This class ignores the conversion listener and context and only logs. The AppsFlyer library
	 * registers the listener to deliver conversion data.
	 */
	public AppsFlyerLib init(String devKey, Object conversionListener, Context context) {
		Log.d("AppsFlyer", "init devKey=" + devKey);
		return this;
	}

	public void start(Context context) {
		Log.d("AppsFlyer", "start");
	}

	public void logSession(Context context) {
		Log.d("AppsFlyer", "logSession");
	}

	public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.d("AppsFlyer", "logEvent " + eventName + " " + eventValues);
	}
}
