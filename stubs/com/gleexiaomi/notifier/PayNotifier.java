// 替身：渠道 SDK 的通知接口
package com.gleexiaomi.notifier;

public interface PayNotifier {
	void onSuccess(String sdkOrderId, String cpOrderId, String extraParams);
	void onFailed(String cpOrderId, String code, String message);
	void onCancel(String cpOrderId);
}
