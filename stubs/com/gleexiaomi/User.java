// 替身：渠道 SDK 的用户模块；登录即以游客身份登入
package com.gleexiaomi;

import android.app.Activity;

import com.gleexiaomi.entity.GameRoleInfo;
import com.gleexiaomi.entity.UserInfo;

import java.util.UUID;

public class User {
	private static final User sInstance = new User();

	public static User getInstance() {
		return sInstance;
	}

	public void login(Activity activity) {
		String uid = "guest-" + UUID.randomUUID().toString().substring(0, 8);
		Sdk.log("游客登录 " + uid);
		Platform.getInstance().loginNotifier.onSuccess(new UserInfo(uid, UUID.randomUUID().toString(), "游客"));
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
		Sdk.log("setGameRoleInfo " + roleInfo + " 新角色:" + isCreateRole);
	}
}
