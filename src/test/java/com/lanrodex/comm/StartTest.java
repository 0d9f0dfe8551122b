/*
 * Checks what starting the activity does. It deletes an old Logcat.txt, shows the engine view as
 * the content, and asks for the phone-state permission. It records the first-run event only on the
 * first start, and keeps a device UUID in preferences until those are cleared.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.view.ViewGroup;

import com.zhanguo.otmsk.AppActivity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public class StartTest {
	@Before
	public void clearEvents() {
		// Events from earlier tests would otherwise stay in the static list.
		ShadowMobclickAgent.events.clear();
	}

	@Test
	public void appStartsWithTheEngineViewAndSendsTheFirstRunEventOnce() throws IOException {
		File oldLog = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Logcat.txt");
		assertTrue(oldLog.createNewFile());
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertFalse(oldLog.exists());
		assertTrue(activity.isResumed());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
				.contains(Manifest.permission.READ_PHONE_STATE));
		// The first start sets isFirstRun to false in the share preferences, so the second start
		// below adds only resume and pause, with no second first-run event.
		assertFalse(activity.getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
		assertEquals(Arrays.asList("L_liucun_1_cion {type=首次点击游戏}", "resume"), ShadowMobclickAgent.events);

		Robolectric.buildActivity(AppActivity.class).setup().pause();
		assertEquals(Arrays.asList("L_liucun_1_cion {type=首次点击游戏}", "resume", "resume", "pause"),
				ShadowMobclickAgent.events);
	}

	@Test
	public void deviceUuidIsKeptAcrossStartsAndRenewedWhenCleared() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		String first = GameNative.getDeviceUuid();
		// Parsing and printing the id again must give the same string, so it is in canonical UUID
		// form.
		assertEquals(first, UUID.fromString(first).toString());
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals(first, GameNative.getDeviceUuid());

		// Clearing the PREFS_FILE preferences drops the saved UUID, so the next start makes a new
		// one.
		activity.getSharedPreferences(GameNative.PREFS_FILE, Context.MODE_PRIVATE).edit().clear().commit();
		Robolectric.buildActivity(AppActivity.class).setup();
		assertNotEquals(first, GameNative.getDeviceUuid());
	}
}
