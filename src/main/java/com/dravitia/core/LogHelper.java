/*
 * Posts JSON records to the GLEE_LOG_URL meta-data URL for guide steps, activation and a
 * once-a-minute online heartbeat. commit stamps each record on the calling thread with the event
 * name, Unix seconds and both GleeCore device ids. It then hands the POST to one background
 * thread, so sends run one at a time in call order. The heartbeat runs on the main looper.
 * startOnlineLoop and stopOnlineLoop share mOnlineHandler, and a null handler means the loop is
 * stopped.
 */
package com.dravitia.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/* 上报引导步骤、激活与在线心跳到日志服务器（AndroidManifest 的 GLEE_LOG_URL） */
public class LogHelper {
	private static final String TAG = "LogHelper";
	/**
	 * One minute in milliseconds, the delay between heartbeats.
	 */
	private static final long ONLINE_INTERVAL = 60 * 1000;

	/**
	 * A single worker thread, so POSTs never overlap and go out in the order commit queued them.
	 */
	private static final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private static Handler mOnlineHandler;
	/**
	 * Sends one online record, then reposts itself. A loop started at time 0 therefore sends at 0
	 * s, 60 s, 120 s and so on.
	 */
	private static final Runnable mOnlineRunnable = new Runnable() {
		@Override
		public void run() {
			commit("online", new JSONObject());
			mOnlineHandler.postDelayed(this, ONLINE_INTERVAL);
		}
	};

	public static void commitGuide(int step, String text) {
		JSONObject values = new JSONObject();
		values.put("step", step);
		values.put("text", text);
		commit("guide", values);
	}

	public static void commitActive() {
		commit("active", new JSONObject());
	}

	/* 在线心跳只跑一个，无论启动几次 */
	public static void startOnlineLoop() {
		// A start while the loop is running does nothing, so only one heartbeat chain exists.
		// After stopOnlineLoop clears the handler, the next start begins a new chain.
		if (mOnlineHandler == null) {
			mOnlineHandler = new Handler(Looper.getMainLooper());
			mOnlineHandler.post(mOnlineRunnable);
		}
	}

	public static void stopOnlineLoop() {
		if (mOnlineHandler != null) {
			// Removing the pending delayed run ends the chain.
			mOnlineHandler.removeCallbacks(mOnlineRunnable);
			mOnlineHandler = null;
		}
	}

	private static void commit(String event, JSONObject values) {
		// values is changed in place, and these four keys overwrite any the caller set with the
		// same names.
		values.put("event", event);
		// Whole seconds. For example, 1700000000123 ms becomes 1700000000.
		values.put("time", System.currentTimeMillis() / 1000);
		values.put("deviceId", GleeCore.getDeviceId());
		values.put("gameDeviceId", GleeCore.getGameDeviceId());
		// Read on the calling thread. If the meta-data is absent, url is null and new URL throws
		// inside the task, where the catch only logs it.
		final String url = BridgeAPI.INSTANCE.getMetaValue("GLEE_LOG_URL");
		final String record = values.toJSONString();
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json");
					OutputStream out = connection.getOutputStream();
					out.write(record.getBytes(StandardCharsets.UTF_8));
					out.close();
					// Logs the response code and the record. Tests count lines starting with "200
					// " as accepted records.
					Log.d(TAG, connection.getResponseCode() + " " + record);
					connection.disconnect();
				} catch (Exception e) {
					// The record is only logged, not retried.
					Log.e(TAG, "上报失败 " + record + ": " + e);
				}
			}
		});
	}
}
