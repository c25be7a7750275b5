/*
 * Robolectric tests that launch GleeActivity and check what it reaches: channel calls, game events
 * and callbacks, dialogs, toasts and log-server records, mostly by reading ShadowLog lines per
 * tag. The local server on port 18766 answers each record with 200, so assertRecords counts
 * LogHelper lines starting with "200 ". Payment, Platform and the heartbeat are static and outlive
 * a test, so setUp and tearDown reset them. Main-thread work runs only when idle or log advances
 * the main looper.
 */
package com.dravitia.gleesdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;
import android.view.*;

import com.dravitia.core.LogHelper;
import com.dravitia.logserver.LogServer;
import com.dravitia.sdk.R;
import com.gleexiaomi.*;
import com.gleexiaomi.entity.UserInfo;

import org.cocos2dx.lib.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GleeActivityTest {
	@BeforeClass
	public static void startLogServer() throws Exception {
		// Started once per class, because every record goes to this one port and binding it again
		// in the same JVM would fail.
		LogServer.start(18766);
	}

	/**
	 * Set by launch. Tests drive lifecycle steps such as pause and resume through it.
	 */
	ActivityController<? extends GleeActivity> controller;

	@Before
	public void setUp() {
		// Each test starts with a failed pay answer and no channel exit dialog, whatever an
		// earlier test set.
		Payment.getInstance().answer = "failed";
		Platform.getInstance().showExitDialog = false;
	}

	@After
	public void tearDown() {
		// The heartbeat handler is static. Without this, a loop started in one test would keep
		// posting into the next.
		LogHelper.stopOnlineLoop();
	}

	GleeActivity launch() {
		// Each call builds a fresh activity and replaces controller.
		controller = Robolectric.buildActivity(GleeActivity.class).setup();
		return controller.get();
	}

	static void idle(long millis) {
		// Advances the main looper's clock by millis and runs every task due by then. With 0, it
		// runs only the tasks already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String log(String tag) {
		// Runs pending main-thread work first, so its log lines are present.
		idle(0);
		StringBuilder text = new StringBuilder();
		// Joins every message for the tag, each ending in a newline, so tests can match the last
		// line with endsWith.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) text.append(item.msg).append('\n');
		return text.toString();
	}

	// 日志服务器收下的记录
	static void assertRecords(long expected, String part) throws InterruptedException {
		// Starts at -1 so the loop runs at least once, since expected is never negative.
		long count = -1;
		for (int i = 0; i < 50 && count != expected; i++) {
			// Polls up to 50 times, waiting 300 ms first and then 100 ms each, about 5.2 s in all,
			// because the POSTs happen on LogHelper's background thread.
			Thread.sleep(i == 0 ? 300 : 100);
			// A record counts when its line starts with "200 " and contains part. For example,
			// "\"step\":1" matches only the step-1 guide record.
			count = ShadowLog.getLogsForTag("LogHelper").stream().filter(item -> item.msg.startsWith("200 ") && item.msg.contains(part)).count();
		}
		// If the count never reaches expected, the last polled count is the one reported.
		assertEquals(expected, count);
	}

	static void click(int button) {
		// Clicks a button on the most recent alert dialog, then runs the work the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle(0);
	}

	@Test
	public void launchSendsGuideOneAndActivatesWithPermissions() throws Exception {
		GleeActivity activity = launch();
		// The engine's GL surface view is expected as the first content child.
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		// On a fresh launch without permissions, the activity is expected to request them with the
		// init request code.
		assertEquals(GleeActivity.PERMISSION_INIT_REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertTrue(log("GleeXiaomi").contains("init 20841693"));
		assertTrue(log("OpenInstall").contains("installData"));
		// Launching sends guide step 1 but no activation while the permission request is pending.
		assertRecords(1, "\"step\":1");
		assertRecords(0, "active");
		// Empty result arrays still count as an answer, and activation is expected to follow.
		activity.onRequestPermissionsResult(GleeActivity.PERMISSION_INIT_REQUEST_CODE, new String[0], new int[0]);
		assertRecords(1, "active");
		// With both permissions granted, a second launch requests nothing and activates at once,
		// making two active records in all.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		assertNull(shadowOf(launch()).getLastRequestedPermission());
		assertRecords(2, "active");
	}

	@Test
	public void channelInitFailureShowsToast() throws Exception {
		// Empties the app's QUICKSDK_PRODUCT_KEY meta-data. Sdk.init then fails, naming the
		// product code when the code is empty and otherwise the key.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.dravitia.sdk").applicationInfo.metaData.putString("QUICKSDK_PRODUCT_KEY", "");
		launch();
		// The init failure message is expected to appear as a toast.
		assertEquals("初始化失败：缺少产品密钥", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginSwitchAccountAndLogoutReachTheGame() {
		// With overlay allowed, Login goes straight to the channel login, which signs in a random
		// guest-xxxxxxxx user.
		ShadowSettings.setCanDrawOverlays(true);
		launch();
		GleeBridge.callAction(1, "Login", "{}");
		assertTrue(log("Cocos2dxJS").matches("(?s).*onEvent\\(\"login\".*guest-.*"));
		// Calls the channel notifiers directly, as a switch to user u2 and then a logout. The
		// game's last event must be logout with empty data.
		Platform.getInstance().switchAccountNotifier.onSuccess(new UserInfo("u2", "t2", "新用户"));
		Platform.getInstance().logoutNotifier.onSuccess();
		String game = log("Cocos2dxJS");
		// The uid shows with escaped quotes because the JSON sits inside a script string literal.
		assertTrue(game.contains("\\\"uid\\\":\\\"u2\\\"") && game.endsWith("onEvent(\"logout\",\"\")\n"));
		// A failed login is expected to show its message as a toast.
		Platform.getInstance().loginNotifier.onFailed("登录失败", "");
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void overlayDialogOpensSettingsAndRetriesLoginOrFinishes() {
		// Overlay drawing is not allowed here, so Login is expected to show the overlay dialog
		// instead of logging in.
		GleeActivity activity = launch();
		GleeBridge.callAction(1, "Login", "{}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.overlay_dialog_title), shadowOf(dialog).getTitle());
		// The positive button is expected to open the overlay settings screen for a result with
		// OverLayRequestCode.
		click(DialogInterface.BUTTON_POSITIVE);
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GleeActivity.OverLayRequestCode, settings.requestCode);
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
		// After overlay is granted, delivering the result is expected to retry the login.
		ShadowSettings.setCanDrawOverlays(true);
		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
		assertTrue(log("Cocos2dxJS").contains("login"));

		// When the dialog appears again, the negative button is expected to finish the activity.
		ShadowSettings.setCanDrawOverlays(false);
		activity.doQuickLogin();
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void roleReportFlagsNewRoleWithinFiveSeconds() {
		launch();
		// Three cases are checked. r1 at level 1, created 3 s ago, is new. r1 again at level 2 is
		// not. r2 at level 1, created 6 s ago, is not, since that is more than five seconds.
		long now = System.currentTimeMillis() / 1000;
		// Every role field is sent as a string, numbers included.
		String role = "{\"gameRoleID\":\"%s\",\"gameRoleLevel\":\"%d\",\"roleCreateTime\":\"%d\"}";
		GleeBridge.callAction(1, "SubmitRoleInfo", String.format(role, "r1", 1, now - 3));
		assertTrue(log("GleeXiaomi").endsWith("新角色:true\n"));
		GleeBridge.callAction(1, "SubmitRoleInfo", String.format(role, "r1", 2, now - 3));
		assertTrue(log("GleeXiaomi").endsWith("新角色:false\n"));
		GleeBridge.callAction(1, "SubmitRoleInfo", String.format(role, "r2", 1, now - 6));
		assertTrue(log("GleeXiaomi").endsWith("新角色:false\n"));
	}

	@Test
	public void payAnswersTheGameCallback() {
		launch();
		// The order has no count or currency, so the AppsFlyer event carries af_quantity=0 and
		// af_currency=null, and price 6 shows as 6.0.
		String order = "{\"sku\":\"gem60\",\"price\":6,\"gleeOrderNo\":\"G1\"}";
		GleeBridge.callAction(7, "Pay", order);
		assertTrue(log("AppsFlyer").contains("request_pay {af_currency=null, af_price=6.0, af_content_id=gem60, af_quantity=0}"));
		// The game's order number G1 is expected as the channel's cpOrderID.
		assertTrue(log("GleeXiaomi").contains("cpOrderID=G1"));
		// The default "failed" answer is expected to reach the game as code 0 on callId 7, and
		// "cancel" as code 1 on callId 8.
		assertTrue(log("Cocos2dxJS").endsWith("onCallback(7,\"{\\\"code\\\":0}\")\n"));
		Payment.getInstance().answer = "cancel";
		GleeBridge.callAction(8, "Pay", order);
		assertTrue(log("Cocos2dxJS").endsWith("onCallback(8,\"{\\\"code\\\":1}\")\n"));
		// With "none" the channel never answers. After a pause and a resume, the callback must not
		// appear by 900 ms but must appear at 1000 ms, with code 0.
		Payment.getInstance().answer = "none";
		GleeBridge.callAction(9, "Pay", order);
		controller.pause().resume();
		idle(900);
		assertFalse(log("Cocos2dxJS").contains("onCallback(9"));
		idle(100);
		assertTrue(log("Cocos2dxJS").endsWith("onCallback(9,\"{\\\"code\\\":0}\")\n"));
	}

	@Test
	public void startYunkefuStartsCustomServiceAndCatchesBadJson() {
		launch();
		GleeBridge.callAction(1, "StartYunkefu", "{\"accessId\":\"a1\",\"name\":\"玩家\",\"id\":\"9\",\"customField\":{\"vip\":3}}");
		// Malformed JSON must not throw, and the last 7moor line is still the first call's start.
		GleeBridge.callAction(2, "StartYunkefu", "{bad");
		// customField arrives as a JSON object and is logged as {"vip":3}.
		assertTrue(log("7moor").endsWith("start accessId=a1 name=玩家 id=9 customField={\"vip\":3}\n"));
	}

	@Test
	public void backKeyUsesChannelExitOrOwnDialog() {
		GleeActivity activity = launch();
		// With no channel exit dialog, back shows the activity's own exit dialog. Negative keeps
		// the activity open, and positive finishes it.
		activity.onBackPressed();
		assertEquals(activity.getString(R.string.exit_dialog_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		// When the channel has its own exit dialog, back is expected to call the channel exit,
		// whose success finishes the activity.
		Platform.getInstance().showExitDialog = true;
		activity = launch();
		activity.onBackPressed();
		assertTrue(log("GleeXiaomi").contains("exit"));
		assertTrue(activity.isFinishing());
	}

	/**
	 * A subclass that installs a launching view before creation and records the loading hooks, in
	 * call order, in hooks.
	 */
	public static class LaunchingActivity extends GleeActivity {
		String hooks = "";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Set before super.onCreate, so the activity can add the view while it is being
			// created.
			setLaunchingView(new View(this));
			super.onCreate(savedInstanceState);
		}

		@Override
		protected void onLoadingProgress(int current, int total) { hooks += current + "/" + total + " "; }

		@Override
		protected void onLoadingComplete() { hooks += "complete"; }
	}

	@Test
	public void hotUpdateCallbacksSendStepsAndHideLaunchingView() throws Exception {
		LaunchingActivity activity = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
		View launching = activity.mLaunchingView;
		// The launching view is expected as child 1 of its parent, above the GL view.
		assertSame(launching, ((ViewGroup) launching.getParent()).getChildAt(1));
		// Calls the static callbacks in update order. The test expects steps 2, 3 and 4 to be
		// reported once each and the hooks to read "3/4 complete".
		GleeActivity.onCheckUpdateCallback();
		GleeActivity.onFileListDownloadCompleteCallback();
		GleeActivity.onLoadingProgressCallback(3, 4);
		GleeActivity.onLoadingCompleteCallback();
		assertEquals("3/4 complete", activity.hooks);
		assertRecords(1, "\"step\":2");
		assertRecords(1, "\"step\":3");
		assertRecords(1, "\"step\":4");
		// Hiding is expected to finish within 250 ms of looper time and leave the view GONE.
		activity.hideLaunchingView();
		idle(250);
		assertEquals(View.GONE, launching.getVisibility());
	}

	@Test
	public void onlineLoopRunsOnceAndStopsOnPause() throws Exception {
		launch();
		GleeActivity.onCheckUpdateCallback();
		LogHelper.startOnlineLoop();
		// Two online records after 60 s of looper time means one chain, sending once at start and
		// once a minute later; two chains would double that.
		idle(60 * 1000);
		assertRecords(2, "online");
		// Pausing is expected to stop the loop, so 180 more seconds add no record.
		controller.pause();
		idle(180 * 1000);
		assertRecords(2, "online");
	}

	@Test
	public void lifecycleReachesChannelAndOpenInstall() {
		launch();
		// Walks the rest of the lifecycle with a deep link. Each step should reach the channel in
		// order, and channelCode c7 should come back as OpenInstall wake-up data.
		controller.pause().stop().restart().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("glee://open?channelCode=c7"))).destroy();
		assertTrue(log("GleeXiaomi").contains("onPause\nonStop\nonRestart\nonStart\nonNewIntent glee://open?channelCode=c7\nonDestroy"));
		assertTrue(log("OpenInstall").contains("wakeupData = AppData{channel=c7"));
	}
}
