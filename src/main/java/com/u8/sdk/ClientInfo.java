/*
 * Collects device, app and network facts and reports them as one JSON string. init(activity)
 * stores the activity and fills the public fields through the getters below. Most of those getters
 * reach system services or the package manager through that activity, so init must run before any
 * of them is used alone. setSDKInfo adds partner details supplied from outside. getClientInfo then
 * serializes every field, whether filled or still at its default, into a single JSON object.
 */
package com.u8.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfo {
	
	private static ClientInfo instance = null;
	
	private Activity activity;
	
	public String deviceId = "";
	public String versionCode = "";
	public String versionName = "";
	public String channel = "0";
	public String language = "cn";
	public String ip = "0.0.0.0";
	public String osType = "android";
	public String osVersion = "";
	/**
	 * Unlike the other fields, network and operator start as null and stay null until init runs.
	 */
	public String network;
	public String operator;
	public String resolution = "";
	public String brandModel = "";
	public String packageName = "";
	public String firstInstallTime = "";
	public String lastUpdateTime = "";
	
	public String m_partnerId = "";
	public int m_sdkId = 0;
	public String m_partnerName = "";

    public String m_subPartnerName = "0";
	public String m_promotion = "";

    public String getM_subPartnerName() {
        return m_subPartnerName;
    }

    public void setM_subPartnerName(String m_subPartnerName) {
        this.m_subPartnerName = m_subPartnerName;
    }


	
	public static ClientInfo getInstance(){
		if(instance == null){
			instance = new ClientInfo();
		}
		return instance;
	}
	
	public void init(Activity activity){
		// The activity must be stored first, because each getter called below reads it.
		this.activity = activity;
		this.deviceId = this.getDeviceId();
		this.versionCode = this.getVersionCode();
		this.versionName = this.getVersionName();
		this.network = this.getNetworkType();
		this.operator = this.getOperators();
		this.osVersion = Build.VERSION.RELEASE;
		this.resolution = this.getResolution();
		this.brandModel = Build.MODEL;
		this.packageName = this.getPackageName();
		this.firstInstallTime = this.getFirstInstallTime();
		this.lastUpdateTime = this.getLastUpdateTime();

		// Manifest meta-data entries "channel" and "language" override the defaults; when absent,
		// they fall back to "0" and "cn".
		this.channel = getMetaDataStringApplication("channel", "0");
		this.language = getMetaDataStringApplication("language", "cn");
		this.m_subPartnerName = getM_subPartnerName();
	}
	
	/**
	 * Overwrites all four partner fields at once, whether or not init has run.
	 */
	public void setSDKInfo(String partnerId, int sdkId, String partnerName, String promotion){
		this.m_partnerId = partnerId;
		this.m_sdkId = sdkId;
		this.m_partnerName = partnerName;
		this.m_promotion = promotion;
	}

	public String getClientInfo(){
		JSONObject jsObj;
        String jsStr = "";
        
        try {
            jsObj = new JSONObject();
            jsObj.put("deviceId", deviceId);
            jsObj.put("versionCode", versionCode);
            jsObj.put("versionName", versionName);
            // org.json's put removes a key whose value is null, so before init the "network" and
            // "operator" keys are missing from the output.
            jsObj.put("network", network);
            jsObj.put("ip", ip);
            jsObj.put("operator", operator);
            jsObj.put("osVersion", osVersion);
            jsObj.put("resolution", resolution);
            jsObj.put("brandModel", brandModel);
            jsObj.put("packageName", packageName);
            jsObj.put("firstInstallTime", firstInstallTime);
            jsObj.put("lastUpdateTime", lastUpdateTime);
            jsObj.put("channel", channel);
            jsObj.put("language", language);
            jsObj.put("osType", osType);
            jsObj.put("sdkPartnerId", m_partnerId);
            jsObj.put("sdkLoginType", m_sdkId);
            jsObj.put("sdkChannelName", m_partnerName);
            jsObj.put("sdkSubChannelName", m_subPartnerName);
            jsObj.put("sdkPromotion", m_promotion);
           
            jsStr = jsObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            
        }
        // If serialization throws, jsStr is still empty and the caller receives "" rather than
        // partial JSON.
        return jsStr;
	}
	
	public String getPartnerId(){
		return this.m_partnerId;
	}
	
	public int getSDKId(){
		return this.m_sdkId;
	}
	
	public String getPartnerName(){
		return this.m_partnerName;
	}
	
	public String getPromotion(){
		return this.m_promotion;
	}
	
	
	/**
	 * Chooses an identifier in three tiers: the telephony device id, then the secure Android ID,
	 * then a random UUID. Each tier runs only when the previous result is null, empty or the
	 * fifteen-zero string. Exceptions in the first two tiers are logged, so the next tier still
	 * runs. A fresh UUID is made on each call, so a device with neither id gets a different value
	 * every time init runs.
	 */
	public String getDeviceId() {
		
		String deviceId = null;
		
		try {
			deviceId = this.getImei();
		} catch (Exception e) {
			
			Log.i("IONIC.DEPLOY.INIT", "get imei error:"
					+ e.getLocalizedMessage());
			e.printStackTrace();
		}
		
		Log.e("ClientInfo","-111----getDeviceId:"+deviceId);
		if (deviceId == null || deviceId.equals("000000000000000")
				|| deviceId.equals("")) {
			try {
				deviceId = this.getAndroidId();
				Log.i("ClientInfo","-222----getDeviceId:"+deviceId);
			} catch (Exception e) {
				
				Log.i("IONIC.DEPLOY.INIT", "get android id error:"
						+ e.getLocalizedMessage());
				e.printStackTrace();
			}
		}
		
		if (deviceId == null || deviceId.equals("000000000000000")
				|| deviceId.equals("")) {
			
			UUID uuid = UUID.randomUUID();
			deviceId = uuid.toString();
			Log.i("ClientInfo", "-333----getDeviceId:"+deviceId);
		}
		
		return deviceId;
	}
	
	public String getImei() {
		
		TelephonyManager tm = (TelephonyManager) this.activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// This telephony call needs phone-state permission and can throw a SecurityException;
		// getDeviceId catches it.
		String imei = tm.getDeviceId();
		
		return imei;
	}
	
	public String getAndroidId() {
		String androidId = Secure.getString(
				this.activity.getContentResolver(), Secure.ANDROID_ID);
		return androidId;
	}
	
	public String getPackageName() {
		
		return this.activity.getPackageName();
	}
	
	// 获取Application的MetaData
	public String getMetaDataStringApplication(String key, String defaultStr) {

		// Reads the application's manifest meta-data. A null bundle (package not found, or no
		// meta-data) or a missing key returns defaultStr, so, for example, a manifest with no
		// "channel" entry gives init "0".
		PackageManager packageManager = this.activity.getPackageManager();
				
		Bundle bundle = this.getAppMetaDataBundle(packageManager,
				this.activity.getPackageName());
		if (bundle == null || !bundle.containsKey(key)) {
			return defaultStr;
		}
		
		// A numeric meta-data value is stored as a number, so it is read as an object and given as
		// text.
		return String.valueOf(bundle.get(key));
		
	}
	
	/**
	 * 用于从Manifest获取指定键的配置信息
	 */
	private Bundle getAppMetaDataBundle(PackageManager packageManager,
			String packageName) {
		// NameNotFoundException is logged and turned into null, which the callers treat the same
		// as a missing key.
		try {
			ApplicationInfo appinfo = packageManager.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);
			return appinfo.metaData;
		} catch (NameNotFoundException e) {
			Log.e("getMetaDataBundle", e.getMessage(), e);
		}
		return null;
	}
	
	// 获取指定Activity的MetaData
	public String getMetaDataStringFromActivity(String key, String defaultStr) {

		// Same lookup and fallback as the application-level reader, but it reads the meta-data on
		// the current activity's own manifest entry.
		PackageManager packageManager = this.activity.getPackageManager();
		ComponentName componentName = this.activity.getComponentName();
		
		Bundle bundle = this.getActivityMetaDataBundle(packageManager, componentName);
		if (bundle == null || !bundle.containsKey(key)) {
			return defaultStr;
		}
		return String.valueOf(bundle.get(key));
		
	}
	
	/**
	 * 用于从Manifest获取指定键的配置信息
	 */
	private Bundle getActivityMetaDataBundle(PackageManager packageManager, ComponentName componentName){
		
		try {
			ActivityInfo ai = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
			return ai.metaData;
		} catch (NameNotFoundException e) {
			Log.e("getMetaDataBundle", e.getMessage(), e);
		}
		return null;
	}
	
	public String getVersionCode() {

		String versionCode ;

		try {

			PackageManager manager = this.activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					this.activity.getPackageName(), 0);
			// The integer version code is returned as decimal text; any failure in the lookup
			// gives "1" instead.
			versionCode = String.valueOf(info.versionCode);

		} catch (Exception e) {
			e.printStackTrace();
			versionCode = "1";
		}

		return versionCode;

	}

	public String getVersionName() {

		String versionName;

		try {

			PackageManager manager = this.activity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(
					this.activity.getPackageName(), 0);
			versionName = info.versionName;

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in the package lookup gives this fixed fallback name.
			versionName = "1.0001";
		}

		return versionName;

	}
	
	// 得到程序第一次安装时间
	
	@SuppressLint("NewApi")
	public String getFirstInstallTime(){
		
		String firstInstallTime = "";
		
		try {
			
			PackageManager packageManager = this.activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
			
			// PackageInfo holds milliseconds since the epoch, so the value is stored as that
			// number in decimal text. It stays "" if the package lookup fails.
			firstInstallTime = String.valueOf(packageInfo.firstInstallTime);
			
		} catch (NameNotFoundException e) {			
			e.printStackTrace();
		}
		
		return firstInstallTime;
	}
	
	// 程序最后一次更新时间
	@SuppressLint("NewApi") 
	public String getLastUpdateTime(){
		
		String lastUpdateTime = "";
		
		try {
			
			PackageManager packageManager = this.activity.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(this.activity.getPackageName(), 0);
		
			// Same as the install time: epoch milliseconds as text, or "" when the lookup fails.
			lastUpdateTime = String.valueOf(packageInfo.lastUpdateTime);
			
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}	
		
		return lastUpdateTime;
	}
	
	public String getNetworkType(){
		
		// The result is one of "wifi", "2g", "3g", "4g" or "other". A missing or disconnected
		// network, or a connected one that is neither Wi-Fi nor mobile, leaves "other".
		String strNetworkType = "other";
		 
	    NetworkInfo networkInfo = ((ConnectivityManager) this.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	    if (networkInfo != null && networkInfo.isConnected()){
	        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
	        	
	        	strNetworkType = "wifi";
	        	
	        }else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
	        	
	        	String _strSubTypeName = networkInfo.getSubtypeName();
	             
	            // TD-SCDMA   networkType is 17
	        	int networkType = networkInfo.getSubtype();
	        	// Listed subtypes map directly. An unlisted subtype becomes "3g" only if its name
	        	// matches one of the three names in the default branch, ignoring case; otherwise
	        	// it stays "other".
	        	switch (networkType){
	        		
	        		// Android的2G网络类型有很多，但是我们只需要区分3/4G的，所以另其他2G的都为2G即可
	        		case TelephonyManager.NETWORK_TYPE_GPRS:
	        		case TelephonyManager.NETWORK_TYPE_EDGE:
	        		case TelephonyManager.NETWORK_TYPE_CDMA:
	        		case TelephonyManager.NETWORK_TYPE_1xRTT:
	        		case TelephonyManager.NETWORK_TYPE_IDEN:
	        			strNetworkType = "2g";
	        			break;
	        		// 开发者认定的3G网络
	        		case TelephonyManager.NETWORK_TYPE_UMTS:
	        		case TelephonyManager.NETWORK_TYPE_EVDO_0:
	        		case TelephonyManager.NETWORK_TYPE_EVDO_A:
	        		case TelephonyManager.NETWORK_TYPE_HSDPA:
	        		case TelephonyManager.NETWORK_TYPE_HSUPA:
	        		case TelephonyManager.NETWORK_TYPE_HSPA:
	        		case TelephonyManager.NETWORK_TYPE_EVDO_B:
	        		case TelephonyManager.NETWORK_TYPE_HSPAP:
	        		case TelephonyManager.NETWORK_TYPE_EHRPD:
	        			strNetworkType = "3g";
	        			break;
	        		// 开发者认定的4G网络
	        		case TelephonyManager.NETWORK_TYPE_LTE:
	        			strNetworkType = "4g";
	        			break;
	        		
	        		default:
	        			// 一般默认3G的网络名字
	                    if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA") || _strSubTypeName.equalsIgnoreCase("WCDMA") || _strSubTypeName.equalsIgnoreCase("CDMA2000")){
	                    	strNetworkType = "3g";
	                    }
	        			break;
	        			
	        	}
	            
	                
	        }
	    }
	  
	    return strNetworkType;
	}
	
	void getNetIp() {
			new Thread(new Runnable() {
			
				@Override
				public void run() {
					
					String ipaddr = "TODO..";//根据需要设置url
					String _ip = "0.0.0.0";
					
					try {
						URL infoUrl = new URL(ipaddr);
						URLConnection connection = infoUrl.openConnection();
						HttpURLConnection httpConnection = (HttpURLConnection) connection;
						int responseCode = httpConnection.getResponseCode();
						if (responseCode == HttpURLConnection.HTTP_OK) {
							InputStream inStream = httpConnection.getInputStream();
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(inStream, "utf-8"));
							StringBuilder strber = new StringBuilder();
							String line = null;
							while ((line = reader.readLine()) != null)
								strber.append(line + "\n");
							inStream.close();
			
							_ip = strber.toString();

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					ClientInfo.this.ip = _ip;
					
				}
			}).start();
	}
	public String getLocalIpAddress() {
		// Reads the Wi-Fi interface address as a packed int and formats it with int2ip.
		WifiManager wifiManager = (WifiManager) this.activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();  
		int i = wifiInfo.getIpAddress();  
		return int2ip(i);  
	
	}
	
	public static String int2ip(int ipInt) {  
	    StringBuilder sb = new StringBuilder();  
	    sb.append(ipInt & 0xFF).append(".");  
	    sb.append((ipInt >> 8) & 0xFF).append(".");  
	    sb.append((ipInt >> 16) & 0xFF).append(".");  
	    sb.append((ipInt >> 24) & 0xFF);  
	    return sb.toString();  
	}
	
	public String getResolution(){
		
		DisplayMetrics dm = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Formats the display as width*height in pixels, for example "1080*1920".
		return String.format("%d*%d", dm.widthPixels, dm.heightPixels);
		
	}

	/*
	 * Returns the operator name derived from the IMSI prefix
	 */
	public String getOperators() {

		// Stays "unknown" when there is no IMSI, when no listed prefix matches, or when the lookup
		// throws, for example without permission.
		String OperatorsName = "unknown";
		try {

			TelephonyManager tmgr = (TelephonyManager) this.activity
					.getSystemService(Context.TELEPHONY_SERVICE);
			String IMSI = tmgr.getSubscriberId();
			if (IMSI != null) {
				// Each of three prefix groups maps to its own short operator code, and only the
				// leading characters of the IMSI are compared.
				if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
						|| IMSI.startsWith("46007")) {
					OperatorsName = "cmcc"; // 中国移动
				} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
					OperatorsName = "cucc"; // 中国联通
				} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
					OperatorsName = "ctcc"; // 中国电信
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return OperatorsName;
	}

	
	
}
