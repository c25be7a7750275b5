// 替身：OpenInstall 的安装/唤醒数据
package com.fm.openinstall.model;

public class AppData {
	private final String mChannel;
	private final String mData;

	public AppData(String channel, String data) {
		mChannel = channel;
		mData = data;
	}

	@Override
	public String toString() {
		return "AppData{channel=" + mChannel + ", data=" + mData + "}";
	}
}
