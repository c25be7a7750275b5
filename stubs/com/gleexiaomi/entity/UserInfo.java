// 替身：渠道 SDK 的用户信息
package com.gleexiaomi.entity;

public class UserInfo {
	private final String mUID;
	private final String mToken;
	private final String mUserName;

	public UserInfo(String uid, String token, String userName) {
		mUID = uid;
		mToken = token;
		mUserName = userName;
	}

	public String getUID() { return mUID; }
	public String getToken() { return mToken; }
	public String getUserName() { return mUserName; }

	@Override
	public String toString() {
		return "UserInfo{uid=" + mUID + ", userName=" + mUserName + "}";
	}
}
