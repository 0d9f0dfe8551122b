/*
 * Checks the exact events that GameUmeng's helpers hand to MobclickAgent, as recorded by
 * ShadowMobclickAgent: which ids each helper sends for, the attribute maps and values it builds,
 * and that sign-in reports depend on the app's version code. Each test starts an activity first
 * and then clears the recording.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zhanguo.otmsk.AppActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public class AnalyticsTest {
	@Before
	public void start() {
		Robolectric.buildActivity(AppActivity.class).setup();
		// Clearing after setup drops what starting the activity records, such as the resume event,
		// so each list holds only the test's own calls.
		ShadowMobclickAgent.events.clear();
	}

	@Test
	public void eventsReachUmengAsBuilt() {
		GameUmeng.sendMassageTimes("tap", "k", "v");
		GameUmeng.sendMassageNums("count", "k", 3);
		GameUmeng.BuyItem("item", "sword", 2);
		assertEquals(Arrays.asList("tap {k=v}", "count {type=k} 3", "item {道具=sword} 2"), ShadowMobclickAgent.events);
	}

	@Test
	public void levelSendsForItsFourIdsOnly() {
		GameUmeng.Level("level", 5, 30);
		GameUmeng.Level("stageWin", 5, 30);
		GameUmeng.Level("stageFail", 5, 30);
		GameUmeng.Level("win_num", 5, 12);
		GameUmeng.Level("other", 5, 30);
		// stageFail with 5 and 30 yields two events, its own and a loss_num one carrying 30%,
		// which is why loss_num comes before win_num; the id other yields nothing.
		assertEquals(Arrays.asList("level {关卡=5}", "stageWin {关卡=5}", "stageFail {关卡=5}",
				"loss_num {剩余目标=5剩余：30%} 1", "win_num {剩余步数=5步数：12} 1"), ShadowMobclickAgent.events);
	}

	@Test
	public void buyMoneySendsForItsThreeIdsOnly() {
		GameUmeng.BuyMoney("money", 3, "icecream", 1);
		GameUmeng.BuyMoney("clickBuy", 3, "icecream", 1);
		GameUmeng.BuyMoney("firstBuy", 3, "icecream", 1);
		GameUmeng.BuyMoney("other", 3, "icecream", 1);
		assertEquals(Arrays.asList("money {道具与价格=icecream/1}", "clickBuy", "firstBuy {关卡与道具=3/icecream}"),
				ShadowMobclickAgent.events);
	}

	@Test
	public void signInIsReportedOnlyAboveVersionCode4() {
		GameUmeng.onProfileSignIn("qq", "u1");
		GameUmeng.onProfileSignOff();
		assertEquals(Arrays.asList("signIn qq u1", "signOff"), ShadowMobclickAgent.events);

		// With the package's version code lowered to 4, neither call records anything, so the list
		// stays at the first pair's two events.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.zhanguo.otmsk").setLongVersionCode(4);
		GameUmeng.onProfileSignIn("qq", "u1");
		GameUmeng.onProfileSignOff();
		assertEquals(2, ShadowMobclickAgent.events.size());
	}
}
