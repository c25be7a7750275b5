// 替身：渠道 SDK（登录与支付服务）的入口
package com.gleexiaomi;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

public class Sdk {
	private static final Sdk sInstance = new Sdk();

	public static Sdk getInstance() {
		return sInstance;
	}

	static void log(String text) {
		Log.d("GleeXiaomi", text);
	}

	public void init(Activity activity, String productCode, String productKey) {
		log("init " + productCode);
		if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
			Platform.getInstance().initNotifier.onFailed("初始化失败：缺少" + (TextUtils.isEmpty(productCode) ? "产品代码" : "产品密钥"), "");
		} else {
			Platform.getInstance().initNotifier.onSuccess();
		}
	}

	public void exit(Activity activity) {
		log("exit");
		Platform.getInstance().exitNotifier.onSuccess();
	}

	public void onCreate(Activity activity) { log("onCreate"); }
	public void onStart(Activity activity) { log("onStart"); }
	public void onRestart(Activity activity) { log("onRestart"); }
	public void onResume(Activity activity) { log("onResume"); }
	public void onPause(Activity activity) { log("onPause"); }
	public void onStop(Activity activity) { log("onStop"); }
	public void onDestroy(Activity activity) { log("onDestroy"); }
	public void onNewIntent(Intent intent) { log("onNewIntent " + intent.getData()); }
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { log("onActivityResult " + requestCode); }
}
