// 替身：渠道 SDK 的通知接口
package com.gleexiaomi.notifier;

public interface ExitNotifier {
	void onSuccess();
	void onFailed(String code, String message);
}
