// 替身：OpenInstall 的安装数据回调
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppInstallAdapter {
	public abstract void onInstall(AppData appData);
}
