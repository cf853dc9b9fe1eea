/*
 * Builds JSON request bodies for the offer server from app, network and device data.
 * buildRequestJson collects package version, network type, device identifiers and locale, caches
 * several of them in OfferUtils static fields, and passes the MAC value plus a timestamp through
 * AdwoKey. It returns null when the context or MAC is missing or when any step throws.
 * buildConsumptionJson reuses those cached fields, calling buildRequestJson first when they are
 * unset, and reports the stored point balance and an optional spend, each passed through AdwoKey.
 */
package com.obnovex.appoffer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfferRequestHelper {
	protected static AdwoKey adwoKey = null;
	protected static String buildRequestJson(Context context,String appId) {
		if(context == null) {
            Log.e("Example Offer SDK 2.1", "Context is null.");
        	return null;
        }
    	if(appId == null){
    		// Falls back to the stored "adwoPID" value; if that is also null, JSONObject.put with
    		// a null value leaves public_id out.
    		appId = OfferUtils.getStoredValue(context, "adwoPID");
    	}
    	
		JSONObject json = new JSONObject();
		JSONObject deviceJson = new JSONObject();
		
        try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int versionCode = pInfo.versionCode;
			String bundleId = pInfo.packageName;
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nInfo = cm.getActiveNetworkInfo();
	        // With no active network, networkType keeps whatever value an earlier call stored.
	        if(nInfo != null){
	        	String type = nInfo.getTypeName().toLowerCase(); 
	        	if("wifi".equalsIgnoreCase(type)){
	        		OfferUtils.networkType = 1;
	        	}
	        	else {
	        		OfferUtils.networkType = 0;
	        	}
	        }
			
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// On systems where this call needs phone-state permission, the resulting
			// SecurityException is caught by the outer handler and the method returns null.
			OfferUtils.deviceId = telephonyManager.getDeviceId();
			OfferUtils.openId = android.provider.Settings.Secure.getString(context.getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
			int res = context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE);
			if(res == PackageManager.PERMISSION_GRANTED){
				WifiManager wifimanager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiinfo = wifimanager.getConnectionInfo();
				if(wifiinfo != null){
					OfferUtils.macAddressPlain = wifiinfo.getMacAddress();
					if(OfferUtils.macAddressPlain != null){
						// macAddress keeps the colon-separated form for the "imei" field, and
						// macAddressPlain is stripped of colons so it can be parsed as hex below.
						OfferUtils.macAddress = OfferUtils.macAddressPlain;
						OfferUtils.macAddressPlain = OfferUtils.macAddressPlain.replace(":", "");
					}
				}
			}
			OfferUtils.networkOperator = telephonyManager.getNetworkOperator();
			String language = context.getResources().getConfiguration().locale.getLanguage();
			
			if(OfferUtils.deviceId == null){
				OfferUtils.deviceId = "0000000000000000";
			}
			long clientTimeStamp = System.currentTimeMillis();
			long macLong;
			try{
				// Because macAddressPlain is static, a value stored by an earlier call is reused
				// when Wi-Fi info cannot be read now.
				if(OfferUtils.macAddressPlain == null){
					Log.e("Example Offer SDK 2.1", "Mac is null.");
					return null;
				}
				else{
					// Example: "aabbccddeeff" parses to 0xAABBCCDDEEFF; at 48 bits, adding a
					// millisecond timestamp stays well inside the long range.
					macLong = Long.parseLong(OfferUtils.macAddressPlain, 16);
				}
				long macPlusTime = macLong + clientTimeStamp;
				if(adwoKey == null){
					adwoKey = AdwoKey.getInstance(context);
				}
				String deviceIdKey = adwoKey.getKeyString(macPlusTime);

				OfferUtils.publicId = appId;
				json.put("public_id", appId);
				json.put("sdk_version", 33);
				json.put("app_version", versionCode + "");
				json.put("bundle_id", bundleId);
				json.put("nettype", OfferUtils.networkType);

				int keywordsLength = OfferUtils.keywords.length;
				JSONArray array = new JSONArray();
				// Each keyword is copied in order, and with no keywords the request carries an
				// empty array.
				if(OfferUtils.keywords != null && keywordsLength > 0){
					for(int i = 0; i < keywordsLength; i++){
						array.put(OfferUtils.keywords[i]);
					}
					
				}
				json.put("keywords", array);
				
				json.put("clienttimestamp", clientTimeStamp);
				
				deviceJson.put("imei", OfferUtils.macAddress);
				deviceJson.put("openid", OfferUtils.openId);
				deviceJson.put("netoperator_code", OfferUtils.networkOperator);
				deviceJson.put("language", language);
				deviceJson.put("model", android.os.Build.MODEL);
				deviceJson.put("platform_type", 2);
				deviceJson.put("os_version", android.os.Build.VERSION.RELEASE);
				deviceJson.put("deviceid", deviceIdKey);
				
				deviceJson.put("jailbreak", isDeviceRooted());
				deviceJson.put("idfa", OfferUtils.deviceId);
				deviceJson.put("idfa_open", true); 
				deviceJson.put("manufacture", android.os.Build.MANUFACTURER); 

				json.put("device", deviceJson);
				
				// When nothing is stored under this key, a fixed fallback string is sent in its
				// place.
				String lastUpdateDate = OfferUtils.getStoredValue(context, "decisionUpdateDate");
				if(lastUpdateDate != null){
					json.put("decisionLastUpdatedDate", lastUpdateDate);
				}
				else{
					json.put("decisionLastUpdatedDate", "2011-02-10 11:11:11");
				}

			}
			catch(Exception e2){
				e2.printStackTrace();
				return null;
			}
        	
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}
		return json.toString();
		
	}
	/**
	 * Packs the first eight bytes big-endian, so {0,0,0,0,0,0,1,2} gives 258; masking with 0xff
	 * keeps negative bytes from sign-extending, and fewer than eight bytes throws.
	 */
	public static long bytesToLong(byte[] bytes) {   
        long value = 0;
        for(int i=0;i<8;i++){
            value = (value << 8) | (bytes[i] & 0xff);
        }
        return value;
    }
	public static boolean isDeviceRooted(){
		// Only this single file path is checked.
		boolean flag = false;
		File f = new File("/system/bin/su"); 
		if(f.exists()){ 
			Log.i("Example Appoffer","The device is rooted.");
			flag = true; 
		}
		return flag;
	}
	// Builds the consumption report: encoded user id, current points and, if non-zero, the points spent.
	protected static String buildConsumptionJson(Context context,int points){
		if(context == null){
			return null;
		}
		String json_str = null;
		JSONObject json = new JSONObject();
		if(OfferUtils.userId == null){
			OfferUtils.userId = OfferUtils.getStoredValue(context, "userID");
		}
		// buildRequestJson is called only for its side effect of filling the static fields; its
		// return value is ignored.
		if(OfferUtils.publicId == null || OfferUtils.macAddress == null || OfferUtils.deviceId == null){
			buildRequestJson(context,null);
		}
		// This runs before the try block, so a null or non-hex userId throws NumberFormatException
		// to the caller.
		long userIdLong = Long.parseLong(OfferUtils.userId, 16);
		if(adwoKey == null){
			adwoKey = AdwoKey.getInstance(context);
		}
		String encryptedUserId = adwoKey.getKeyString(userIdLong);
		PointsStore pointsStore = PointsStore.getInstance(context);
		int currentPoint = pointsStore.getPoints();
		try{
			json.put("public_id", OfferUtils.publicId);
			json.put("imei", OfferUtils.macAddress);
			json.put("idfa", OfferUtils.deviceId);
			json.put("openid", OfferUtils.openId);
			json.put("sdk_version", 32);
			json.put("userID0", OfferUtils.userId);
			json.put("userID1", encryptedUserId);
			json.put("current_point", adwoKey.getKeyString(currentPoint));
			JSONArray consumptionJsonArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			// A zero spend sends an empty consumption_detail array, and a non-zero spend adds one
			// entry with its points and millisecond timestamp passed through the native key.
			if(points != 0){
				jsonObject.put("points", adwoKey.getKeyString(points));
				jsonObject.put("timestamp", adwoKey.getKeyString(System.currentTimeMillis()));
				consumptionJsonArray.put(jsonObject);
			}
			json.put("consumption_detail", consumptionJsonArray);
			json_str = json.toString();
		}catch(JSONException je){
			je.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		// Stays null if building the JSON threw.
		return json_str;
	}
}
