/*
 * Hosts the Cocos2d-x game as an Android activity and connects it to third-party login, payment,
 * install-attribution and customer-service libraries. onCreate does its full setup only for the
 * task root. It attaches an optional launching view, creates the Cocos view, initialises GleeCore,
 * registers the Platform notifiers and then starts the SDK with a product code and key read from
 * metadata. The game's bridge actions are registered only after the SDK reports init success.
 * Static callbacks from the hot-update loader reach the live activity through the static instance
 * field. Purchase state is shared by pay, the PayNotifier and onResume through mPayCallback and
 * payFlag, and most lifecycle callbacks are forwarded to GleeCore and the SDK singleton.
 */
package com.dravitia.gleesdk;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.dravitia.core.GleeCore;
import com.dravitia.core.LogHelper;
import com.dravitia.gleesdk.apiwrapper.bridgeapi.BridgeAPI;
import com.dravitia.gleesdk.apiwrapper.login.Login;
import com.dravitia.sdk.R;
import com.gleexiaomi.Extend;
import com.gleexiaomi.Payment;
import com.gleexiaomi.Platform;
import com.gleexiaomi.Sdk;
import com.gleexiaomi.User;
import com.gleexiaomi.entity.GameRoleInfo;
import com.gleexiaomi.entity.OrderInfo;
import com.gleexiaomi.entity.UserInfo;
import com.gleexiaomi.notifier.ExitNotifier;
import com.gleexiaomi.notifier.InitNotifier;
import com.gleexiaomi.notifier.LoginNotifier;
import com.gleexiaomi.notifier.LogoutNotifier;
import com.gleexiaomi.notifier.PayNotifier;
import com.gleexiaomi.notifier.SwitchAccountNotifier;
import com.m7.imkfsdk.Main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.GleeBridge;
import org.cocos2dx.lib.GleeBridgeAction;
import org.cocos2dx.lib.GleeBridgeCallback;

public class GleeActivity extends Cocos2dxActivity{
	/**
	 * Request code for the overlay-permission settings screen; onActivityResult matches it to
	 * retry doQuickLogin.
	 */
	public static final int OverLayRequestCode = 7777;

	/**
	 * Set in onCreate to the most recently created activity and read by the static loader
	 * callbacks; while it is null those callbacks do nothing.
	 */
	public static GleeActivity instance;

	/**
	 * Records guide step 2 and starts the online loop; it touches no instance state, so it does
	 * not depend on an activity existing.
	 */
	public static void onCheckUpdateCallback() {
		LogHelper.commitGuide(2,"热更新检查完成");
		
		LogHelper.startOnlineLoop();
	}

	/**
	 * Records guide step 3 once the new file list has downloaded.
	 */
	public static void onFileListDownloadCompleteCallback() {
		LogHelper.commitGuide(3, "新文件列表下载完成");
	}

	/**
	 * Records guide step 4, then posts onLoadingComplete to the UI thread so subclass overrides
	 * can touch views.
	 */
	public static void onLoadingCompleteCallback() {
		LogHelper.commitGuide(4, "热更新完成");

		if (instance != null) {
			instance.runOnUiThreadSafe(new Runnable() {
				@Override
				public void run() {
					instance.onLoadingComplete();
				}
			});
		}
	}

	/**
	 * Forwards loader progress, as current out of total, to the UI thread; the parameters are
	 * final so the Runnable can capture them.
	 */
	public static void onLoadingProgressCallback(final int current, final int total) {
		if (instance != null) {
			instance.runOnUiThreadSafe(new Runnable() {
				@Override
				public void run() {
					instance.onLoadingProgress(current, total);
				}
			});
		}
	}

	/**
	 * Optional splash view supplied by a subclass; onCreate adds it only if it is already set when
	 * the task-root branch runs.
	 */
	protected View mLaunchingView;
	protected void setLaunchingView(View view) {
		mLaunchingView = view;
	}

	/**
	 * Hook for subclasses, run on the UI thread when hot update completes; empty here.
	 */
	protected void onLoadingComplete() {}


	/**
	 * Fades the view out over 250 ms, then after the same delay hides it and drops the reference.
	 * The inner null check makes a second call harmless once the first has cleared the field.
	 */
	public void hideLaunchingView() {
		if (mLaunchingView != null) {
			mLaunchingView.animate().alpha(0.f).setDuration(250).start();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mLaunchingView != null) {
						mLaunchingView.setVisibility(View.GONE);
						mLaunchingView = null;
					}
				}
			}, 250);
		}
	}

	/**
	 * Hook for subclasses that receive loader progress on the UI thread; empty here.
	 */
	protected void onLoadingProgress(final int current, final int total) {}

	/**
	 * Reads the window style attributes through the framework's internal styleable table and asks
	 * ActivityInfo's hidden static method whether the window is translucent or floating. Any
	 * reflection failure is printed and reported as false.
	 */
	private boolean isTranslucentOrFloating(){
		boolean isTranslucentOrFloating = false;
		try {
			int [] styleableRes =(int[]) Class.forName("com.android.internal.R$styleable")
					.getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			isTranslucentOrFloating = (boolean)m.invoke(null, ta);
			ta.recycle();
			m.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTranslucentOrFloating;
	}

	/**
	 * On API 26 only, a translucent or floating activity skips the orientation request and just
	 * logs; on other versions, or with an opaque window, the request passes through.
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			Log.i("BUG", "avoid calling setRequestedOrientation when Oreo.");
		} else {
			super.setRequestedOrientation(requestedOrientation);
		}
	}

	/**
	 * Sets the orientation in the activity's private mActivityInfo to unspecified via reflection;
	 * returns false if the field cannot be read or written.
	 */
	private boolean fixOrientation(){
		boolean result = true;
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo activityInfo = (ActivityInfo)field.get(this);
			activityInfo.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			field.setAccessible(false);
		}catch (Exception e){
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Published first so loader callbacks arriving during startup find this activity.
		instance = this;

		// Runs before super.onCreate so the stored orientation is already cleared when the base
		// activity sets up.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()){
			boolean result = fixOrientation();
			Log.i("BUG", "onCreate fixOrientation when Oreo, result = " + result);
		}
		
		super.onCreate(savedInstanceState);

		
		
		// Main is initialised for every instance, even one that is not the task root, unlike the
		// rest of startup.
		Main.init(this);

		// A second instance opened on top of an existing task skips Cocos, GleeCore, SDK and
		// attribution setup.
		if (isTaskRoot()) {
			if (mLaunchingView != null) {
				addContentView(mLaunchingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}

			onCreateCocos();

			GleeCore core = GleeCore.getInstance();
			core.init(this);
			// When checkSelfPermission returns true, the active event is left to
			// onRequestPermissionsResult, which commits it for any result.
			if (!core.checkSelfPermission()) {
				LogHelper.commitActive();
			}

			// Sets the notifiers and starts SDK init; the game's bridge actions exist only after
			// the InitNotifier reports success.
			initQuickSDK();

			//init openinstall
			if(isMainProcess()){
				// Attribution runs only in the main process. Any exception from init or the
				// queries is logged and startup continues, and onNewIntent repeats the wake-up
				// query for later intents.
				try {
					OpenInstall.init(this);
					OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
					OpenInstall.getInstall(new AppInstallAdapter() {
						@Override
						public void onInstall(AppData appData) {
							Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
						}
					});
				}catch (Exception e){
					Log.e(this.getApplicationInfo().packageName,"初始化openinstall失败:",e);
				}
			}
			LogHelper.commitGuide(1, "启动激活");

			Log.d("DEVICE_ID", GleeCore.getDeviceId() + " " + GleeCore.getGameDeviceId());

			// The SDK receives onCreate after initQuickSDK has already set its notifiers and
			// started init.
			Sdk.getInstance().onCreate(this);
		}
	}

	/**
	 * Both permissions granted goes straight to onPermissionPass; otherwise, or on any exception,
	 * both are requested under PERMISSION_INIT_REQUEST_CODE.
	 */
	private void checkPermission() {
		try{
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				onPermissionPass();
			else
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_INIT_REQUEST_CODE);
		}catch (Exception e) {
			ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_INIT_REQUEST_CODE);
		}
	}

	/**
	 * Commits the active event, then starts SDK initialisation.
	 */
	private void onPermissionPass() {
		LogHelper.commitActive();

		initQuickSDK();
	}

	/*注册游戏调用的支付与角色上报*/
	private void init() {
		// Game-callable actions, registered from the SDK init success callback, so Pay and
		// SubmitRoleInfo are unavailable until init succeeds. Pay keeps the callback for the pay
		// notifier; SubmitRoleInfo never answers it.
		GleeBridge.registerAction("Pay", new GleeBridgeAction() {
			@Override
			public void logic(String data, GleeBridgeCallback callback) {
				pay(data, callback);
			}
		});

		GleeBridge.registerAction("SubmitRoleInfo", new GleeBridgeAction() {
			@Override
			public void logic(String data, GleeBridgeCallback callback) {
				submitRoleInfo(data);
			}
		});
	}

	/**
	 * Every Platform notifier is set first and Sdk init is called last, so init, login, logout,
	 * switch, payment and exit results all have handlers in place.
	 */
	private void initQuickSDK(){
		/*初始化通知，用于初始化后执行游戏内部自定义逻辑*/
		Platform.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				//初始化成功 执行登录等游戏自定义逻辑
				Log.d("Test", "quicksdk init success");
				init();
				//------Login------
				Login.init();
				
				AppsFlyerSDK.init();

				// Parses accessId, name, id and customField from the game's JSON and opens
				// customer service on the UI thread. Malformed JSON is printed and ignored, and
				// the callback is never answered.
				GleeBridge.registerAction("StartYunkefu",new GleeBridgeAction(){
					@Override
					public void logic(final String data, GleeBridgeCallback callback) {
						Cocos2dxHelper.getActivity().runOnUiThreadSafe(new Runnable() {
							@Override
							public void run() {
								try {
									JSONObject json = JSON.parseObject(data);
									Main.start(json.getString("accessId"),json.getString("name"),json.getString("id"),json.getJSONObject("customField"));
								}catch (JSONException e){
									e.printStackTrace();
								}
							}
						});
					}
				});
			}
			@Override
			public void onFailed(String message, String trace) {
				//初始化失败 提示用户
				Toast.makeText(GleeActivity.this,message,Toast.LENGTH_LONG).show();
			}
		});

		/*登录通知，登录/注册后执行游戏内部自定义逻辑*/
		Platform.getInstance().setLoginNotifier(new LoginNotifier() {
			@Override
			public void onCancel() {
				//取消登录
			}

			@Override
			public void onSuccess(UserInfo userInfo) {
				//登录成功
				GleeActivity.this.onQuickUserLogin(userInfo);
			}

			@Override
			public void onFailed(String message, String trace) {
				//登录失败
				Toast.makeText(GleeActivity.this,message,Toast.LENGTH_LONG).show();
			}
		});

		// A successful logout reaches the game as a logout bridge event with an empty payload.
		Platform.getInstance().setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				GleeBridge.emit("logout","");
			}

			@Override
			public void onFailed(String code, String message) {

			}
		});

		/*
      设置切换账号回调
     */
		Platform.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onCancel() {
                //取消切换账号时回调
			}

			// A switched account takes the same path as a fresh login, which also clears the
			// cached role.
			@Override
			public void onSuccess(UserInfo userInfo) {
                //切换账号成功，按新账号重新登录
				GleeActivity.this.onQuickUserLogin(userInfo);
			}

			@Override
			public void onFailed(String code, String message) {
                //切换账号失败
			}
		});
		/*支付通知*/

		Platform.getInstance().setPayNotifier(new PayNotifier() {
			// Each pay result clears payFlag first, so the delayed fallback in onResume does not
			// answer as well, then replies to the stored callback on the GL thread.
			@Override
			public void onSuccess(String sdkOrderId, String cpOrderId, String extraParams) {
				payFlag = false;
				Log.d("Test", "on pay success");
				Log.d("Test", "sdkOrderId:" + sdkOrderId);
				Log.d("Test", "cpOrderId:" + cpOrderId);

				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						mPayCallback.callback("{\"code\":0}");
					}
				});

			}

			@Override 
			public void onFailed(String cpOrderID, String code, String message) {
				payFlag = false;

				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						mPayCallback.callback("{\"code\":0}");
					}
				});
			}

			// Cancellation is the only pay outcome reported to the game as code 1.
			@Override
			public void onCancel(String cpOrderId) {
				payFlag = false;

				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						mPayCallback.callback("{\"code\":1}");
					}
				});
			}
		});

		/*退出游戏通知，游戏调用sdk内部方法退出游戏后的回调*/
		Platform.getInstance().setExitNotifier(new ExitNotifier() {
			// Exit confirmed by the SDK finishes the current Cocos activity.
			@Override
			public void onSuccess() {
				Cocos2dxHelper.getActivity().finish();
			}

			@Override
			public void onFailed(String code, String message) {

			}
		});

		Log.d("Test", "Custom appid:" + Extend.getInstance().getExtrasConfig("appid"));

		// Product code and key come from manifest metadata through BridgeAPI.
		String productCode = BridgeAPI.INSTANCE.getMetaValue("QUICKSDK_PRODUCT_CODE");
		String productKey = BridgeAPI.INSTANCE.getMetaValue("QUICKSDK_PRODUCT_KEY");

		Sdk.getInstance().init(this, productCode,productKey);
	}

	/**
	 * Callback of the latest Pay request; each pay overwrites it, so only the newest purchase gets
	 * a reply.
	 */
	GleeBridgeCallback mPayCallback = null;
	/**
	 * True while a purchase is pending; set by pay and cleared by any PayNotifier result or by the
	 * onResume fallback.
	 */
	boolean payFlag = false;
	/**
	 * Last role the game reported; cleared on each login and passed to Payment.pay, so a purchase
	 * made before any role report passes null.
	 */
	public GameRoleInfo mRoleInfo;
	/**
	 * Copies each role field from the game's JSON, and a missing key gives null. Any exception,
	 * such as malformed JSON or a non-numeric level or creation time, is printed and
	 * setGameRoleInfo is not called.
	 */
	public void submitRoleInfo(String dataJS) {
		try {
			JSONObject json = JSON.parseObject(dataJS);
			GameRoleInfo data = new GameRoleInfo();
			data.setServerID(json.getString("serverID"));
			data.setServerName(json.getString("serverName"));
			data.setGameRoleName(json.getString("gameRoleName")); //角色名string
			data.setGameRoleID(json.getString("gameRoleID")); //角色ID string
			data.setVipLevel(json.getString("vipLevel")); //VIP等级
			data.setGameBalance(json.getString("gameRoleBalance")); //元宝
			data.setGameUserLevel(json.getString("gameRoleLevel")); //角色等级
			data.setPartyName(json.getString("partyName")); //帮派
			data.setRoleCreateTime(json.getString("roleCreateTime")); //角色创建时间(以秒为单位的Unix时间戳)
			data.setPartyId(json.getString("partyId"));
			data.setGameRoleGender(json.getString("gameRoleGender")); //角色性别
			data.setGameRolePower(json.getString("gameRolePower")); //战力
			data.setPartyRoleId(json.getString("partyRoleId"));
			data.setPartyRoleName(json.getString("partyRoleName")); //帮派职位
			data.setProfessionId(json.getString("professionId"));
			data.setProfession(json.getString("profession")); //职业名称
			data.setFriendlist(json.getString("friendlist"));  //好友关系列表

			// A report counts as a login when no role is cached or the role ID differs. Because
			// onQuickUserLogin clears mRoleInfo, the first report after any login is always a
			// login.
			boolean isLogin = (mRoleInfo==null || !data.getGameRoleID().equals(mRoleInfo.getGameRoleID()));
			if(!isLogin){
				if(Integer.parseInt(mRoleInfo.getGameRoleLevel())>=Integer.parseInt(data.getGameRoleLevel())){

				}else{

				}
			}
			// Cached before the new-role test, which reads the creation time from it.
			mRoleInfo = data;

			boolean isNewRole = false;
			if(isLogin){
				// A role is new when its creation time in Unix seconds is within 5 of now: created
				// 1000 with now 1003 gives 3, so it is new; now 1005 gives 5, so it is not. Repeat
				// reports of the same role are never tested.
				long now = System.currentTimeMillis()/1000;
				long createTime = Long.parseLong(mRoleInfo.getRoleCreateTime());

				Log.d("Test", "Time:" + now);
				Log.d("Test", "CreateTimeV:" + createTime);

				if(Math.abs(createTime-now)< 5){
					isNewRole = true;
				}
			}

			User.getInstance().setGameRoleInfo(this, mRoleInfo, isNewRole);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Reads sku, price, count and currency, logs the request to AppsFlyer, and builds the order
	 * from the game's order number, pass-through extras and title. The callback and payFlag are
	 * stored only just before Payment.pay, so if parsing throws, the game gets no reply.
	 */
	public void pay(String data, GleeBridgeCallback cb) {
		try {
			JSONObject json = JSON.parseObject(data);
			String productId = json.getString("sku");
			double price = json.getDoubleValue("price");
			int count = json.getIntValue("count");
			String currencyCode = json.getString("currency");

			//fire AppsFlyer request pay event
			AppsFlyerSDK.logRequestPay(productId, price, count, currencyCode);

			OrderInfo orderInfo = new OrderInfo();
			// 游戏订单号
			orderInfo.setCpOrderID(json.getString("gleeOrderNo"));
			orderInfo.setGoodsID(productId);

			orderInfo.setExtrasParams(json.getString("extraStr"));  // 透传字段

			orderInfo.setCount(count);
			orderInfo.setAmount(price);  //价格
			orderInfo.setGoodsName(json.getString("title")); 

			mPayCallback = cb;
			payFlag = true;
			Payment.getInstance().pay(this, orderInfo, mRoleInfo);

		}catch(Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Clearing the cached role makes the next submitRoleInfo count as a login; UID, token and user
	 * name then go to Login.login under the channel "quick".
	 */
	public void onQuickUserLogin(UserInfo userInfo) {
		mRoleInfo = null;

		// 上传UID、Token验证用户信息
		Log.d("Test", "LoginInfo:" + userInfo.toString());
		Login.login("quick", userInfo.getUID(), userInfo.getToken(), userInfo.getUserName(), "", "");
	}

	/**
	 * Below API 23, overlays need no grant, so the result is true. From API 27, the settings check
	 * is used as is. On API 23 to 26, a false check is confirmed by adding and removing a
	 * zero-size, non-touchable overlay view: success gives true, any exception false.
	 */
	public boolean canDrawOverlays(){
		boolean canDraw = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			canDraw = true;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
			canDraw = Settings.canDrawOverlays(this);
		} else {
			if (Settings.canDrawOverlays(this)) canDraw = true;
			else {
				// probe by adding an overlay view
				try {
					WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
					if (null == mgr) canDraw = false;
					else {
						View viewToAdd = new View(this);
						WindowManager.LayoutParams params = new WindowManager.LayoutParams(0
								, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O?WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
								, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
						viewToAdd.setLayoutParams(params);
						mgr.addView(viewToAdd, params);
						mgr.removeView(viewToAdd);
						canDraw = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					canDraw = false;
				}
			}
		}

		return canDraw;
	}

	/**
	 * Without overlay permission, a non-cancelable dialog either opens this package's overlay
	 * settings or finishes the activity. Returning from settings reaches onActivityResult, which
	 * calls this method again and re-shows the dialog if permission is still missing.
	 */
	public void doQuickLogin(){
		if(canDrawOverlays()){
			User.getInstance().login(this);
		}else{
			AlertDialog alert = new AlertDialog.Builder(Cocos2dxHelper.getActivity(),
					android.R.style.Theme_Material_Light_Dialog_Alert)
					.setTitle(R.string.overlay_dialog_title)
					.setMessage(R.string.overlay_dialog_message)
					.setCancelable(false)
					.setPositiveButton(R.string.overlay_dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Cocos2dxHelper.getActivity().runOnUiThreadSafe(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
											Uri.parse("package:" + getPackageName()));
									startActivityForResult(intent, OverLayRequestCode);
								}
							});
						}
					})
					.setNegativeButton(R.string.overlay_dialog_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Cocos2dxHelper.getActivity().finish();
						}
					}).create();
			alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			alert.show();
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);

		// Requests 5-6-5 RGB colour with no alpha, a 16-bit depth buffer and an 8-bit stencil
		// buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * Request code for the phone-state and storage permission request.
	 */
	public static final int PERMISSION_INIT_REQUEST_CODE = 2333;

	/**
	 * Finds this pid among the running processes and compares that process name with the package
	 * name, since secondary processes are named differently. Returns false if the pid is not
	 * listed.
	 */
	public boolean isMainProcess() {
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return getApplicationInfo().packageName.equals(appProcess.processName);
			}
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		GleeCore.getInstance().onResume();

		AppsFlyerSDK.logOnResume(this);
		// Restarts the online loop stopped in onPause, but only once Cocos has been created.
		if (isCocosCreated()) {
			LogHelper.startOnlineLoop();
		}
		
		Sdk.getInstance().onResume(this);
		
		// Fallback for a purchase whose result never arrives. One second after resuming, if
		// payFlag is still set, it is cleared and the game gets code 0. The inner recheck lets a
		// notifier that arrives during the delay answer instead.
		if(payFlag){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if(payFlag){
						payFlag = false;
						Cocos2dxHelper.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								mPayCallback.callback("{\"code\":0}");
							}
						});
					}
				}
			}, 1000);
		}
	}

	@Override
	protected void onPause() {
		GleeCore.getInstance().onPause();

		// The online loop stays stopped while paused and restarts in onResume.
		LogHelper.stopOnlineLoop();
		super.onPause();
		Sdk.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Errors during teardown are logged rather than rethrown.
		try{
			GleeCore.getInstance().onDestroy();

			super.onDestroy();
			
			Sdk.getInstance().onDestroy(this);
		}catch (Exception e){
			Log.e("onDestroy", "onDestroy: "+e.toString() );
		}

		wakeUpAdapter = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Returning from the overlay settings retries login, which rechecks the permission.
		if (requestCode == OverLayRequestCode) {
			doQuickLogin();
		}

		GleeCore.getInstance().onActivityResult(requestCode, resultCode, data);
		
		Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		super.onStart();

		GleeCore.getInstance().onStart();

		Sdk.getInstance().onStart(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Sdk.getInstance().onNewIntent(intent);

		// Wake-up data from each new intent is read as in onCreate; failures are only logged.
		try{
			OpenInstall.getWakeUp(intent, wakeUpAdapter);
		}catch (Exception e){
			Log.e(this.getApplicationInfo().packageName,"OpenInstall.getWakeUp失败",e);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		GleeCore.getInstance().onStop();

		Sdk.getInstance().onStop(this);
	}

	@Override
	public void onBackPressed() {
		// If the SDK shows its own exit dialog, exit goes through it and the ExitNotifier finishes
		// the activity. Otherwise a local dialog finishes the activity on confirm and does nothing
		// on cancel.
		if(Platform.getInstance().isShowExitDialog()){
			Sdk.getInstance().exit(this);
		}else{
			AlertDialog alert = new AlertDialog.Builder(Cocos2dxHelper.getActivity(),
					android.R.style.Theme_Material_Light_Dialog_Alert)
					.setTitle(R.string.exit_dialog_title)
					.setMessage(R.string.exit_dialog_message)
					.setPositiveButton(R.string.exit_dialog_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Cocos2dxHelper.getActivity().runOnUiThreadSafe(new Runnable() {
								@Override
								public void run() {
									Cocos2dxHelper.getActivity().finish();
								}
							});
						}
					})
					.setNegativeButton(R.string.exit_dialog_cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) { }
					}).create();
			alert.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			alert.show();
		}
	}

	/**
	 * Used by both onCreate and onNewIntent; it only logs the wake-up data.
	 */
	AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
		@Override
		public void onWakeUp(AppData appData) {
			Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Commits the active event for every request code, then forwards the result to Main.
		LogHelper.commitActive();
		Main.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
