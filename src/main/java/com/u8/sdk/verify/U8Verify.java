/*
 * Builds signed requests to a verification server for device registration, login, order creation,
 * role reporting and app status events. Each method packs fields into a JSONObject, computes a
 * lowercase MD5 sign over chosen values joined by '#' with the app key appended, and either sends
 * the JSON as a "data" parameter through a blocking U8HttpUtils.httpGet or queues it with pushData
 * for a background thread. auth stores the server's userID in the shared accountId field, which
 * the later status events report. payBegin and sendRole read the user ID from the SDK's current
 * UToken, so a login must have succeeded first.
 */
package com.u8.sdk.verify;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.ClientInfo;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8LanguageMessage;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.utils.EncryptUtils;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U8Verify {

	/**
	 * Paths appended to the SDK's auth URL; the create, pause and resume events all go to
	 * url_device_on and differ only by their status field.
	 */
	private static String url_device = "/device";
	private static String url_login = "/login";
	private static String url_begin_pay = "/begin_pay";
	private static String url_device_on = "/device_on";
	private static String url_role = "/role";
	
	/**
	 * Holds the last value passed to setU8extraData.
	 */
	private static UserExtraData U8extraData;
	/**
	 * Filled by getAccountId from a login reply; starts empty, so status events sent before any
	 * login report an empty accountId.
	 */
	private static String accountId = "";

	/**
	 * Replaced by the parsed request on every payBegin call.
	 */
	private static PayParams u8data = new PayParams();

	private static String TAG = "U8SDK";

	/**
	 * Sends appId, SDK version code and client info signed as
	 * md5(appId#version#clientInfo#appKey). Returns the raw response body, or null if building or
	 * sending threw, because the exception is only printed.
	 */
	public static String sendDeviceInfo(){

		Log.d(TAG, "-------------- Send device info begin.... ");

		String result = null;
		try {
			JSONObject json = new JSONObject();
			// Appending "" turns the app ID into a string, so the JSON value and the sign text
			// carry the same form.
			json.putOpt("appId", U8SDK.getInstance().getAppID() + "");

			json.putOpt("appVersion", U8SDK.getInstance().getSDKVersionCode());

			json.putOpt("client_info", ClientInfo.getInstance().getClientInfo());

			StringBuilder sb = new StringBuilder();
			sb.append(U8SDK.getInstance().getAppID() + "")
			   .append("#")
			   .append(U8SDK.getInstance().getSDKVersionCode())
			   .append("#")
			   .append(ClientInfo.getInstance().getClientInfo())
			   .append("#")
			   .append(U8SDK.getInstance().getAppKey());

			// Here the sign fields follow a fixed order rather than the key-sorted order payBegin
			// uses, so both sides must agree on exactly this order.
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			json.putOpt("sign", sign);

			Map<String,String> params = new HashMap<String,String>();
			params.put("data",json.toString());

			String url = U8SDK.getInstance().getAuthURL() + url_device;

			Log.d(TAG, "------------ Send device info  params . " + params.toString());

			result = U8HttpUtils.httpGet(url, params);

			Log.d(TAG, "------------ Send device info end. ");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Sends the account with app and partner data, records the returned userID, and turns the
	 * reply into a UToken. Never returns null: any exception yields an empty UToken from the
	 * no-argument constructor.
	 */
	public static UToken auth(String account) {

		Log.d(TAG, "---------------- Auth begin.... account:"+account);
		String result = null;
		UToken uToken = null;
		try {
			JSONObject json = new JSONObject();
			json.putOpt("appId", U8SDK.getInstance().getAppID() + "");
			
			json.putOpt("account", account);
			
			json.putOpt("client_info", ClientInfo.getInstance().getClientInfo());
			
			// The partner ID sent here is the SDK's current channel, whereas payBegin and the
			// status events take it from ClientInfo.getPartnerId.
			json.putOpt("partner_id", U8SDK.getInstance().getCurrChannel());
			json.putOpt("partner_name", ClientInfo.getInstance().getPartnerName());
			
			StringBuilder sb = new StringBuilder();
			// Sign text is account#appId#clientInfo#channel#partnerName#appKey, with the account
			// first.
			sb.append(account)
			   .append("#")
			   .append(U8SDK.getInstance().getAppID() + "")
			   .append("#")
			   .append(ClientInfo.getInstance().getClientInfo())
			   .append("#")
			   .append(U8SDK.getInstance().getCurrChannel())
			   .append("#")
			   .append(ClientInfo.getInstance().getPartnerName())
			   .append("#")
			   .append(U8SDK.getInstance().getAppKey());
			
			
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			json.putOpt("sign", sign);
			
			Map<String,String> params = new HashMap<String,String>();
			params.put("data",json.toString());
			

			String url = U8SDK.getInstance().getAuthURL() + url_login;
			result = U8HttpUtils.httpGet(url, params);

			Log.d(TAG, "------------- Auth end.");
			// Runs before parsing, so accountId is taken from any reply that carries userID, even
			// one whose code marks a failed login.
			getAccountId(result);

			uToken = parseAuthResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			uToken = new UToken();
		}
		
		return uToken;
		
	}

	/**
	 * Copies the reply's userID into accountId. Null or empty input, malformed JSON or a missing
	 * userID key leave the previous value unchanged.
	 */
	public static void getAccountId(String result){
		if(result == null || TextUtils.isEmpty(result)){
			return;
		}else{
			try {
				JSONObject json = new JSONObject(result);
				String userID = json.getString("userID");
				accountId = userID;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Turns a login reply into a UToken. Only code 100 counts as success; any other code, empty
	 * input or a JSON error gives an empty UToken.
	 */
	private static UToken parseAuthResult(String result) {

		Log.d(TAG, "---------------- Auth parseAuthResult. authResult:"+result);

		UToken uToken = null;
		
		if(result == null || TextUtils.isEmpty(result)){
			uToken = new UToken();
		}else{
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				boolean isHasExtension = json.has("sdk_extension");

				// Read before the code check, so the SDK extension is stored even when the login
				// itself failed.
				if(isHasExtension) {
					Log.d(TAG, "---------------- Auth parseAuthResult. isHasExtension:111 " + isHasExtension);

					String extension =  json.getString("sdk_extension")!= null ?  json.getString("sdk_extension") : "";
					U8SDK.getInstance().setSDKExtension(extension);
				}

				boolean isHasClientSendRoleInfo = json.has("isClientSendRoleInfo");
				boolean isClientSendRole;
				// A reply without the flag is treated as false.
				if(isHasClientSendRoleInfo){
					isClientSendRole = json.getBoolean("isClientSendRoleInfo");
				}else{
					isClientSendRole = false;
				}

				if(code != 100) {
					Log.d(TAG, "auth failed. the code is " + code);
					uToken = new UToken();
				} else {
					// All six string keys must be present on success; a missing one throws
					// JSONException and the catch returns an empty UToken instead.
					uToken = new UToken(json.getString("userID"), json.getString("sdkUserID"), json.getString("username"), json.getString("sdkUserName"), json.getString("token"),json.getString("extension"),isClientSendRole);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				uToken = new UToken();
			}
		}
		
		return uToken;
	}

	/**
	 * Parses the game's order JSON, asks the server to create an order, and returns the same
	 * PayParams updated from the reply. Returns null on any failure, including a null UToken,
	 * whose getUserID call throws and is caught below.
	 */
	public static PayParams payBegin(String u8datastr) {
		Log.d(TAG, "---------------- pay begin."+u8datastr);
		String result = null;
		PayParams retData = null;
		try {
			PayParams data = new PayParams();
			data.setJsonString(u8datastr);
			
			u8data = data;
			
			JSONObject json = new JSONObject();
			json.putOpt("appId", U8SDK.getInstance().getAppID() + "");
			json.putOpt("account", U8SDK.getInstance().getUToken().getUserID());
			json.putOpt("role_id", data.getRoleId());
			json.putOpt("partner_id", ClientInfo.getInstance().getPartnerId());
			json.putOpt("channel_type", ClientInfo.getInstance().getPartnerName());
			json.putOpt("commodity_id", data.getProductId());
			json.putOpt("product_name", data.getProductName());
			json.putOpt("role_name", data.getRoleName());
			json.putOpt("role_level", data.getRoleLevel());
			json.putOpt("price", data.getPrice());
			json.putOpt("buy_num", data.getBuyNum());
			json.putOpt("coin_num", data.getCoinNum());
			json.putOpt("rate", data.getRatio());
			
			json.putOpt("currency_type", data.getCurrencyType());
			json.putOpt("server_id", data.getServerId());
			json.putOpt("cp_url", data.getPayNotifyUrl());
			json.putOpt("cp_order", data.getOrderID());
			json.putOpt("extension", data.getExtension());
			json.putOpt("cp_extension", data.getCPExtension());
			
			json.putOpt("promotion" , U8SDK.getInstance().getPromotion());
			json.putOpt("subtype" , ClientInfo.getInstance().getM_subPartnerName());
			// Both version strings are fixed and are included in the sorted sign like any other
			// field.
			String outVersion = "2.0";
			String lytVersion = "2.0";

			json.putOpt("o_version", outVersion);
			json.putOpt("t_version", lytVersion);
			
			// sign = md5 of all values ordered by key, joined with '#', followed by the app key
			StringBuilder sb = new StringBuilder();
			// The key array is sized before "sign" is added, so the sign never covers itself.
			// putOpt skips null values, so a null field is left out of both the JSON and the sign,
			// keeping the count consistent.
			String [] keys = new String[json.length()];
			int i=0;
			Iterator<String> keyIterator = json.keys();
			while(keyIterator.hasNext()){
				String key = keyIterator.next();
				keys[i] = key;
				i++;
			}
			// Sorting puts values in alphabetical key order. Example: with keys {appId:"7",
			// price:"6"} the text becomes "7#6#" followed by the app key.
			Arrays.sort(keys);
			
			int n = keys.length;
			
			for(int j=0;j<n;j++){
				String key = keys[j];
				// getString turns numeric values into their text form, so numbers such as price
				// are signed as strings.
				String value = json.getString(key);
				sb.append(value).append("#");
				
			}
			
			sb.append(U8SDK.getInstance().getAppKey());
			
			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			json.putOpt("sign", sign);
			
			
			Map<String,String> params = new HashMap<String,String>();
			params.put("data",json.toString());
			
			String url = U8SDK.getInstance().getAuthURL() + url_begin_pay;
			result = U8HttpUtils.httpGet(url, params);
			
			Log.d(TAG, "---------------- pay end."+"url:"+url+" params:"+params);
			// Passing the request object means fields from the reply overwrite the game's own
			// values on that same object.
			retData = parsePayOrderResult(data, result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return retData;
	}
	
	/**
	 * Checks the order reply: code 0 is success here, unlike login's 100. Any other code, empty
	 * input or a JSON error returns null.
	 */
	private static PayParams parsePayOrderResult(PayParams data, String result) {
		
		Log.d(TAG, "---------------- pay parsePayOrderResult. result:"+result);
		
		if(result == null || TextUtils.isEmpty(result)){
			Log.d(TAG, "parsePayOrderResult. is null.");
			data = null;
		}else{
			try {
				JSONObject json = new JSONObject(result);
				int code = json.getInt("code");
				
				//服务器验证失败
				if(code != 0) {
					Log.d(TAG, "服务器验证失败");
					
					// The dialog is posted to the main thread because Android views must be built
					// on the UI thread, and this method runs on whatever thread called payBegin.
					// The positive button logs the user out; the negative one only closes the
					// dialog.
					U8SDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							new AlertDialog.Builder(U8SDK.getInstance().getContext()).setMessage(U8LanguageMessage.getInstance().getOrderMessageFailed())
								.setPositiveButton(U8LanguageMessage.getInstance().getLoginAgain(), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										U8SDK.getInstance().onLogout();
									}
								}).setNegativeButton(U8LanguageMessage.getInstance().getBackGame(), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
									}
								}).show();
							
							return;
						}
					});
				}
				
				
				Log.d(TAG, "pay ------------");
				// The same code is tested a second time: the dialog only informs the player, and
				// this branch is what makes the result null.
				if(code != 0) {
					data = null;
				} else {
					String cp_order = json.getString("cp_order");
					String notify_url = json.getString("notify_url");
					String payid = json.getString("payid");
					String extension = json.getString("extension");
					String productId = json.getString("productId");
					
					Log.d(TAG, "pay order. notify_url:"+notify_url+" payid:"+payid+ "  productID : "+ productId);
					
					// When sup_type is "1", the extension must itself be JSON; if it is not, the
					// JSONException makes the whole result null.
					if(json.has("sup_type") && json.getString("sup_type").equals("1")){
						String supType = json.getString("sup_type");
						Log.d("U8DK", "pay order.  supType :" + supType);

						JSONObject extenJson = new JSONObject(extension);
						String tradeData = extenJson.has("trade_data") ?  extenJson.getString("trade_data") : null;

						String purchaseToken = extenJson.has("purchase_token") ?  extenJson.getString("purchase_token") : null;
						Log.d("U8DK", "pay order. tradeData:"+tradeData+ " supType: "+ supType + " purchaseToken: " + purchaseToken);

						// 验证一下
						Log.d("U8DK", "data.getOrderID():"+data.getOrderID());
						Log.d("U8DK", "cp_order:"+cp_order);

						// The server's cp_order must equal the game's order ID. The comparison
						// happens before the order ID is overwritten with payid below, and a
						// mismatch returns null at once.
						if(cp_order.equals(data.getOrderID())){

							data.setLytPayWebViewUrl(tradeData);
							data.setSup_type(supType);
							data.setPurchaseToken(purchaseToken);

						}else{

							Log.e("U8DK", "11111pay order failed. some param invalid. result:" + result);
							data = null;
							return data;
						}

					}

					// On success the server's payid replaces the game's order ID, and the notify
					// URL, extension and product ID also take the server's values.
					data.setPayNotifyUrl(notify_url);
					data.setOrderID(payid);
					data.setExtension(extension);
					data.setProductId(productId);
					
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				data = null;
			}	
		}
		return data;
	}
	
	
	public static void setU8extraData(UserExtraData extraData){
		U8extraData = extraData;
	}
	
	
	/**
	 * Queues a "create" status event, and does nothing when the auth URL is null. roleId, level
	 * and vip come from U8Pay's current PayParams, or "0" while none exists.
	 */
	public static void LYTCountInit(){
		
		String authURL = U8SDK.getInstance().getAuthURL();
		if(authURL == null){
			return;
		}else{

			try {
				JSONObject json = new JSONObject();

				json.putOpt("appId", U8SDK.getInstance().getAppID() + "");
				json.putOpt("deviceId",  ClientInfo.getInstance().getDeviceId());
				json.putOpt("osType", "android");
				json.putOpt("partnerId", ClientInfo.getInstance().getPartnerId());
				json.putOpt("loginType", ClientInfo.getInstance().getSDKId() +"");
				json.putOpt("partnerName", ClientInfo.getInstance().getPartnerName()+"");
				json.putOpt("promotion", ClientInfo.getInstance().getPromotion()+"");
				json.putOpt("status", "create");
				json.putOpt("gameVersion", ClientInfo.getInstance().getVersionName() + "");
				json.putOpt("lytVersion", "1.0");
				// Appending "" makes every value a string, so the signed text matches the JSON
				// values.
				json.putOpt("roleId", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getRoleId() + "");
				json.putOpt("accountId", accountId + "");
				json.putOpt("level", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getRoleLevel() + "");
				json.putOpt("vip", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getVip() + "");
				json.putOpt("subtype" , ClientInfo.getInstance().getM_subPartnerName());

				String url = U8SDK.getInstance().getAuthURL() + url_device_on;

				// Same sort-and-join sign as payBegin: values in key order, each followed by '#',
				// then the app key.
				StringBuilder sb = new StringBuilder();
				String [] keys = new String[json.length()];
				int i=0;
				Iterator<String> keyIterator = json.keys();
				while(keyIterator.hasNext()){
					String key = keyIterator.next();
					keys[i] = key;
					i++;
				}
				Arrays.sort(keys);

				int n = keys.length;

				for(int j=0;j<n;j++){
					String key = keys[j];
					String value = json.getString(key);
					sb.append(value).append("#");

				}
				sb.append(U8SDK.getInstance().getAppKey());

				String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
				json.putOpt("sign", sign);


				Log.d("U8DK", "---------LYTCountInit -----create::" + json.toString());

				// The request is queued and a background thread started, so this method returns
				// without waiting for the network and never sees a response.
				U8HttpUtils.pushData(url , json.toString());  // 发送给子线程
				U8HttpUtils.startThread();// 启动子线程
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same request as LYTCountInit with status "pause". A change to the fields or the sign has to
	 * be made in all three status methods to keep them consistent.
	 */
	public static void LYTOnPause(){

		String authURL = U8SDK.getInstance().getAuthURL();
		if(authURL == null){
			return;
		}else{

			try {
				JSONObject json = new JSONObject();
				json.putOpt("appId", U8SDK.getInstance().getAppID() + "");
				json.putOpt("deviceId",  ClientInfo.getInstance().getDeviceId());
				json.putOpt("osType", "android");
				json.putOpt("partnerId", ClientInfo.getInstance().getPartnerId());
				json.putOpt("loginType", ClientInfo.getInstance().getSDKId()+"");
				json.putOpt("partnerName", ClientInfo.getInstance().getPartnerName()+"");
				json.putOpt("promotion", ClientInfo.getInstance().getPromotion()+"");
				json.putOpt("status", "pause");
				json.putOpt("gameVersion", ClientInfo.getInstance().getVersionName() + "");
				json.putOpt("lytVersion", "1.0");
				json.putOpt("roleId", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getRoleId() + "");
				json.putOpt("accountId", accountId + "");
				json.putOpt("level", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getRoleLevel() + "");
				json.putOpt("vip", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getVip() + "");
				json.putOpt("subtype" , ClientInfo.getInstance().getM_subPartnerName());

				String url = U8SDK.getInstance().getAuthURL() +  url_device_on;

				StringBuilder sb = new StringBuilder();
				String [] keys = new String[json.length()];
				int i=0;
				Iterator<String> keyIterator = json.keys();
				while(keyIterator.hasNext()){
					String key = keyIterator.next();
					keys[i] = key;
					i++;
				}
				Arrays.sort(keys);

				int n = keys.length;


				for(int j=0;j<n;j++){
					String key = keys[j];
					String value = json.getString(key);
					sb.append(value).append("#");

				}

				sb.append(U8SDK.getInstance().getAppKey());

				String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
				json.putOpt("sign", sign);


				// The log label reads LYTCountInit even though this is the pause event.
				Log.d("U8DK", "---------LYTCountInit -----pause::" + json.toString());

				U8HttpUtils.pushData(url , json.toString());  // 发送给子线程
				U8HttpUtils.startThread();// 启动子线程
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}


	/**
	 * Same request as LYTCountInit with status "resume", sent to the same endpoint.
	 */
	public static void LYTOnResume(){

		String authURL = U8SDK.getInstance().getAuthURL();
		if(authURL == null){
			return ;
		}else{

			try {
				JSONObject json = new JSONObject();
				json.putOpt("appId", U8SDK.getInstance().getAppID() + "");
				json.putOpt("deviceId",  ClientInfo.getInstance().getDeviceId());
				json.putOpt("osType", "android");
				json.putOpt("partnerId", ClientInfo.getInstance().getPartnerId());
				json.putOpt("loginType", ClientInfo.getInstance().getSDKId()+"");
				json.putOpt("partnerName", ClientInfo.getInstance().getPartnerName()+"");
				json.putOpt("promotion", ClientInfo.getInstance().getPromotion()+"");
				json.putOpt("status", "resume");
				json.putOpt("gameVersion", ClientInfo.getInstance().getVersionName() + "");
				json.putOpt("lytVersion", "1.0");
				json.putOpt("roleId", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getRoleId() + "");
				json.putOpt("accountId", accountId + "");
				json.putOpt("level", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getRoleLevel() + "");
				json.putOpt("vip", (U8Pay.getInstance().getPayParams() == null ) ? "0" : U8Pay.getInstance().getPayParams().getVip() + "");
				json.putOpt("subtype" , ClientInfo.getInstance().getM_subPartnerName());

				String url = U8SDK.getInstance().getAuthURL() + url_device_on;


				StringBuilder sb = new StringBuilder();
				String [] keys = new String[json.length()];
				int i=0;
				Iterator<String> keyIterator = json.keys();
				while(keyIterator.hasNext()){
					String key = keyIterator.next();
					keys[i] = key;
					i++;
				}
				Arrays.sort(keys);

				int n = keys.length;


				for(int j=0;j<n;j++){
					String key = keys[j];
					String value = json.getString(key);
					sb.append(value).append("#");

				}

				sb.append(U8SDK.getInstance().getAppKey());

				String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
				json.putOpt("sign", sign);


				Log.d("U8DK", "---------LYTCountInit -----resume::" + json.toString());

				U8HttpUtils.pushData(url , json.toString());  // 发送给子线程
				U8HttpUtils.startThread();// 启动子线程
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}



	/**
	 * Reports one role as a single-element role_list, signed over appId and the serialized list,
	 * and queues it for the role-sending thread.
	 */
	public static void sendRole(UserExtraData data){

		try {
			JSONObject json = new JSONObject();
			json.putOpt("appId", U8SDK.getInstance().getAppID() + "");

			JSONArray jsonArray=new JSONArray();
			JSONObject obj=new JSONObject();
			obj.put("account", U8SDK.getInstance().getUToken().getUserID());
			obj.put("role_id", data.getRoleID());
			obj.put("role_name", data.getRoleName());
			obj.put("level", data.getRoleLevel());
			obj.put("gold", data.getMoneyNum());
			obj.put("money",data.getMoney());

			// maps the extra data type to the server's role event type
			int type = 1;
			// Maps the extra data type to the server's role event type: 3 gives 1, 4 gives 3, 5
			// gives 2, and any other value also sends 1.
			if(data.getDataType() == 3){
				type = 1;
			} else if(data.getDataType() == 4){
				type = 3;
			} else if(data.getDataType() == 5){
				type = 2;
			}
			
			obj.put("type", type);
			obj.put("server_id", data.getServerID());
			obj.put("server_name", data.getServerName());
			obj.put("union_id", data.getUnion_id());
			obj.put("union_name", data.getUnion_name());


			jsonArray.put(0,obj);
			json.putOpt("role_list", jsonArray);

			String url = U8SDK.getInstance().getAuthURL() + url_role;


			StringBuilder sb = new StringBuilder();
			// Fixed at two because json holds exactly appId and role_list at this point; adding
			// another top-level field before the sign would overrun this array.
			String [] keys = new String[2];
			int i=0;
			Iterator<String> keyIterator = json.keys();
			while(keyIterator.hasNext()){
				String key = keyIterator.next();
				keys[i] = key;
				i++;
			}
			Arrays.sort(keys);

			int n = keys.length;

			for(int j=0;j<n;j++){
				String key = keys[j];
				// For role_list, getString yields the array's JSON text, so the sign covers the
				// serialized list; sorting puts appId first.
				String value = json.getString(key);
				sb.append(value).append("#");

			}

			sb.append(U8SDK.getInstance().getAppKey());

			String sign = EncryptUtils.md5(sb.toString()).toLowerCase();
			json.putOpt("sign", sign);


			Log.d("U8DK", "----1111111111-----sendRole --:" + json.toString());

			U8HttpUtils.pushData(url , json.toString());  // 发送给子线程
			// Uses startSendRoleThread rather than the startThread used by the status events.
			U8HttpUtils.startSendRoleThread();// 启动子线程
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
