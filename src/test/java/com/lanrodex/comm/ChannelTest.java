/*
 * Checks where GameActivity and GameNative get the channel, version and game name. By default they
 * come from the manifest meta-data and the package info. When GAME_CHANNEL is QUICK, the channel
 * comes from a META-INF/channel_ entry in the APK. Empty strings come back when the meta-data
 * lacks the keys or is null.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.zhanguo.otmsk.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	@Test
	public void channelVersionAndNameComeFromTheManifest() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals("JFYD1", GameActivity.getGameChannel());
		assertEquals("JFYD1", GameActivity.getUmengChannel());
		assertEquals("JFYD1", GameNative.getGameChannel());
		assertEquals("JFYD1", GameNative.getUmengChannel());
		assertEquals(5, GameActivity.getVersionCode());
		assertEquals(5, GameNative.getVersionCode());
		assertEquals("1.0.5", GameActivity.getVersionName());
		assertEquals("1.0.5", GameNative.getVersionName());
		assertEquals("Otmsk", activity.getGameName());
	}

	/**
	 * Writes a temporary zip holding one empty entry with the given name and returns its path, to
	 * be used as the app's sourceDir.
	 */
	private static String apkWith(String entry) throws IOException {
		File apk = File.createTempFile("app", ".apk");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
		zip.putNextEntry(new ZipEntry(entry));
		zip.close();
		return apk.getPath();
	}

	@Test
	public void aQuickBuildTakesItsChannelFromTheApk() throws IOException {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.zhanguo.otmsk").applicationInfo.metaData
				.putString("GAME_CHANNEL", "QUICK");
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		// The expected values differ by entry: for JFYD172 only GameNative follows the APK while
		// GameActivity keeps JFYD1, but for JFYD23 both follow it.
		activity.getApplicationInfo().sourceDir = apkWith("META-INF/channel_JFYD172");
		assertEquals("JFYD1", GameActivity.getGameChannel());
		assertEquals("JFYD172", GameNative.getGameChannel());

		activity.getApplicationInfo().sourceDir = apkWith("META-INF/channel_JFYD23");
		assertEquals("JFYD23", GameActivity.getGameChannel());
		assertEquals("JFYD23", GameNative.getGameChannel());

		// An APK with no channel_ entry gives an empty channel from both, matching ManifestUtil's
		// empty-string result.
		activity.getApplicationInfo().sourceDir = apkWith("META-INF/MANIFEST.MF");
		assertEquals("", GameActivity.getGameChannel());
		assertEquals("", GameNative.getGameChannel());
	}

	@Test
	public void aManifestWithoutChannelsGivesNoChannel() {
		ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.zhanguo.otmsk").applicationInfo;
		Robolectric.buildActivity(AppActivity.class).setup();
		info.metaData.remove("GAME_CHANNEL");
		info.metaData.remove("UMENG_CHANNEL");
		// The loop runs the checks twice: first with both keys removed, then with metaData set to
		// null, which must also give empty strings rather than fail.
		for (int i = 0; i < 2; i++) {
			assertEquals("", GameActivity.getGameChannel());
			assertEquals("", GameActivity.getUmengChannel());
			assertEquals("", GameNative.getGameChannel());
			assertEquals("", GameNative.getUmengChannel());
			info.metaData = null;
		}
	}
}
