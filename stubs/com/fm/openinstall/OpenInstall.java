// 替身：OpenInstall；唤醒数据取自 intent 的链接
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
	public static void init(Context context) {
		Log.d("OpenInstall", "init " + context.getPackageName());
	}

	public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
		Uri uri = intent == null ? null : intent.getData();
		if (uri != null) {
			adapter.onWakeUp(new AppData(uri.getQueryParameter("channelCode"), uri.toString()));
		}
	}

	/**
	 * Calls back at once with empty channel and data, unlike OpenInstall, which fetches install
	 * parameters from its server.
	 */
	public static void getInstall(AppInstallAdapter adapter) {
		adapter.onInstall(new AppData(null, null));
	}
}
