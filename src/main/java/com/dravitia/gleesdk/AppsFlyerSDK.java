/*
 * Forwards attribution calls to the AppsFlyer library. It uses the APPSFLYER_DEV_KEY meta-data and
 * the Cocos2dx activity's application context. init sets the library up with no conversion
 * listener and starts it before events are logged.
 */
package com.dravitia.gleesdk;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.HashMap;

public class AppsFlyerSDK {
	public static void init() {
		Activity activity = Cocos2dxHelper.getActivity();
		AppsFlyerLib.getInstance().init(BridgeAPI.INSTANCE.getMetaValue("APPSFLYER_DEV_KEY"), null, activity.getApplicationContext());
		AppsFlyerLib.getInstance().start(activity.getApplicationContext());
	}

	/**
	 * For example, sku gem60, price 6, count 0 and currency null give {af_currency=null,
	 * af_price=6.0, af_content_id=gem60, af_quantity=0}.
	 */
	public static void logRequestPay(String sku, double price, int count, String currency) {
		HashMap<String, Object> values = new HashMap<>();
		values.put("af_content_id", sku);
		values.put("af_price", price);
		values.put("af_quantity", count);
		values.put("af_currency", currency);
		AppsFlyerLib.getInstance().logEvent(Cocos2dxHelper.getActivity().getApplicationContext(), "request_pay", values);
	}

	public static void logOnResume(Activity activity) {
		AppsFlyerLib.getInstance().logSession(activity);
	}
}
