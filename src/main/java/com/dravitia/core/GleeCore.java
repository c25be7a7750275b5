/*
 * Holds one shared instance with the Activity passed to init, and answers permission and device-id
 * queries from that Activity. init must run before checkSelfPermission or either id getter,
 * because they read mActivity through getInstance(). The device ids feed every LogHelper record.
 * The lifecycle hooks have empty bodies.
 */
package com.dravitia.core;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dravitia.gleesdk.GleeActivity;

import java.util.UUID;

public class GleeCore {
	private static GleeCore mInstance;

	private Activity mActivity;

	/**
	 * Synchronized, so threads calling at the same moment get one instance. The instance is
	 * created on first use and has no Activity until init.
	 */
	public static synchronized GleeCore getInstance() {
		if (mInstance == null) {
			mInstance = new GleeCore();
		}
		return mInstance;
	}

	public void init(Activity activity) {
		mActivity = activity;
	}

	/* 权限都已授予时返回 false；否则申请权限并返回 true，激活在权限结果之后上报 */
	public boolean checkSelfPermission() {
		if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		// Requests both permissions even when only one is missing.
		// GleeActivity.PERMISSION_INIT_REQUEST_CODE lets the activity match the permission result
		// to this request.
		ActivityCompat.requestPermissions(mActivity, new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, GleeActivity.PERMISSION_INIT_REQUEST_CODE);
		return true;
	}

	public static String getDeviceId() {
		// Returns the device's ANDROID_ID, read through the stored activity's content resolver.
		return Settings.Secure.getString(getInstance().mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/* 本游戏在本设备上的固定ID */
	public static String getGameDeviceId() {
		// A name-based UUID of the package name, a colon and ANDROID_ID, so the same app on the
		// same device gets the same value on every run. For example, "com.dravitia.sdk:abc" always
		// hashes to one UUID. getBytes uses the platform default charset.
		return UUID.nameUUIDFromBytes((getInstance().mActivity.getPackageName() + ":" + getDeviceId()).getBytes()).toString();
	}

	public void onStart() {}

	public void onResume() {}

	public void onPause() {}

	public void onStop() {}

	public void onDestroy() {}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
