// 替身：渠道 SDK 的通知接口
package com.gleexiaomi.notifier;

public interface InitNotifier {
	void onSuccess();
	void onFailed(String message, String trace);
}
