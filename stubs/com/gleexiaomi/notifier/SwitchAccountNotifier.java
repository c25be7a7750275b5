// 替身：渠道 SDK 的通知接口
package com.gleexiaomi.notifier;

import com.gleexiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
	void onCancel();
	void onSuccess(UserInfo userInfo);
	void onFailed(String code, String message);
}
