/*
 * Forwards game analytics to the Umeng SDK. setContext initialises it in game mode and reports a
 * one-off first-run event, onResume and onPause pass lifecycle calls, and the other static methods
 * turn game events such as levels, wins, losses and purchases into event maps for MobclickAgent.
 * setContext has to run before those methods, which read the shared static context.
 * checkPermission and getDeviceInfo take their own Context instead.
 */
package com.lanrodex.comm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhanguo.otmsk.AppActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GameUmeng {
	public static Context context; 
	/**
	 * Event ids that Level and BuyMoney compare the incoming id against to choose what to send.
	 */
	public static String UM_EVENT_ID_GAME_LEVEL = "level";
	public static String UM_EVENT_ID_CLICK_BUY = "clickBuy";
	public static String UM_EVENT_ID_FIRST_BUY = "firstBuy";
	public static String UM_EVENT_ID_BUY_MONEY = "money";
	public static String UM_EVENT_ID_BUY_ITEM = "item";
	public static String UM_EVENT_ID_LOSS_NUM = "loss_num";
	public static String UM_EVENT_ID_WIN_NUM = "win_num";
	public static String UM_EVENT_ID_STAGE_WIN = "stageWin";
	public static String UM_EVENT_ID_STAGE_FAIL = "stageFail";
	
	public static void setContext(Context c) {
		Log.e("GameUmeng", "setContext");
		context = c;
		UMConfigure.setLogEnabled(true);
		UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
		MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_GAME);

		//首次运行时发送一次事件
		SharedPreferences pre = context.getSharedPreferences("share", Context.MODE_PRIVATE);
		 // The flag defaults to true, so only an install with no "isFirstRun" entry in the "share"
		 // preferences sends the event. The flag is written after sending, so a crash between the
		 // two sends the event again on the next start.
		 boolean isFirstRun = pre.getBoolean("isFirstRun", true);
		 if (isFirstRun) {
		            //第一次运行程序
				 sendMassageTimes("L_liucun_1_cion", "type", "首次点击游戏");
				 SharedPreferences.Editor edit = pre.edit();
				 edit.putBoolean("isFirstRun", false);
				 edit.commit();
		  }
	}


	
   /**
    * Feeds Umeng session tracking; call these from the activity's own onResume and onPause so that
    * each resume has a matching pause.
    */
   public static void onResume(){
        MobclickAgent.onResume(context);
   }
   
   public static void onPause(){
       MobclickAgent.onPause(context);
  }
   
   public static void onProfileSignIn(String provider, String extId){
	   // Sign-in and sign-off are reported only when AppActivity.getVersionCode() is above 4.
	   if(AppActivity.getVersionCode() <= 4) {
		   return;
	   }
	   UMGameAgent.onProfileSignIn(provider, extId);
   }
   
   public static void onProfileSignOff(){
	   if(AppActivity.getVersionCode() <= 4) {
		   return;
	   }
		   UMGameAgent.onProfileSignOff();
   }
   
	/**
	 * Only logs its arguments; nothing is sent.
	 */
	public static void TDsetAccount(String accountId, String accountName, int level) {
		Log.e("cocos2d-x debug info", "TDsetAccount" + accountId + " " + level + " " + accountName );
	}

	
	/**
	 * Sends one key/value pair. Concatenating with "" turns a null key or param into "null". For
	 * example, ("e1", "type", "x") sends e1 with {type: x}.
	 */
	public static void sendMassageTimes(String event_id, String key, String param){  
		  Log.d("sendMassageTimes", "=======");
		  Log.e("cocos2d-x debug info", "sendMassageTimes  event_id" + event_id + " key==" +  key + " param==" +   param ); 
	      Map<String, String> map = new HashMap<String, String>();
	  	  map.put(key + "", param + ""); 
	  	  MobclickAgent.onEvent(context, event_id , map);
	}
	
	/**
	 * Here key becomes the value under the fixed attribute "type", and param is the numeric value
	 * Umeng aggregates: ("e", "gold", 50) sends {type: gold} with value 50.
	 */
	public static void sendMassageNums(String event_id, String key, int param){  
		  Log.d("sendMassageNums", "=======");  
	      Map<String, String> map = new HashMap<String, String>();
	  	  map.put("type", key + ""); 
	  	  MobclickAgent.onEventValue(context, event_id , map, param);
	}
	
	
	/**
	 * Dispatches on event_id. level and stageWin send the level map only. stageFail sends it and
	 * also a loss_num event through LoseNum. win_num skips the map and goes to WinNum. Any other
	 * id sends nothing. Only the last two use scoreNum.
	 */
	public static void Level(String event_id, int level, int scoreNum){
		 Map<String, String> map = new HashMap<String, String>();
	  	 map.put("关卡", "" + level); 
	  	 if( event_id.equals(UM_EVENT_ID_GAME_LEVEL) ) {
	  		MobclickAgent.onEvent(context, event_id, map);
	  	 }else if( event_id.equals(UM_EVENT_ID_STAGE_WIN) ) {
	  		MobclickAgent.onEvent(context, event_id, map);
	  	}else if( event_id.equals(UM_EVENT_ID_STAGE_FAIL) ) {
	  		MobclickAgent.onEvent(context, event_id, map);
	  		LoseNum( UM_EVENT_ID_LOSS_NUM,  level,  scoreNum) ;// 失败事件
	  	}else if( event_id.equals(UM_EVENT_ID_WIN_NUM) ) {
	  		WinNum( event_id,  level,  scoreNum) ;//成功的事件值
	  	}
	}
	
	/**
	 * Only the money, clickBuy and firstBuy ids send anything. level is used only by firstBuy, and
	 * unit_price only by money.
	 */
	public static void BuyMoney(String event_id, int level, String buy_infos, int unit_price){
		 if( event_id.equals(UM_EVENT_ID_BUY_MONEY) ) {
			 Map<String, String> map = new HashMap<String, String>();
		  	 map.put("道具与价格", buy_infos + "/" +  unit_price);  //value=“icecream/1”，表示购买了冰淇淋一件，单价是1元
		  	 MobclickAgent.onEvent(context, event_id, map);
	  	  }else if( event_id.equals(UM_EVENT_ID_CLICK_BUY) ) {
	  		  Map<String, String> map = new HashMap<String, String>();
		  	 map.put("", "1");
		  	 // clickBuy is sent without attributes.
		  	 MobclickAgent.onEvent(context, event_id);
	  	  }else if( event_id.equals(UM_EVENT_ID_FIRST_BUY) ) {
	  		 Map<String, String> map = new HashMap<String, String>();
		  	 // For example, level 3 and buy_infos "sword" give "3/sword".
		  	 map.put("关卡与道具", level + "/" +  buy_infos);
		  	 MobclickAgent.onEvent(context, event_id, map);
	  	  }
	}
	
	public static void BuyItem(String event_id, String infos, int buy_times){
		Map<String, String> map = new HashMap<String, String>();
	  	 map.put("道具", infos);
	  	 // buy_times is the numeric value Umeng sums for this event.
	  	 MobclickAgent.onEventValue(context, event_id, map, buy_times);
	}
	
	// 失败
	public static void LoseNum(String event_id, int level, int scoreNum){
		 Map<String, String> map = new HashMap<String, String>();
	  	 // For example, level 5 with scoreNum 30 gives "5剩余：30%". The value 1 counts each failure
	  	 // once.
	  	 map.put("剩余目标", level + "剩余：" + scoreNum + "%");  
	  	MobclickAgent.onEventValue(context, event_id, map, 1);
	}
	
    //成功
	public static void WinNum(String event_id, int level, int scoreNum){
		 Map<String, String> map = new HashMap<String, String>();
	  	 // For example, level 5 with scoreNum 12 gives "5步数：12".
	  	 map.put("剩余步数", level + "步数：" + scoreNum);  
	  	 // The value 1 counts each win once, as LoseNum does for failures.
	  	 MobclickAgent.onEventValue(context, event_id, map, 1);
	}

    /**
     * From API 23 the check calls Context.checkSelfPermission by reflection, and any reflection
     * failure yields false. Earlier versions ask PackageManager whether this package holds the
     * permission.
     */
    public static boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                int rest = (Integer) method.invoke(context, permission);
                if (rest == PackageManager.PERMISSION_GRANTED) {
                    result = true;
                } else {
                    result = false;
                }
            } catch (Exception e) {
                result = false;
            }

        } else {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns a JSON object with mac and device_id, or null if anything throws on the way.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            // device_id is not set before the checks below, so it ends up as the MAC address or,
            // when that is empty, ANDROID_ID.
            String device_id = null;
            checkPermission(context, "android.permission.READ_PHONE_STATE");
            String mac = null;
            FileReader fstream = null;
            try {
                // The MAC is read from the wlan0 interface file, falling back to eth0. If eth0 is
                // missing too, that FileNotFoundException reaches the outer catch and the method
                // returns null.
                fstream = new FileReader("/sys/class/net/wlan0/address");

            } catch (FileNotFoundException e) {
                fstream = new FileReader("/sys/class/net/eth0/address");
            }

            BufferedReader in = null;
            if (fstream != null) {
                try {
                    in = new BufferedReader(fstream, 1024);
                    // Only the first line is kept; a read error leaves mac null.
                    mac = in.readLine();

                } catch (IOException e) {
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // put with a null value removes the key, so the JSON may have no "mac" entry.
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String getConfigParams(String key) {
        // Always null; no configuration lookup is made.
        return null;
    }
}
