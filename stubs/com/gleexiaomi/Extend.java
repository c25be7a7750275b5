// 替身：渠道 SDK 的扩展配置；没有渠道配置文件，每项为空
package com.gleexiaomi;

public class Extend {
	private static final Extend sInstance = new Extend();

	public static Extend getInstance() {
		return sInstance;
	}

	public String getExtrasConfig(String key) {
		return null;
	}
}
