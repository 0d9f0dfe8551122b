/*
 * Checks the device facts that GameActivity and GameNative report. These are the IMEI after a
 * phone-state result, the Android and advertising ids with their saved fallback, the Adjust id
 * from default preferences, memory in MiB, the package name and permission checks. Also covered
 * are the network type, the accounts folder made after a storage grant, and the store and
 * wireless-settings screens they start.
 */
package com.lanrodex.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zhanguo.otmsk.AppActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private AppActivity activity;

	@Before
	public void start() {
		// Both are static and outlive a test, so without this reset an id read in one test would
		// show up in the next.
		GameActivity.IMEI = "";
		GameNative.AdID = null;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	@Test
	public void thePhoneStateGrantReadsTheImei() {
		String[] phoneState = { Manifest.permission.READ_PHONE_STATE };
		shadowOf(activity.getApplication()).grantPermissions(phoneState);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864321098765432");
		// Request code 1 is the phone-state request. The permission is granted, yet a DENIED
		// result leaves the IMEI empty, so the result array decides.
		activity.onRequestPermissionsResult(1, phoneState, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals("", GameActivity.getIMEI());
		assertEquals("", GameNative.getIMEI());

		activity.onRequestPermissionsResult(1, phoneState, new int[] { PackageManager.PERMISSION_GRANTED });
		assertEquals("864321098765432", GameActivity.getIMEI());
		assertEquals("864321098765432", GameNative.getIMEI());
	}

	@Test
	public void freshIdsAreSavedAndShortOrMissingOnesGiveTheSavedOne() throws InterruptedException {
		// Three characters give an empty string and save nothing. Ten characters are returned and
		// saved, and a later three-character id gives back the saved one.
		Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		assertEquals("", GameNative.getAndroidId());
		Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5");
		assertEquals("a1b2c3d4e5", GameNative.getAndroidId());
		Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		assertEquals("a1b2c3d4e5", GameNative.getAndroidId());

		assertEquals("", GameNative.getAdID());
		GameNative.AdID = "ad-1234567";
		// The lookup runs on its own thread and is joined before AdID is cleared; getAdID still
		// returns the id afterwards, so the lookup saved it.
		Thread lookup = new Thread(new Runnable() {
			public void run() {
				GameNative.getIdThread();
			}
		});
		lookup.start();
		lookup.join();
		GameNative.AdID = null;
		assertEquals("ad-1234567", GameNative.getAdID());

		assertEquals("", GameNative.getAdjustID());
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("zgAdjustid", "adj-123456").commit();
		assertEquals("adj-123456", GameNative.getAdjustID());
	}

	@Test
	public void memoryPackageAndPermissionComeFromTheSystem() {
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		// 3221225472 bytes is 3072 MiB; 1610612736 + 1000 bytes still gives 1536 MiB, so sizes are
		// cut to whole MiB, not rounded up.
		memoryInfo.totalMem = 3221225472L;
		memoryInfo.availMem = 1610612736L + 1000;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
		assertEquals(3072, GameNative.getTotalMemory());
		assertEquals(1536, GameNative.getAvailMemory());
		int used = GameNative.getUsedMemorySize();
		// Used memory is only bounded, by the JVM's total heap in MiB, since its exact value
		// depends on the run.
		assertTrue(used > 0 && used <= Runtime.getRuntime().totalMemory() / (1024 * 1024));
		assertEquals("com.zhanguo.otmsk", GameNative.getPackageName());

		assertFalse(GameUmeng.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		assertTrue(GameUmeng.checkPermission(activity, Manifest.permission.READ_PHONE_STATE));
	}

	@Test
	public void connectionTypeFollowsTheActiveNetwork() {
		ShadowConnectivityManager connectivity = shadowOf(
				(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		connectivity.setActiveNetworkInfo(null);
		assertEquals(GameActivity.CONNECT_NONE, GameActivity.getConnectionType());
		assertFalse(GameNative.getNetWorkIsUsefull());
		// An active network that is not connected counts as CONNECT_NONE, the same as no active
		// network.
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertEquals(GameActivity.CONNECT_NONE, GameActivity.getConnectionType());
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(GameActivity.CONNECT_WIFI, GameActivity.getConnectionType());
		assertTrue(GameNative.getNetWorkIsUsefull());
		connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals(GameActivity.CONNECT_MOBILE, GameActivity.getConnectionType());
	}

	@Test
	public void theAccountsFolderIsMadeOnGrant() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(""), "yinu");
		String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };
		GameActivity.saveAccounts("acc", "pass");
		// saveAccounts first asks for the storage permission; request code 2 answers that request,
		// and only a GRANTED result makes the yinu folder.
		assertEquals(storage[0], shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		activity.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(dir.exists());
		activity.onRequestPermissionsResult(2, storage, new int[] { PackageManager.PERMISSION_GRANTED });
		assertTrue(dir.exists());

		dir.delete();
		// GameNative.saveAccounts makes the deleted folder again with no permission result in
		// between.
		GameNative.saveAccounts("acc", "pass");
		assertTrue(dir.exists());
	}

	@Test
	public void theStoreAndWirelessSettingsScreensAreStarted() {
		shadowOf(activity).clearNextStartedActivities();
		GameNative.launchAppDetail("", "com.market");
		assertNull(shadowOf(activity).getNextStartedActivity());
		GameNative.launchAppDetail("com.some.game", "com.market");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.some.game", market.getDataString());
		assertEquals("com.market", market.getPackage());

		GameActivity.goSetConnection();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
