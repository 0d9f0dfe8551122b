/*
 * Connects a Cocos2d-x JavaScript game to native Android code. Static js* methods, called from
 * script, forward to instance methods through the static `me` reference. The jsCallback* methods
 * build JavaScript call strings with escaped arguments and post them to mHandler. The handler
 * keeps re-posting a message every 300 ms while the GL view renders only when dirty, then passes
 * the script to excuteJs, which evaluates it on the GL thread. Other helpers read the package
 * version, the network type, channel values from manifest meta-data, and a device ID cached in
 * default SharedPreferences. Every static helper dereferences `me`, so onCreate must have run
 * before any of them is called.
 */
package com.lanrodex.comm;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GameActivity extends Cocos2dxActivity {
	/**
	 * Holds the most recent re-posted copy of a message. It is static, so it is shared by every
	 * instance.
	 */
	private static Message mMsg;
	/**
	 * The logcat child process started by recordLog; onDestroy destroys it.
	 */
	private Process logProcess;
	/**
	 * Empty until onRequestPermissionsResult fills it from TelephonyManager or getIMEI loads it
	 * from preferences under the key "zgimei".
	 */
	public static String IMEI = "";
	public static final String TAG = "GameSdk";
	/**
	 * Return values of getConnectionType.
	 */
	public static final int CONNECT_NONE = 2001;
	public static final int CONNECT_MOBILE = 2002;
	public static final int CONNECT_WIFI = 2003;
	public static final int CONNECT_OTHER = 2004;
	/**
	 * These values go in Message.what, but every branch of the handler's switch, default included,
	 * passes msg.obj to excuteJs. The value therefore only shows up in the wait log and is copied
	 * when a message is re-posted.
	 */
	public static final int MSG_ID_LOGIN = 1000;// 登录成功的回调消息
	public static final int MSG_ID_GOLOGIN = 1001;// 未发现登录过或登录过期
	public static final int MSG_ID_PAY = 1002;// 支付结果
	public static final int MSG_ID_BANGDING = 1003;// 绑定帐号结果
	public static final int MSG_ID_HAIWAILOGIN = 1004;
	public static final int MSG_ID_GET_FRIENDS_LIST = 2005;
	public static final int MSG_ID_INVITE_FRIEND_BY_ID = 2006;
	public static final int MSG_ID_SHOW_BIND_VIEW = 2007;
	public static final int MSG_ID_GET_BIND_REWARDS = 2008;
	public static final int MSG_ID_SET_BIND_STATE = 2009;
	public static final int MSG_ID_SOUNDUPLOAD = 3001;
	public static final int MSG_ID_CALLBACK_SHARE = 2010;
	public static final int MSG_ID_CALLBACK_YSDK = 2011;
	/**
	 * Request codes that onRequestPermissionsResult uses to tell results apart; code 1 goes with
	 * the READ_PHONE_STATE request.
	 */
	public static final int REQUEST_PERMISSION_CAMERA_CODE = 1;
	public static final int REQUEST_EXTERNAL_STORAGE = 2;
	/**
	 * A Handler built without a Looper binds to the thread that creates the activity, so
	 * handleMessage runs on the main thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A view in RENDERMODE_WHEN_DIRTY is taken to mean the game is paused. The message is
			// re-posted every 300 ms until rendering is continuous again, so a one-second pause
			// costs about four retries.
			if (Cocos2dxGLSurfaceView.getInstance().getRenderMode() == GLSurfaceView.RENDERMODE_WHEN_DIRTY) {
				Log.e(TAG, msg.what + "wait"); // 游戏已经暂停了，等300ms再执行

				// A fresh Message is needed because Android recycles msg after handleMessage
				// returns, so the original cannot be queued again.
				mMsg = new Message();
				mMsg.what = msg.what;
				mMsg.obj = msg.obj;
				mHandler.sendMessageDelayed(mMsg, 300);
			} else {
				switch (msg.what) {
				case MSG_ID_LOGIN:
					excuteJs((String) msg.obj);
					break;
				case MSG_ID_GOLOGIN:
					excuteJs((String) msg.obj);
					break;
				case MSG_ID_PAY:
					excuteJs((String) msg.obj);
					break;
				case MSG_ID_HAIWAILOGIN:
					excuteJs((String) msg.obj);
					break;
				case MSG_ID_GET_FRIENDS_LIST:
					excuteJs((String) msg.obj);
					break;
				case MSG_ID_SHOW_BIND_VIEW:
					excuteJs((String) msg.obj);
					break;
				case MSG_ID_SOUNDUPLOAD:
					excuteJs((String) msg.obj);
					break;
				case MSG_ID_SET_BIND_STATE:
					excuteJs((String) msg.obj);
					break;

				default:
					excuteJs((String) msg.obj);

					break;

				}
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setEnableVirtualButton(false);
		super.onCreate(savedInstanceState);
		// Set right after the base onCreate; every static js* method and helper below reads this
		// field.
		me = this;
		Log.d("cocos2d-x debug info", "GameActivity");

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Starts logcat before the rest of the setup, so the log lines that follow land in the
		// file.
		recordLog();
		Log.d("cocos2d-x debug info", "GameActivity onCreate");
		GameUmeng.setContext(this);
		GameNative.setContext(this);

		// Starts Bugly crash reporting with the given app id string; false turns off its debug
		// mode.
		CrashReport.initCrashReport(me, "YOUR_BUGLY_APP_ID", false);
		
		// The answer arrives asynchronously in onRequestPermissionsResult, which is where IMEI
		// gets filled.
		requestCameraPermission();

		Log.d("cocos2d-x debug info", "GameActivity ok");
	}


	/**
	 * On grant, onRequestPermissionsResult creates the yinu folder under external storage.
	 */
	public static void requestSAPermission() {
		ActivityCompat.requestPermissions(me,
				new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
				REQUEST_EXTERNAL_STORAGE);
	}

	/**
	 * Both arguments are ignored; the call only triggers the storage permission request.
	 */
	public static void saveAccounts(String tmpaccount, String tmpPassword) {
		requestSAPermission();
	}

	/**
	 * The permission request made here is asynchronous and cannot change this call's result. The
	 * in-memory IMEI wins if it is longer than 5 characters, and is also saved. Otherwise a saved
	 * value longer than 5 characters is adopted; otherwise "" is returned. Example: IMEI "" with
	 * "123456789012345" saved makes the method set IMEI to that value and return it.
	 */
	public static String getIMEI() {
		requestCameraPermission();
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(me);
		String savedIMEI = null;

		if (IMEI != null && IMEI != "" && IMEI.length() > 5) {
			sharedPreferences.edit().putString("zgimei", IMEI).apply();
			Log.e("GameSDK", "IMEI = " + IMEI);
			return IMEI;
		}
		savedIMEI = sharedPreferences.getString("zgimei", null);
		if (savedIMEI != null && savedIMEI != "" && savedIMEI.length() > 5) {
			IMEI = savedIMEI;
			return IMEI;
		}

		return "";

	}

	public static void requestCameraPermission() {
		ActivityCompat.requestPermissions(me,
				new String[] { Manifest.permission.READ_PHONE_STATE },
				REQUEST_PERMISSION_CAMERA_CODE);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Branches on which of the two request codes this result belongs to.
		if (requestCode == REQUEST_PERMISSION_CAMERA_CODE) {// 请求权限标识符
			boolean granted = grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
			Log.d("cocos2d-x debug info", "onRequestPermissionsResult granted="
					+ granted);
			if (granted) {
				TelephonyManager tm = (TelephonyManager) me
						.getSystemService(me.TELEPHONY_SERVICE);
				// getDeviceId may return null, which the next check covers.
				IMEI = tm.getDeviceId();
				Log.e("GameSDK", "getIMEI " + IMEI);

				if (IMEI != null && IMEI != "") {
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(me);
					String savedIMEI = sharedPreferences.getString("zgimei",
							null);
					// Writes only when nothing is stored yet, so the first value kept on this path
					// persists; getIMEI overwrites it unconditionally.
					if (savedIMEI == null) {
						sharedPreferences.edit().putString("zgimei", IMEI).apply();
					}

				}
			}
		} else {
			if (requestCode == REQUEST_EXTERNAL_STORAGE) {
				boolean granted = grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED;
				if (granted) {
					try {
						// path comes from File.toString and path1 from getAbsolutePath. Both are
						// logged, but only path is used to create the folder.
						String path = Environment
								.getExternalStoragePublicDirectory("")
								+ "/yinu/";
						String path1 = Environment
								.getExternalStoragePublicDirectory("")
								.getAbsolutePath() + "/yinu/";
						Log.i("GameSDK", "saveAccounts  path=" + path);
						Log.i("GameSDK", "saveAccounts  path1=" + path1);
						File file = new File(path);
						// mkdirs also creates any missing parent folders.
						if (!file.exists()) {
							file.mkdirs();

						}
					} catch (Exception e) {
						// Any failure while building the path or creating the folder is only
						// logged.
						e.printStackTrace();
						Log.i("GameSDK", "saveAccounts  error=" + e.toString());

					}
				}
			}
		}
	}

	/**
	 * Holds the last script given to excuteJs.
	 */
	private static String jsString = "";

	private void excuteJs(String js) {
		jsString = js;
		// 每次调用单独保存脚本，避免排队中的脚本被后来的调用覆盖
		final String script = js;
		// evalString runs on the Cocos2d-x GL thread, posted from the handler's main thread.
		me.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "excute: " + script);
				Cocos2dxJavascriptJavaBridge.evalString(script);
			}
		});
	}

	private static String escapeJs(String value) {
		String s = String.valueOf(value);
		// The extra 16 characters of capacity leave room for escapes.
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"') {
				sb.append("\\\"");
			} else if (c == '\'') {
				sb.append("\\'");
			} else if (c == '\\') {
				sb.append("\\\\");
			} else if (c == '\n') {
				sb.append("\\n");
			} else if (c == '\r') {
				sb.append("\\r");
			} else if (c < 0x20 || c == 0x2028 || c == 0x2029) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * The single activity reference used by every static method; it is null until onCreate.
	 */
	private static GameActivity me;

	public static void jsExit() {
	}

	public void gameSdkExit() {

	}

	public static void jsSdkLogin() {
		// Like the other static js* methods, this one forwards the script call to an instance
		// method on `me`.
		me.gameSdkLogin();
	}

	public static void jsSdkLogout() {
		me.gameSdkLogout();
	}

	public void gameSdkLogin() {
	}

	public void gameSdkShowToolbar() {

	}

	public static void jsSdkCustomService() {
		me.showCustomerService();
	}

	public void showCustomerService() {

	}

	public void gameSdkHideToolbar() {

	}

	public void gameSdkLogout() {
	}

	public void gameSdkPay(GameOrderInfo info) {
		Log.e(TAG, "info str qqqqqqqqqqqqqqqq");
	}

	public void gameInviteFriendById(String idList) {
	}

	public static void jsInviteFriendById(String idList) {
		me.gameInviteFriendById(idList);

	}

	public static void jsCallShare() {
		me.share();

	}

	public static void jsSdkShowKeFu(String _pname, String _pid, String _serverid, String u) {
		Log.e(TAG, "jsSdkShowKeFu  pname=" + _pname + " pid==" + _pid + " serverid=="
				+ _serverid);
		me.gameSdkShowKeFu(_pname, _pid, _serverid, u);
	}

	public static void jsResetPayState() {
	}

	public void gameSdkShowKeFu(String _pname, String _pid, String _serverid, String u) {
	}

	/**
	 * Posts a fixed script; the handler evaluates it once the game is not paused.
	 */
	public void jsSdkCallBindAcount() {
		Message msg = new Message();
		msg.what = MSG_ID_SHOW_BIND_VIEW;
		msg.obj = "IDPlayManager.bindAccount();";
		Log.e(TAG, "IDPlayManager.bindAccount" + msg.obj);
		mHandler.sendMessage(msg);
	}

	/**
	 * type goes in what, and mms must be a complete JavaScript statement because the handler
	 * evaluates obj as is.
	 */
	public void jsGeneralSdkCallback(int type, String mms) {
		Message msg = new Message();
		msg.what = type;
		msg.obj = mms;
		Log.e(TAG, "IDPlayManager.bindAccount" + msg.obj);
		mHandler.sendMessage(msg);
	}

	public void jsSdkGetBindAcountRewards() {
		Message msg = new Message();
		msg.what = MSG_ID_GET_BIND_REWARDS;
		msg.obj = "IDPlayManager.callbackToGetBindRewards();";
		Log.e(TAG, "IDPlayManager.callbackToGetBindRewards" + msg.obj);
		mHandler.sendMessage(msg);
	}

	public void setIDPLAYBindState(String bstate) {
		Message msg = new Message();
		msg.what = MSG_ID_SET_BIND_STATE;
		Log.e(TAG, bstate);
		// bstate is inserted without escaping, so it must be a valid JavaScript expression: "true"
		// gives IDPlayManager.setIDPLAYBindState(true);
		msg.obj = "IDPlayManager.setIDPLAYBindState(" + bstate + ");";
		mHandler.sendMessage(msg);

	}

	public static void jsSdkPay(String info) {
		Log.e("cocos2d-x debug info", "jsSdkPay====" + info);
		// Parses the order string into a GameOrderInfo before handing it to gameSdkPay.
		GameOrderInfo orderInfo = GameOrderInfo.parse(info);
		me.gameSdkPay(orderInfo);
	}

	public void gameSdkSubmitRoleData(String data) {
	}

	public static void jsSubmitRoleData(String data) {
		Log.e(TAG, "role data=== " + data);
		me.gameSdkSubmitRoleData(data);
	}

	public static String jsSdkGetOrderId() {
		GameOrderInfo orderInfo = new GameOrderInfo();
		return orderInfo.getOrderId();

	}

	public void afterPay(String orderid) {
	};

	public static void jsAfterPay(String orderId) {
		Log.e(TAG, "jsAfterPay=== " + orderId);
		me.afterPay(orderId);
	}

	public void registerWithAccountID(String data) {
	}

	public static void jsRegisterWithAccountID(String data) {
		Log.e(TAG, "jsRegisterWithAccountID=== " + data);
		me.registerWithAccountID(data);
	}

	public static void jsGetFriendsList() {
		me.getInvitableFriends();

	}

	public void getInvitableFriends() {

	}

	public void showBindingView(String bindID) {

	}

	public static void jsBindingAccount(String bindID) {
		Log.e(TAG, "ggggggggggggggggg" + bindID);
		me.showBindingView(bindID);
	}

	public static void jsSdkHaiWaiLogin(String _type) {
		Log.e("cocos2d-x debug info", "jsSdkHaiWaiLogin==_type==" + _type);
		me.gameSdkHaiWaiLogin(_type);
	}

	public void gameSdkHaiWaiLogin(String _type) {

	}

	public static void jsSdkBangDing(String _type) {
		Log.e("cocos2d-x debug info", "jsSdkBangDing==_type==" + _type);
		me.gameSdkBangDing(_type);

	}

	public static void jsSendAdjustEvent(String _evstr) {
		Log.e("cocos2d-x debug info", "sendAdjustEvent_evstr==" + _evstr);
		me.gameSdkSendAdjust(_evstr);

	}

	public static void jsSendAdjustMoneyEvent(String _evstr, String _moneystr) {
		Log.e("cocos2d-x debug info", "sendAdjustEvent_evstr==" + _evstr
				+ " moneystr=" + _moneystr);
		me.gameSdkSendAdjustMoney(_evstr, _moneystr);

	}

	public void gameSdkSendAdjust(String _evstr) {

	}

	public void gameSdkSendAdjustMoney(String _evstr, String _moneystr) {

	}

	public static void jsSdkShareGame(String _type) {
		Log.e("cocos2d-x debug info", "jsSdkShareGame==" + _type);
		me.gameSdkShareGame(_type);

	}

	public void gameSdkShareGame(String _type) {

	}

	public void gameSdkBangDing(String _type) {

	}

	public static void jsSdkinit() {
		me.gameSdkInit();
	}

	public void gameSdkInit() {
	}

	public void jsCallbackHaiWaiLogin(int resultId, String[] params) {
		// Builds a JavaScript array of escaped, quoted strings: {"u1","tok"} gives ["u1","tok"],
		// and an empty array gives []. A null params throws at params.length.
		String result = "[";
		for (int i = 0; i < params.length; i++) {
			if (i == params.length - 1) {
				result += "\"" + escapeJs(params[i]) + "\"";
			} else {
				result += "\"" + escapeJs(params[i]) + "\"" + ",";
			}
		}
		result += "]";

		Message msg = new Message();
		msg.what = MSG_ID_HAIWAILOGIN;
		msg.obj = "GameSdk.callbackHaiWaiLogin(" + resultId + "," + result
				+ ");";
		Log.e(TAG, "GameSdk.callbackHaiWaiLogin" + msg.obj);
		// For the one UMENG_CHANNEL value checked here, delivery is delayed by 500 ms; every other
		// channel posts at once.
		if (getUmengChannel().equals("SOGOU")) {
			mHandler.sendMessageDelayed(msg, 500);
		} else {
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * 绑定平台回调
	 * 
	 * @param resultId
	 * @param params
	 */
	public void jsCallbackBangDing(int resultId, String[] params) {

		String result = "[";
		for (int i = 0; i < params.length; i++) {
			if (i == params.length - 1) {
				result += "\"" + escapeJs(params[i]) + "\"";
			} else {
				result += "\"" + escapeJs(params[i]) + "\"" + ",";
			}
		}
		result += "]";

		Message msg = new Message();
		msg.what = MSG_ID_BANGDING;
		// Same array building and channel-dependent delay as jsCallbackHaiWaiLogin, under
		// MSG_ID_BANGDING.
		msg.obj = "GameSdk.callbackBangDing(" + resultId + "," + result + ");";
		Log.e(TAG, "GameSdk.callbackBangDing" + msg.obj);
		if (getUmengChannel().equals("SOGOU")) {
			mHandler.sendMessageDelayed(msg, 500);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * sdk登录回调
	 * 
	 * @param resultId
	 */
	public void jsCallbackLogin(int resultId, String[] params) {

		// params[0] is read before the loop, so an empty params array throws
		// ArrayIndexOutOfBoundsException.
		Log.e(GameActivity.TAG,"jsCallbackLogin   "+params[0]);
		String channel = getGameChannel();
		// The game channel is prepended as the first element: channel "X" with params {"id"} gives
		// ["X", "id"].
		String result="[\""+escapeJs(channel)+"\", ";
		for (int i = 0; i < params.length; i++) {
			if (i == params.length - 1) {
				result += "\"" + escapeJs(params[i]) + "\"";
			} else {
				result += "\"" + escapeJs(params[i]) + "\"" + ",";
			}
		}
		result += "]";
		// 发送消息
		Message msg = new Message();
		msg.what = MSG_ID_LOGIN;
		msg.obj = "GameSdk.callbackLogin(" + resultId + "," + result + ");";
		Log.e(TAG, "GameSdk.callbackLogin" + msg.obj);
		if (getUmengChannel().equals("SOGOU")) {
			mHandler.sendMessageDelayed(msg, 500);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * 支付回调
	 */
	public void jsCallbackPay(int resultId, String params, String presult) {
		String result = "";
		// Both values are escaped and quoted: resultId 1, "o1", "ok" gives
		// GameSdk.callbackPay(1,"o1","ok").
		result += "\"" + escapeJs(params) + "\"" + "," + "\"" + escapeJs(presult) + "\"";

		Message msg = new Message();
		// what stays 0, which matches no case, so the default branch evaluates the script.
		msg.obj = "GameSdk.callbackPay(" + resultId + "," + result + ")";
		mHandler.sendMessage(msg);
	}

	public void jsCallbackGetFriendsList(String str) {
		Message msg = new Message();
		msg.what = MSG_ID_GET_FRIENDS_LIST;
		Log.e(TAG, str);
		// str is inserted raw, so it must already be a JavaScript expression such as a JSON array.
		msg.obj = "IDPlayManager.callbackFriendsList(" + str + ");";
		mHandler.sendMessage(msg);

	}

	public void jsCallbackInviteFriend(String str) {

		Message msg = new Message();
		msg.what = MSG_ID_INVITE_FRIEND_BY_ID;
		Log.e(TAG, str);
		// Unlike the friends list, str is escaped and passed as one string literal.
		msg.obj = "IDPlayManager.callbackInviteFriends(" + "\"" + escapeJs(str) + "\""
				+ ");";
		mHandler.sendMessage(msg);

	}

	/**
	 * 未发现登录过或登录过期
	 * 
	 * @param resultId
	 */
	public void jsCallbackGoLogin(int resultId, String[] params) {

		String channel=getGameChannel();
		String result="[\""+escapeJs(channel)+"\", ";
		for (int i = 0; i < params.length; i++) {
			// Every element is followed by a comma, giving ["X", "a","b",]. JavaScript ignores a
			// single trailing comma in an array literal, so the array holds params.length + 1
			// items.
			result += "\"" + escapeJs(params[i]) + "\"" + ",";
		}
		result += "]";

		Message msg = new Message();
		msg.what = MSG_ID_GOLOGIN;
		msg.obj = "GameSdk.goLogin(" + resultId + "," + result + ");";
		if (getUmengChannel().equals("SOGOU")) {
			mHandler.sendMessageDelayed(msg, 500);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * sdk注销回调
	 */
	public void jsCallbackLogout() {
	}

	public void recordLog() {
		// The log file in the app's files folder is deleted first so each launch starts a fresh
		// log, and the process handle is kept for onDestroy.
		String cmd = "logcat -f" + getFilesDir().getPath() + "/" + "Logcat.txt";

		File f = new File(getFilesDir().getPath() + "/" + "Logcat.txt");
		if (f.exists()) {
			f.delete();
		}
		try {
			logProcess = Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			Log.e("create logfile fail", "===============");
		}
	}

	public static int getVersionCode() {
		try {
			PackageManager manager = me.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					me.getPackageName(), 0);
			return info.versionCode;
		} catch (NameNotFoundException e) {
			Log.e("get version code error", "can not get version code");
			// Returns -1 when the package lookup fails; getVersionName returns "" in the same
			// case.
			return -1;
		}
	}

	public static String getVersionName() {
		try {
			PackageManager manager = me.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					me.getPackageName(), 0);
			return info.versionName;
		} catch (NameNotFoundException e) {
			Log.e("get version name error", "can not get version name");
			return "";
		}
	}

	// 获取当前的网络连接类型
	public static int getConnectionType() {
		ConnectivityManager manager = (ConnectivityManager) me
				.getSystemService(me.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = manager.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as CONNECT_NONE; any type other
		// than Wi-Fi and mobile gives CONNECT_OTHER.
		if (netinfo == null || !netinfo.isConnected()) {
			return CONNECT_NONE;
		}
		if (netinfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return CONNECT_WIFI;
		}
		if (netinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			return CONNECT_MOBILE;
		}
		return CONNECT_OTHER;
	}

	// 跳转到网络设置界面
	public static void goSetConnection() {
		Intent wifiSettingsIntent = new Intent(
				android.provider.Settings.ACTION_WIRELESS_SETTINGS);
		// Opens the system wireless settings screen on top of the game.
		me.startActivity(wifiSettingsIntent);
	}

	public static String getGameChannel() {
		String channel = "";
		ApplicationInfo appInfo = null;
		try {
			appInfo = me.getPackageManager().getApplicationInfo(me.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData == null) {
				return channel;
			}
			Log.e("GameSDK", "channel name " + appInfo.metaData.getString("GAME_CHANNEL"));
			// A missing key yields the default "" instead of null.
			channel = appInfo.metaData.getString("GAME_CHANNEL", "");

			// A "QUICK" value is replaced by ManifestUtil.getChannel, and the text from index 4 is
			// parsed as a number. "ABCD120" gives 120, at most 171, so it is returned; "ABCD200"
			// returns "JFYD1". A shorter or non-numeric value throws an exception that the
			// NameNotFoundException catch does not handle.
			if (channel.equals("QUICK")) {
				channel = ManifestUtil.getChannel(me);

				if (channel.equals("")) {
					return channel;
				} else {
					int t = Integer.parseInt(channel.substring(4));
					if (t <= 171) {
						return channel;
					} else {
						return "JFYD1";
					}
				}

			}

			return channel;
		} catch (NameNotFoundException e) {
			Log.e("GameSDK", "GAME_CHANNEL not found");
		}
		return "";
	}

	/**
	 * Reads UMENG_CHANNEL the same way but without the numeric mapping. Several callbacks call
	 * this on every delivery, which reads package meta-data each time.
	 */
	public static String getUmengChannel() {
		String channel = "";
		ApplicationInfo appInfo = null;
		try {
			appInfo = me.getPackageManager().getApplicationInfo(me.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData == null) {
				return channel;
			}
			Log.e("GameSDK", "channel name " + appInfo.metaData.getString("UMENG_CHANNEL"));
			channel = appInfo.metaData.getString("UMENG_CHANNEL", "");

			if (channel.equals("QUICK")) {
				channel = ManifestUtil.getChannel(me);
			}

			return channel;
		} catch (NameNotFoundException e) {
			Log.e("GameSDK", "UMENG_CHANNEL not found");
		}
		return "";
	}

	@Override
	public void onResume() {
		super.onResume();
		// Forwards the lifecycle event to GameUmeng after the base class resumes.
		GameUmeng.onResume();

	}




	@Override
	public void onPause() {
		super.onPause();
		GameUmeng.onPause();

	}

	@Override
	public void onDestroy() {
		// Stops the logcat child before the base class tears down the activity.
		if (logProcess != null) {
			logProcess.destroy();
		}
		super.onDestroy();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {

		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB 5/6/5 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The back key is always consumed. onKeybackClicked runs only on the first down event;
		// repeats and the up event are swallowed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				onKeybackClicked();
			}
			return true;

		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public String getGameName() {
		// If the app label is a literal instead of a string resource, labelRes is 0 and getString
		// throws Resources.NotFoundException.
		int id = getApplicationInfo().labelRes;
		return getResources().getString(id);
	}

	public void onKeybackClicked() {
	}

	/**
	 * 录音
	 */
	public void GCVoiceStartRecording() {

	}

	public void GCVoiceStopRecord() {

	}

	public void GCVoicePlayRecordDownload(String _fid) {

	}

	public static void jsGCVoiceStartRecording() {
		// The voice methods forward to instance methods on `me`, and results come back through
		// jsCallbackUpload.
		me.GCVoiceStartRecording();
	}

	public static void jsGCVoiceStopRecord() {
		me.GCVoiceStopRecord();
	}

	public static void jsGCVoicePlayRecord(String _fid) {
		me.GCVoicePlayRecordDownload(_fid);

	}


	public void jsCallbackUpload(int resultId, String params) {
		Message msg = new Message();
		msg.what = MSG_ID_SOUNDUPLOAD;
		// The escaped params string becomes one quoted argument. The same 500 ms delay applies for
		// the checked channel.
		msg.obj = "GCVoiceSdk.callbackUpload(" + resultId + "," + "\"" + escapeJs(params)
				+ "\"" + ");";
		if (getUmengChannel().equals("SOGOU")) {
			mHandler.sendMessageDelayed(msg, 500);
		} else {
			mHandler.sendMessage(msg);
		}
	}

	public void share() {

	}

}
