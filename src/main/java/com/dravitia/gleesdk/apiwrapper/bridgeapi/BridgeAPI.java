/*
 * An enum with one constant serves as the singleton. Its method reads one application meta-data
 * entry through the Cocos2dx activity.
 */
package com.dravitia.gleesdk.apiwrapper.bridgeapi;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

public enum BridgeAPI {
	INSTANCE;

	/* 读取 AndroidManifest 中的 meta-data，数字也以字符串返回；没有时返回 null */
	public String getMetaValue(String name) {
		try {
			Activity activity = Cocos2dxHelper.getActivity();
			// GET_META_DATA is needed, or metaData comes back null. This lookup of the app's own
			// package is what declares NameNotFoundException.
			Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
			Object value = metaData == null ? null : metaData.get(name);
			// String.valueOf turns a number such as 20841693 into "20841693".
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("BridgeAPI", "读取meta-data失败: " + name, e);
			return null;
		}
	}
}
