/*
 * Replaces MobclickAgent's static methods under Robolectric, so each call appends one line to the
 * shared events list instead of reaching the analytics service. Tests compare the whole list. The
 * list lives across tests, so every test class using this shadow clears it first.
 */
package com.lanrodex.comm;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-only: records what the app hands to Umeng's MobclickAgent, as "id attributes value". */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
	public static final List<String> events = new ArrayList<String>();

	@Implementation
	public static void onEvent(Context context, String id) {
		events.add(id);
	}

	@Implementation
	public static void onEvent(Context context, String id, Map<String, String> map) {
		// The map prints through its toString, so a one-entry map shows as "tap {k=v}".
		events.add(id + " " + map);
	}

	@Implementation
	public static void onEventValue(Context context, String id, Map<String, String> map, int value) {
		events.add(id + " " + map + " " + value);
	}

	@Implementation
	public static void onProfileSignIn(String provider, String id) {
		events.add("signIn " + provider + " " + id);
	}

	@Implementation
	public static void onProfileSignOff() {
		events.add("signOff");
	}

	@Implementation
	public static void onResume(Context context) {
		events.add("resume");
	}

	@Implementation
	public static void onPause(Context context) {
		events.add("pause");
	}
}
