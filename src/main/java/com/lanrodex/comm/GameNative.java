/*
 * Gives native game code static access to device and app facts: a per-install UUID, memory sizes
 * in megabytes, network state, version data, manifest channel values, and device and advertising
 * identifiers. setContext has to run first, because most methods read the shared static context,
 * and it also loads the UUID and starts a background thread that fetches the advertising ID. The
 * identifier getters cache the last value longer than five characters in the default shared
 * preferences. When the live source gives nothing usable, they return that cached value, or an
 * empty string if there is none.
 */
package com.lanrodex.comm;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class GameNative {
	
	
	/**
	 * Private preferences file and key that hold the per-install UUID. They are separate from the
	 * default preferences that hold the other cached identifiers.
	 */
	protected static final String PREFS_FILE = "device_id.xml";
	protected static final String PREFS_DEVICE_ID = "device_id";
	/**
	 * Loaded by setContext from PREFS_FILE under PREFS_DEVICE_ID, or made and saved there on the
	 * first start.
	 */
	protected static volatile UUID uuid;
	/**
	 * Set by setContext and read by the getters below; calling them before setContext dereferences
	 * null.
	 */
	public static Context context; 
	/**
	 * Written by getIdThread on a background thread and read by getAdID, hence volatile. It is
	 * null until the lookup succeeds or getAdID copies in the cached value.
	 */
	public static volatile String AdID;
	
	/**
	 * Stores the context, loads uuid, then starts the advertising-id lookup. AdID stays null until
	 * that thread finishes, so a getAdID call made earlier falls back to the cached "zgAdid" value.
	 */
	public static void setContext(Context context) {
		GameNative.context = context;
		SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
		String id = prefs.getString(PREFS_DEVICE_ID, null);
		if (id == null) {
			uuid = UUID.randomUUID();
			// commit writes synchronously, so the new id is on disk before the lookup thread
			// starts. A later start reads it back instead of making another.
			prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
		} else {
			// UUID.fromString throws IllegalArgumentException if the stored text is not a valid
			// UUID.
			uuid = UUID.fromString(id);
		}
		
		
        // The advertising-id client blocks and cannot be called on the main thread, so the lookup
        // runs on its own thread.
        new Thread(new Runnable()  
        {  
          public void run()  
          {  
            Log.e("cocos2d-x debug info", "AdvertisingId");  
            GameNative.getIdThread();
          }  
        }).start();  
		
	}
	
	public static boolean getNetWorkIsUsefull() {
		boolean netSataus = false;  
        ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        // With no active network the result is false; otherwise it is whether that network is
        // available.
        if (cwjManager.getActiveNetworkInfo() != null) {  
                netSataus = cwjManager.getActiveNetworkInfo().isAvailable();  
        }  
          
        return netSataus;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static int getTotalMemory() {
		long totalMemory = 0;
		 int MEMORY_TOTAL = 0;
		
	 	 // totalMem exists only from API 16, so older devices get the fixed value 1 rather than a
	 	 // real size.
	 	 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) 
	     {  
	 	 ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();  
         ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);    
         totalMemory =  memoryInfo.totalMem;
         Log.e("totalMemory", "TotalMemory"); 
         // Converts bytes to whole megabytes, rounded down: 3221225472 bytes gives 3072.
         MEMORY_TOTAL = (int) (totalMemory / (1024 * 1024));
	     }else
	     {
	    	 MEMORY_TOTAL = 1;
	     }
		return MEMORY_TOTAL;
	}
	
	 public static int getAvailMemory() {
		// 获取android当前可用内存大小  	
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
	 
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();  
		am.getMemoryInfo(mi);  
	 
		// availMem is the system-wide free memory in bytes; for example, 1610612736 bytes returns
		// 1536.
		return (int) (mi.availMem / (1024 * 1024));
	}
	
	 public static int getUsedMemorySize() {
		long usedSize = -1;
		try {
			Runtime info = Runtime.getRuntime();
			long freeSize = info.freeMemory();
			long totalSize = info.totalMemory();
			// Counts only this process's Java heap: the bytes the runtime has reserved minus the
			// free part of them.
			usedSize = totalSize - freeSize;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the try fails, usedSize stays -1 and the integer division yields 0.
		return (int) (usedSize / (1024 * 1024));
	}
	
	public static String getDeviceUuid() {
		// String concatenation turns a null uuid (before setContext) into the text "null".
		return "" + uuid;
	}
	
	public static int getVersionCode() {
       PackageManager packageManager = context.getPackageManager();
       PackageInfo packInfo;
       // -1 is returned when the package lookup fails.
       int versionCode = -1;
       try {
    	   packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
    	   Log.e("cocos2d-x debug info", packInfo.versionCode + "");
    	   versionCode = packInfo.versionCode;
       } catch (PackageManager.NameNotFoundException e) {
    	   Log.e("get version code error", "can not get version code");
       }
       return versionCode;
	}
	
	public static String getVersionName() {
	       PackageManager packageManager = context.getPackageManager();
	       PackageInfo packInfo;
	       String versionName = "";
	       try {
	    	   packInfo = packageManager.getPackageInfo(context.getPackageName(),0);
	    	   versionName = packInfo.versionName;
	       } catch (PackageManager.NameNotFoundException e) {
	    	   Log.e("get version name error", "can not get version name");
	       }
	       return versionName;
	}
	
	public static String getGameChannel() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
			PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return "";
			}
			/*****************这里就是获取xml清单文件中的信息*****************/
			Log.e("GameSDK", "channel name " + info.metaData.getString("GAME_CHANNEL"));
			/********meta-data是注册在清单文件中的*********/
			String ret = info.metaData.getString("GAME_CHANNEL", "");
			// A manifest value of QUICK hands the lookup to ManifestUtil. Any other value is
			// returned as is, including the empty default when the key is absent.
			if (ret.equals("QUICK")) {
				return ManifestUtil.getChannel(context);
			}
			return ret;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("GameSDK", "GAME_CHANNEL not found");
		}
		return "";
	}
	
	/**
	 * Same rules as getGameChannel, but for the UMENG_CHANNEL meta-data key.
	 */
	public static String getUmengChannel() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
			PackageManager.GET_META_DATA);
			if (info.metaData == null) {
				return "";
			}
			/*****************这里就是获取xml清单文件中的信息*****************/
			Log.e("cocos2d-x debug info", "channel name " + info.metaData.getString("UMENG_CHANNEL"));
			/********meta-data是注册在清单文件中的*********/
			/*******UMENG_CHANNEL是你在清单文件中定义的key*********/
			String ret = info.metaData.getString("UMENG_CHANNEL", "");
			if (ret.equals("QUICK")) {
				return ManifestUtil.getChannel(context);
			}
			return ret;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("cocos2d-x debug info", "UMENG_CHANNEL not found");
		}
		return "";
	}
	
	public static String getIMEI() {
		  SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		  String imei = setting.getString("zgimei", null);
		  // Returns the "zgimei" entry of the default preferences, or an empty string when it is
		  // absent.
		  if(imei == null || imei == "") {
			  imei = "";
		  }
		 return imei;
	}
	
	public static String getAndroidId() {
		  String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		  SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		  // Values of five characters or fewer count as unusable. In that case the last good value
		  // cached under zgandroidid is used, or else an empty string.
		  if(androidId == null || androidId == "" || androidId.length() <= 5) {
			  androidId = setting.getString("zgandroidid", null);
			  if(androidId == null || androidId == "" || androidId.length() <= 5) {
				  androidId = "";
			  }
		  } else {  
				// A usable live value overwrites the cache on each call; apply writes
				// asynchronously.
				SharedPreferences.Editor editor = setting.edit();
				editor.putString("zgandroidid", androidId);
				editor.apply();
			    Log.e("GameSDK", "ANDROID_ID = " + androidId);
		  }
		 return androidId;
	}
	
	public static String getPackageName() {
		 String pkName = context.getPackageName();  
		 Log.e("GameSDK", "pkName==" + pkName); 
		 return pkName;
	}
	
	public static String getAdjustID() {
		String adid = Adjust.getAdid();
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		
		
		  // Same cache-and-fallback rule as getAndroidId, using the Adjust SDK's adid and the
		  // zgAdjustid key.
		  if(adid == null || adid == "" || adid.length() <= 5) {
			  adid = setting.getString("zgAdjustid", null);
			  if(adid == null || adid == "" || adid.length() <= 5) {
				  adid = "";
			  }
		  } else {  
				SharedPreferences.Editor editor = setting.edit();
				editor.putString("zgAdjustid", adid);
				editor.apply();
			    Log.e("GameSDK", "Adjustid = " + adid);
		  }
		
		
		return adid;
	}
	
	public static String getAdID() {
		SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
		// If the background lookup has not yet produced a usable AdID, the cached zgAdid value is
		// copied into AdID, so later calls skip the preference read. With nothing cached, AdID is
		// left unchanged and an empty string is returned.
		if(AdID == null || AdID == "" || AdID.length() <= 5) {
			String cached = setting.getString("zgAdid", null);
			if(cached == null || cached == "" || cached.length() <= 5) {
				return "";
			}
			AdID = cached;
		  } else {  
				// A usable AdID is rewritten to zgAdid on every call, in addition to the write in
				// getIdThread.
				SharedPreferences.Editor editor = setting.edit();
				editor.putString("zgAdid", AdID);
				editor.apply();
			    Log.e("GameSDK", "zgAdid = " + AdID);
		  }
		return AdID;
	}
	
    /**
     * Runs on the thread started by setContext. Any of the three Play services failures leaves
     * adInfo null, so AdID keeps whatever it held before. A fetched ID replaces it, and an ID
     * longer than five characters is cached under zgAdid for getAdID to fall back on after a
     * restart.
     */
    public static void getIdThread() { 
    	AdvertisingIdClient.Info adInfo = null;  
    	try {  
    	adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);  
    	} catch (IOException e) {  
    	// Unrecoverable error connecting to Google Play services (e.g.,  
    	// the old version of the service doesn't support getting AdvertisingId).  
    		  Log.e("GameSDK", "adid error1 ");
    	} catch (GooglePlayServicesNotAvailableException e) {  
    	// Google Play services is not available entirely.  
    		  Log.e("GameSDK", "adid error3 ");
    	} catch (GooglePlayServicesRepairableException e) {  
    		Log.e("GameSDK", "adid error2 ");
		}  
    	if(adInfo != null) {
    		AdID = adInfo.getId();  
    	    // The limit-ad-tracking flag is only logged; the ID is stored whatever the flag's
    	    // value.
    	    final boolean isLAT = adInfo.isLimitAdTrackingEnabled();  
    	    Log.i("GameSDK", "advertisingId=" + AdID); 
    	    Log.i("GameSDK", "optOutEnabled=" + isLAT); 
    	}
    	
		if(AdID != null && AdID != "" && AdID.length() > 5) {
	  			 SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(context);
			  	 SharedPreferences.Editor editor = setting.edit();  
			  	 editor.putString("zgAdid", AdID);
			  	 editor.apply();
		  }
    }
    
    public static void launchAppDetail(String appPkg, String marketPkg) {  
        try {  
            // A null or empty package name means there is nothing to open.
            if (TextUtils.isEmpty(appPkg))  
                return;  
  
            Uri uri = Uri.parse("market://details?id=" + appPkg);  
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
            // A non-empty marketPkg pins the intent to that store app; otherwise the system picks
            // any app that handles market URIs.
            if (!TextUtils.isEmpty(marketPkg))  
                intent.setPackage(marketPkg);  
            // NEW_TASK is required because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
            context.startActivity(intent); 
        } catch (Exception e) {  
            // Failures such as no app handling the URI are printed and swallowed.
            e.printStackTrace();  
        }  
    } 
    
    public static void saveAccounts(String accname, String accpass) {
    	Log.i("GameSDK", "saveAccounts  accname=" + accname); 
    	 try { 
    		 // Both strings name the same folder under the external public storage root. The first
    		 // comes from File.toString and the second from the absolute path, and both are
    		 // logged.
    		 String path = Environment.getExternalStoragePublicDirectory("") + "/yinu/";
    		 String path1 = Environment.getExternalStoragePublicDirectory("").getAbsolutePath() + "/yinu/";
    		 Log.i("GameSDK", "saveAccounts  path=" + path); 
    		 Log.i("GameSDK", "saveAccounts  path1=" + path1); 
	         File dir = new File(path); 
	         // mkdirs also creates missing parent folders; its boolean result is ignored.
	         if (!dir.exists()) { 
	            dir.mkdirs(); 
	         } 
         }  catch (Exception e) { 
        	 e.printStackTrace(); 
        	 Log.i("GameSDK", "saveAccounts  error=" + e.toString()); 
         }
    }
    
}
