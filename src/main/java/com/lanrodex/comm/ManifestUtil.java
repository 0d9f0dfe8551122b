/*
 * Opens the installed APK at sourceDir as a zip file. It returns what follows META-INF/channel_ in
 * the first entry name that starts with that prefix. It returns an empty string when no entry
 * matches or the file can't be read, and the finally block closes the file either way.
 */
package com.lanrodex.comm;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads back the channel that the channel-packaging step writes into the installed APK, as an
 * entry named META-INF/channel_<name>.
 */
public class ManifestUtil {
	private static final String CHANNEL_PREFIX = "META-INF/channel_";

	public static String getChannel(Context context) {
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(context.getApplicationInfo().sourceDir);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				String name = entries.nextElement().getName();
				if (name.startsWith(CHANNEL_PREFIX)) {
					// An entry named META-INF/channel_JFYD23 gives JFYD23.
					return name.substring(CHANNEL_PREFIX.length());
				}
			}
		} catch (IOException e) {
			Log.e("GameSDK", "channel not read " + e);
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return "";
	}
}
