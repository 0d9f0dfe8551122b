/*
 * Checks the scripts that GameActivity's callbacks pass to the engine bridge: their exact text and
 * escaping, that they are held while the activity is paused, and a 500 ms delay for the SOGOU
 * channel. The bridge logs each script under its own tag, so ShadowLog reads them back in order.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.zhanguo.otmsk.AppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CallbackTest {
	/** The scripts that reached the engine's bridge. */
	private static List<String> scripts() {
		List<String> scripts = new ArrayList<String>();
		// evalString logs each script under this tag, so the log holds the scripts in the order
		// they ran.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge")) {
			scripts.add(item.msg);
		}
		return scripts;
	}

	private static void idle(long millis) {
		// Runs the main looper's tasks that fall due within the given time, so a delayed callback
		// runs only once its time is reached; idle(0) runs what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void eachCallbackSendsItsScriptToTheEngine() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// Quotes, backslashes, newlines, carriage returns and single quotes come out escaped, as
		// the expected scripts show, and the login and goLogin arrays start with the channel
		// JFYD1.
		activity.jsCallbackLogin(1, new String[] { "u\"1", "a\nb" });
		activity.jsCallbackGoLogin(0, new String[] { "x" });
		activity.jsCallbackHaiWaiLogin(2, new String[] { "fb", "it's" });
		activity.jsCallbackBangDing(3, new String[] { "b\\c" });
		activity.jsCallbackPay(4, "o1", "ok");
		activity.jsCallbackGetFriendsList("[1,2]");
		activity.jsCallbackInviteFriend("f\r1");
		activity.jsCallbackUpload(5, "fid");
		activity.jsSdkCallBindAcount();
		activity.jsSdkGetBindAcountRewards();
		activity.setIDPLAYBindState("true");
		activity.jsGeneralSdkCallback(9, "Any.call();");
		idle(0);
		assertEquals(Arrays.asList(
				"GameSdk.callbackLogin(1,[\"JFYD1\", \"u\\\"1\",\"a\\nb\"]);",
				"GameSdk.goLogin(0,[\"JFYD1\", \"x\",]);",
				"GameSdk.callbackHaiWaiLogin(2,[\"fb\",\"it\\'s\"]);",
				"GameSdk.callbackBangDing(3,[\"b\\\\c\"]);",
				"GameSdk.callbackPay(4,\"o1\",\"ok\")",
				"IDPlayManager.callbackFriendsList([1,2]);",
				"IDPlayManager.callbackInviteFriends(\"f\\r1\");",
				"GCVoiceSdk.callbackUpload(5,\"fid\");",
				"IDPlayManager.bindAccount();",
				"IDPlayManager.callbackToGetBindRewards();",
				"IDPlayManager.setIDPLAYBindState(true);",
				"Any.call();"), scripts());
	}

	@Test
	public void aScriptWaitsWhileTheEngineIsPausedAndGoesOnceAfterResume() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		controller.pause();
		controller.get().jsCallbackPay(0, "o", "r");
		// A whole second passes while paused with nothing sent, so the script is held until
		// resume, not merely delayed.
		idle(1000);
		assertEquals(0, scripts().size());
		controller.resume();
		idle(300);
		assertEquals(Arrays.asList("GameSdk.callbackPay(0,\"o\",\"r\")"), scripts());
		// A further second adds nothing, so the held script is sent only once.
		idle(1000);
		assertEquals(1, scripts().size());
	}

	@Test
	public void theSogouChannelGetsItsScripts500msLater() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.zhanguo.otmsk").applicationInfo.metaData
				.putString("UMENG_CHANNEL", "SOGOU");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		activity.jsCallbackUpload(1, "fid");
		// 499 ms gives nothing and the next 1 ms gives the script, which pins the SOGOU delay at
		// exactly 500 ms.
		idle(499);
		assertEquals(0, scripts().size());
		idle(1);
		assertEquals(1, scripts().size());
	}
}
