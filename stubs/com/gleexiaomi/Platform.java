// 替身：渠道 SDK 的通知登记处；showExitDialog 表示渠道是否自带退出框
package com.gleexiaomi;

import com.gleexiaomi.notifier.ExitNotifier;
import com.gleexiaomi.notifier.InitNotifier;
import com.gleexiaomi.notifier.LoginNotifier;
import com.gleexiaomi.notifier.LogoutNotifier;
import com.gleexiaomi.notifier.PayNotifier;
import com.gleexiaomi.notifier.SwitchAccountNotifier;

public class Platform {
	private static final Platform sInstance = new Platform();

	public InitNotifier initNotifier;
	public LoginNotifier loginNotifier;
	public LogoutNotifier logoutNotifier;
	public SwitchAccountNotifier switchAccountNotifier;
	public PayNotifier payNotifier;
	public ExitNotifier exitNotifier;
	public boolean showExitDialog = false;

	public static Platform getInstance() {
		return sInstance;
	}

	public void setInitNotifier(InitNotifier notifier) { initNotifier = notifier; }
	public void setLoginNotifier(LoginNotifier notifier) { loginNotifier = notifier; }
	public void setLogoutNotifier(LogoutNotifier notifier) { logoutNotifier = notifier; }
	public void setSwitchAccountNotifier(SwitchAccountNotifier notifier) { switchAccountNotifier = notifier; }
	public void setPayNotifier(PayNotifier notifier) { payNotifier = notifier; }
	public void setExitNotifier(ExitNotifier notifier) { exitNotifier = notifier; }

	public boolean isShowExitDialog() {
		return showExitDialog;
	}
}
