/*
 * Holds one purchase order for the payment flow; parse builds it from a JSON string and the
 * getters read it. Required keys fill the product, role and channel fields, while optional keys
 * such as sign, cpOrderId and the token fields default to an empty string. getExtInfo packs
 * several fields with a caller-supplied payment order id into a JSON array, and getOrderId makes a
 * random 32-character id unrelated to the parsed data.
 */
package com.lanrodex.comm;

import android.util.Log;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameOrderInfo {
	/**
	 * Product type codes and their display names; nothing in this class compares productType
	 * against them.
	 */
	public static final String TYPE_ZUANSHI = "1";
	public static final String TYPE_YUEKA = "2";
	public static final String NAME_ZUANSHI = "钻石";
	public static final String NAME_YUEKA  = "月卡";
	
	private String productType;
	private String productPrice;
	private String productName;
	private String productId;
	private String productDesc;
	private String productIdNum;

	private String serverId;
	private String uid;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String guidName;
	private String roleBalance;
	private String roleVip;
	private String channelId;

	private String cpOrderId;
	private String createOrderTime;

	private String openid;
	private String accesstoken;
	private String refreshToken;
	private String expiresIn;
	private String sign;

	/**
	 * A missing required key or malformed content throws JSONException, which is only printed.
	 * parse still returns the object, with every field assigned after the failing key left null,
	 * including optional ones that would otherwise be empty strings. Values go through toString,
	 * so a numeric price 6 becomes "6".
	 */
	public static GameOrderInfo parse(String content){
		Log.e("GameSdk", "info str " + content);
		GameOrderInfo info = new GameOrderInfo();
		try{
			JSONObject json = new JSONObject(content);
			info.productType = json.get("productType").toString();
			info.productPrice = json.get("productPrice").toString();
			info.productName = json.get("productName").toString();
			info.productId = json.get("productId").toString();
			info.productDesc = json.get("productDesc").toString();
			info.serverId = json.get("serverId").toString();
			info.uid = json.get("uid").toString();
			info.roleId = json.get("roleId").toString();
			info.roleName = json.get("roleName").toString();
			info.guidName = json.get("guidName").toString();
			info.roleLevel = json.get("roleLevel").toString();
			info.roleBalance = json.get("roleBalance").toString();
			// The VIP level is read from the key "vip", not "roleVip".
			info.roleVip = json.get("vip").toString();
			info.channelId = json.get("channelId").toString();
			// Optional keys: a present value is kept and an absent one becomes an empty string, so
			// these getters never return null after a fully successful parse.
			if(json.has("sign")){
				info.sign = json.get("sign").toString();
			}else{
				info.sign = "";
			}
			if(json.has("productIdNum")){
				info.productIdNum = json.get("productIdNum").toString();
			}else{
				info.productIdNum = "";
			}
			if(json.has("cpOrderId")){
				info.cpOrderId = json.get("cpOrderId").toString();
			}else{
				info.cpOrderId = "";
			}
			if(json.has("createOrderTime")){
				info.createOrderTime = json.get("createOrderTime").toString();
			}else{
				info.createOrderTime = "";
			}
			if(json.has("accesstoken")){
				info.accesstoken = json.get("accesstoken").toString();
			}else{
				info.accesstoken = "";
			}
			if(json.has("expiresIn")){
				info.expiresIn = json.get("expiresIn").toString();
			}else{
				info.expiresIn = "";
			}
			if(json.has("refreshToken")){
				info.refreshToken = json.get("refreshToken").toString();
			}else{
				info.refreshToken = "";
			}
			if(json.has("openid")){
				info.openid = json.get("openid").toString();
			}else{
				info.openid = "";
			}			
		}catch(JSONException e){
			e.printStackTrace();
		}
		return info;
	}
	
	/**
	 * Always 0; the parsed productType is not consulted.
	 */
	public int getType(){
		return 0;
	}	
	
	
	/**
	 * The order is fixed: serverId, productType, payOrderId, channelId. With "3", "1", "p9" and
	 * "7" the result is ["3","1","p9","7"].
	 */
	public String getExtInfo(String payOrderId) {
		JSONArray array = new JSONArray();
		array.put(serverId);
		array.put(productType);
		array.put(payOrderId);
		array.put(channelId);
		Log.e("GameSdk", "ext info" + array.toString());
		return array.toString();
	}
	public String getRoleId(){
		return this.roleId;
	}

	public String getRoleName(){
		return this.roleName;
	}
	
	public String getRoleLevel(){
		return this.roleLevel;
	}
	
	public String getPrice(){
		return this.productPrice;
	}
	
	public String getProductType(){
		return this.productType;
	}
	
	public String getProductName(){
		return this.productName;
	}
	
	public String getProductDesc(){
		return this.productDesc;
	}
	
	public String getProductId(){
		return this.productId;
	}
	
	public String getProductIdNum(){
		return this.productIdNum;
	}
	
	public String getRoleBalance(){
		return this.roleBalance;
	}

	public String getUid(){
		return this.uid;
	}
	
	public String getGuideName(){
		return this.guidName;
	}
	
	public String getServerId(){
		return this.serverId;
	}
	
	public String getVipLevel(){
		return this.roleVip;
	}
	
	public String getSign(){
		return this.sign;
	}
	
	public String getCpOrderId(){
		return this.cpOrderId;
	}
	
	public String getCreateOrderTime(){
		return this.createOrderTime;
	}
	
	public String getAccesstoken(){
		return this.accesstoken;
	}
	
	public String getExpiresIn(){
		return this.expiresIn;
	}
	
	public String getRefreshToken(){
		return this.refreshToken;
	}

	public String getOpenid(){
		return this.openid;
	}
        
	/**
	 * Each call returns a new id of 32 characters, drawn independently from 62 letters and digits,
	 * so repeated calls on the same order differ. A fresh Random is created per call.
	 */
	public String getOrderId(){
        String base = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 32; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();		
	}
}
