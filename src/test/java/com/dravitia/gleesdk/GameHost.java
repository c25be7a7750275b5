/*
 * Starts the local log server, marks both permissions and overlay drawing as allowed, and launches
 * GleeActivity. It then runs 3 s of main-looper time so posted work happens, and sleeps 1 s of
 * real time so background log POSTs can finish.
 */
package com.dravitia.gleesdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.dravitia.logserver.LogServer;

import org.cocos2dx.lib.GleeBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

/* 启动：Robolectric 作为宿主启动 GleeActivity；-Daction、-Ddata 像游戏脚本那样调用一个 action */
@RunWith(RobolectricTestRunner.class)
public class GameHost {
	@Test
	public void start() throws Exception {
		LogServer.start(18766); // GLEE_LOG_URL 的端口
		// 像用户已授予权限、允许悬浮窗的设备
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		ShadowSettings.setCanDrawOverlays(true);
		// setup runs create, start and resume, so launch-time work such as the permission check
		// and guide reporting happens here.
		Robolectric.buildActivity(GleeActivity.class).setup();
		if (System.getProperty("action") != null) {
			// callId 1 is arbitrary. data defaults to "{}" when no -Ddata is given.
			GleeBridge.callAction(1, System.getProperty("action"), System.getProperty("data", "{}"));
		}
		// Posted main-thread tasks run only when the looper is idled. Three seconds of looper time
		// covers delayed work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Real time for LogHelper's background thread to finish its POSTs.
		Thread.sleep(1000);
	}
}
