// 替身：渠道 SDK 的支付，回答未支付；answer 只由测试设置（"success"、"cancel"、"none" 不回答）
package com.gleexiaomi;

import android.app.Activity;

import com.gleexiaomi.entity.GameRoleInfo;
import com.gleexiaomi.entity.OrderInfo;
import com.gleexiaomi.notifier.PayNotifier;

public class Payment {
	private static final Payment sInstance = new Payment();

	public String answer = "failed";

	public static Payment getInstance() {
		return sInstance;
	}

	public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
		Sdk.log("pay " + orderInfo + " 角色:" + roleInfo + " 回答:" + answer);
		PayNotifier notifier = Platform.getInstance().payNotifier;
		String cpOrderId = orderInfo.getCpOrderID();
		if ("success".equals(answer)) {
			notifier.onSuccess(null, cpOrderId, orderInfo.getExtrasParams());
		} else if ("cancel".equals(answer)) {
			notifier.onCancel(cpOrderId);
		} else if (!"none".equals(answer)) {
			notifier.onFailed(cpOrderId, "-1", "未支付");
		}
	}
}
