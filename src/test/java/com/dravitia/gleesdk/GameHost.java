package com.dravitia.gleesdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dravitia.logserver.LogServer;

import org.cocos2dx.lib.GleeBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.net.URL;
import java.time.Duration;

/**
 * 启动：Robolectric 作为 Android 宿主启动 GleeActivity，日志服务器替身同时运行。
 * -Daction=名字 -Ddata=JSON 时，像游戏脚本那样经 GleeBridge 调用这个 action。
 */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	@Test
	public void start() throws Exception {
		String logUrl = RuntimeEnvironment.getApplication().getPackageManager()
				.getApplicationInfo("com.dravitia.sdk", PackageManager.GET_META_DATA).metaData.getString("GLEE_LOG_URL");
		LogServer.start(new URL(logUrl).getPort());
		// 像用户已允许的设备：权限已授予，悬浮窗已允许（-DnoOverlay=true 时不允许）
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowSettings.setCanDrawOverlays(!Boolean.getBoolean("noOverlay"));
		Robolectric.buildActivity(GleeActivity.class).setup();
		String action = System.getProperty("action");
		if (action != null) {
			GleeBridge.callAction(1, action, System.getProperty("data", "{}"));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Thread.sleep(1000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null) {
			System.out.println("[对话框] " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
	}
}
