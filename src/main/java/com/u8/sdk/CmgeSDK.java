/*
 * Connects the U8 plugin layer to the CMGE overseas SDK and AppsFlyer through one lazily created
 * singleton. A small state machine gates login and pay, and every outcome goes to U8SDK.onResult
 * as a numeric code. initSDK registers activity hooks and starts AppsFlyer tracking. login runs
 * init first when needed, and the shared loginCallback finishes the login. submitGameData maps
 * data type codes to role records and AppsFlyer events, and pay forwards order fields to CMGE
 * payment.
 */
package com.u8.sdk;

import android.support.annotation.WorkerThread;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.cmge.overseas.sdk.CmgeSdkManager;
import com.cmge.overseas.sdk.ILoginCallback;
import com.cmge.overseas.sdk.LoginResult;
import com.cmge.overseas.sdk.payment.CmgePayListener;
import com.cmge.overseas.sdk.payment.common.entity.PayCallbackInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CmgeSDK {

	/**
	 * Constant order matters: login and pay compare ordinal() values, so "initialized" means at or
	 * past StateInited and "logged in" means at or past StateLogined; inserting a constant shifts
	 * those checks.
	 */
	enum SDKState {
		
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	protected static final String TAG = "u8sdk";
	private static CmgeSDK instance = null;
	
	private SDKState state = SDKState.StateDefault;
	/**
	 * Set by login when it is called before init has finished; initSDK clears it and calls login
	 * once init succeeds, so the request is not lost. It stays set if init throws, so the next
	 * successful init still logs in.
	 */
	private boolean loginAfterInit = false;
	private boolean gameType = false;
	/**
	 * AppsFlyer key read by parseSDKParams; keeps its initial value if the private initSDK() runs,
	 * through login, before initSDK(params).
	 */
	private String AFAppKey = "";
	
	private CmgeSDK(){
		
	}
	
	public static CmgeSDK getInstance(){
		
		if(instance == null){
			instance = new CmgeSDK();
		}
		return instance;
	}
	
	/**
	 * Parameters are parsed first so AFAppKey is set before initSDK hands it to AppsFlyer.
	 */
	public void initSDK(SDKParams params){
		
		parseSDKParams(params);
		initSDK();
	}
	
	private void parseSDKParams(SDKParams params){
		
		AFAppKey = params.getString("AppsFlyerAppKey");
		
	}
	
	/**
	 * On success the state moves to StateInited and code 1 is reported. On any exception it resets
	 * to StateDefault and reports code 2 with the message, so a later login tries init again.
	 */
	private void initSDK(){
		
		state = SDKState.StateIniting;
		try{
			U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
				@Override
				public void onCreate() {
					Log.e(TAG, "------cmgeSDK------oncreate------");
				}

				@Override
				public void onResume() {
					Log.e(TAG, "------cmgeSDK------onResume------"+gameType);
					// The floating controller is shown at 0, 300 on each resume while gameType is
					// false, and onPause below hides it again.
					if(!gameType){
						Log.e(TAG, "------cmgeSDK------onResume1111111111111------"+gameType);
						CmgeSdkManager.getInstance().showDragonController(U8SDK.getInstance().getContext(), 
								0, 300);
						
					}
					
					super.onResume();
				}

				@Override
				public void onRestart() {
					super.onRestart();
				}

				@Override
				public void onPause() {
					Log.e(TAG, "------cmgeSDK------onPause------");
					CmgeSdkManager.getInstance().hideDragonController(U8SDK.getInstance().getContext());
					super.onPause();
				}
				
				@Override
				public void onDestroy() {
					
					Log.e(TAG, "------cmgeSDK------ondestroy------");
					CmgeSdkManager.getInstance().onGameQuit(U8SDK.getInstance().getContext());
					super.onDestroy();
				}
			});
			
			// init gets the application context and the conversion listener, while startTracking
			// gets the Application object; both use the same key.
			AppsFlyerLib.getInstance().init(AFAppKey,conversionDataListener, U8SDK.getInstance().getContext().getApplicationContext());
			AppsFlyerLib.getInstance().startTracking(U8SDK.getInstance().getContext().getApplication(), AFAppKey);
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("launch", 1);
			AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext().getApplicationContext(), "launch", eventValue);
			
			state = SDKState.StateInited;
			U8SDK.getInstance().onResult(1, "init success");
			
			// Runs the login that login() deferred. The flag is cleared first, so the nested login
			// does not start init again.
			if(loginAfterInit){
				loginAfterInit = false;
				login();
			}
			Log.e(TAG, "-----cmgeSDK-----init--------end---------------");
		}
		catch(Exception e){
			
			Log.e("U8SDK", "--------cmgeSDK------------------Init failed .... e = "+e.getCause()+"-----"+e.getLocalizedMessage()+"-----"+e.getMessage());
			state = SDKState.StateDefault;
			U8SDK.getInstance().onResult(2, e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * Below StateInited this starts init and returns, and init then calls back into login. With no
	 * network it reports code 0 and leaves the state unchanged.
	 */
	public void login(){
		Log.d(TAG, "cmgeSDK---login-start---");
		
		if(state.ordinal() < SDKState.StateInited.ordinal()){
			
			loginAfterInit = true;
			initSDK();
			Log.d(TAG, "cmgeSDK---login----not ---init sdk-");
			return;
		}
		
		if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
			
			U8SDK.getInstance().onResult(0, "The network now is unavailable");
			Log.d(TAG, "cmgeSDK---login----not ---The network now is unavailable-");
			return;
		}
		
		// Marks a login in progress; loginCallback later sets StateLogined or StateDefault.
		state = SDKState.StateLogin;
		
		try{
			U8SDK.getInstance().runOnMainThread(new Runnable(){

				@Override
				public void run() {
					
					Log.d(TAG, "cmgeSDK---login-111111111---");
					CmgeSdkManager.getInstance().launchLoginActivity(U8SDK.getInstance().getContext(), loginCallback, false);
				}
			});
		}
		catch(Exception e)
		{
			// A failure to start the login screen returns the state to StateInited and reports
			// code 5.
			Log.d(TAG, "cmgeSDK---login-failed---"+e.getMessage());
			state = SDKState.StateInited;
			U8SDK.getInstance().onResult(5, "login fail");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Shared by login and switchAccout. msg 0 sets StateLogined, reports code 4 with the user id,
	 * sends the encodeLoginResult JSON to onLoginResult and shows the controller. msg -2, logged
	 * as a user quit, resets to StateDefault and tells U8SDK of a logout. Any other code is
	 * ignored and leaves the state at StateLogin.
	 */
	private ILoginCallback loginCallback = new ILoginCallback(){

		@Override
		public void callback(int msg, String desc, LoginResult result) {
			
			if(msg == 0)
			{
				Log.i(TAG, "------cmgeSDK------login success------"+gameType);
				String userID = result.userId;
				long timestamp = result.timestamp;
				String sign = result.sign;
				
				state = SDKState.StateLogined;
				U8SDK.getInstance().onResult(4, userID);
				
				String loginResult = encodeLoginResult(userID, timestamp, sign);
				U8SDK.getInstance().onLoginResult(loginResult);
				Log.i(TAG, "------cmgeSDK------login success11111111111111------");
				CmgeSdkManager.getInstance().showDragonController(U8SDK.getInstance().getContext(), 
						0, 300);
				
			}
			else if(msg == -2){
				
				Log.e("cmge_sdk_login_user_quit", desc);
				state = SDKState.StateDefault;
				U8SDK.getInstance().onLogout();
			}
		}
	};
	
	/**
	 * Produces a JSON object with keys userId, timestamp and sign; for example "u1", 1000, "s"
	 * gives userId "u1", timestamp as the number 1000 and sign "s". Returns an empty string if
	 * building the JSON throws.
	 */
	protected String encodeLoginResult(String userID, long timestamp, String sign){
		
		String result = "";
		
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userID);
			json.put("timestamp", timestamp);
			json.put("sign", sign);
			
			Log.d(TAG, "cmgeSDK---encodeLoginResult----userId==-"+userID);
			result = json.toString();
		} catch (Exception e) {
			
			e.printStackTrace();
			Log.d(TAG, "cmgeSDK---encodeLoginResult----json--put is Exception err:"+e.getMessage());
			result = "";
		}
		return result;
	}
	
	/**
	 * The state drops back to StateInited at once, so pay() reports not logged in. The quit and
	 * the onLogout notification run later on the main thread, so the "end" log can appear before
	 * them.
	 */
	public void logout(){
		Log.e(TAG, "-------cmgeSDK-------logout------start------");
		state = SDKState.StateInited;
		U8SDK.getInstance().runOnMainThread(new Runnable(){

			@Override
			public void run() {
				
				Log.e(TAG, "-------cmgeSDK-------logout------start1111------");
				CmgeSdkManager.getInstance().onGameQuit(U8SDK.getInstance().getContext());
				U8SDK.getInstance().onLogout();
			}
		});
		
		Log.e(TAG, "-------cmgeSDK-------logout------end------");
	}
	
	/**
	 * Uses the same loginCallback, so a successful switch sets StateLogined and sends a new login
	 * result, without the state, network and main-thread steps that login uses.
	 */
	public void switchAccout(){
		
		Log.e(TAG, "-------cmgeSDK-------switchAccout------start------");
		CmgeSdkManager.getInstance().switchLoginAccount(U8SDK.getInstance().getContext(), loginCallback, false);
		Log.e(TAG, "-------cmgeSDK-------switchAccout------end------");
	}
	
	/**
	 * Each type code is tested separately, so one call can do several things; type 4 both records
	 * the role and may send a level event.
	 */
	public void submitGameData(UserExtraData extraData){
		
		Log.e(TAG, "-------cmgeSDK-------submitData------begin------"+"DataType:"+extraData.getDataType()+"  "+"price:"
				+extraData.getPrice()+"  "+"Currencytype:"
				+extraData.getCurrencytype());
		
		// Types 3 and 4 record the role with CMGE, with the server id turned into a string.
		if(extraData.getDataType() == 3 
				|| extraData.getDataType() == 4)
		{

			CmgeSdkManager.getInstance().recordUserRole(U8SDK.getInstance().getContext(), 
					extraData.getServerID()+"", 
					extraData.getServerName(), 
					extraData.getRoleID(), 
					extraData.getRoleName(), 
					extraData.getRoleLevel()
					);
		}
		if(extraData.getDataType() == 2){
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("Character", extraData.getRoleName());
			AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext().getApplicationContext(), "Character", eventValue);
		}
		if(extraData.getDataType() == 4){
			// An empty level becomes "1", which is also written back into extraData before it is
			// parsed.
			if("".equals(extraData.getRoleLevel())){
				extraData.setRoleLevel("1");
			}
			int lvCout = Integer.parseInt(extraData.getRoleLevel());
			// Only the milestone levels send an event, named LV plus the level; for example, level
			// 15 sends "LV15".
			if(lvCout == 1||lvCout == 15||lvCout == 35||lvCout == 60||lvCout == 70){
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("LV",extraData.getRoleLevel());
				AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext().getApplicationContext(),"LV"+extraData.getRoleLevel(), eventValue);
			}
		}
		// Type 7 reports a purchase with AppsFlyer's revenue and currency keys.
		if(extraData.getDataType() == 7){
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("af_revenue", extraData.getPrice());
			eventValue.put("af_currency", extraData.getCurrencytype());
			AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext().getApplicationContext(),"af_purchase", eventValue);
		}
		// Types 8 to 11 each send one fixed-name marker event whose only value repeats its name.
		if(extraData.getDataType() == 8){
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("HotUpdateFinish","HotUpdateFinish");
			AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext().getApplicationContext(),"HotUpdateFinish", eventValue);
		}
		if(extraData.getDataType() == 9){
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("AnnouncementFinish","AnnouncementFinish");
			AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext().getApplicationContext(),"AnnouncementFinish", eventValue);
		}
		if(extraData.getDataType() == 10){
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("LoadingCompleted","LoadingCompleted");
			AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext().getApplicationContext(),"LoadingCompleted", eventValue);
		}
		if(extraData.getDataType() == 11){
			Map<String, Object> eventValue = new HashMap<String, Object>();
			eventValue.put("EnterGame","EnterGame");
			AppsFlyerLib.getInstance().trackEvent(U8SDK.getInstance().getContext().getApplicationContext(),"EnterGame", eventValue);
		}
		Log.e(TAG, "-------cmgeSDK-------submitData------end------");
	}
	
	/**
	 * Needs StateLogined (code 11 otherwise) and a network (code 0). The U8 order id travels to
	 * CMGE as callBackInfo and the product id as feePointID.
	 */
	public void pay(PayParams data){
		
		if(state.ordinal() < SDKState.StateLogined.ordinal())
		{
			U8SDK.getInstance().onResult(11, "The sdk is not logined.");
			return;
		}
		
		if(!SDKTools.isNetworkAvailable(U8SDK.getInstance().getContext())){
			
			U8SDK.getInstance().onResult(0, "The network now is unavailable");
			return;
		}
		
		try{
			
			Log.d(TAG, "cmgeSDK---pay----begin--params:"+data.getJsonString());
			HashMap<String,String> payParamsData = new HashMap<String,String>();
			payParamsData.put("server", data.getServerName());
		    payParamsData.put("serverId", data.getServerId());
		    payParamsData.put("role", data.getRoleName());
		    payParamsData.put("roleId", data.getRoleId());
		    payParamsData.put("goodsDes", data.getProductDesc());
		    payParamsData.put("goodsName", data.getProductName());
		    payParamsData.put("title", "");
			payParamsData.put("callBackInfo", data.getOrderID());
			Log.e(TAG, "cmgeSDK---pay----getProductId:"+data.getProductId());
			payParamsData.put("feePointID", data.getProductId());
			
			CmgeSdkManager.getInstance().pay(
					U8SDK.getInstance().getContext(),
					payParamsData,
					new CmgePayListener(){
						
						@Override
						public void onPayFinish(PayCallbackInfo callbackInfo) {

							int msgSpecific = callbackInfo.statusCode;
							String msgUniform = callbackInfo.desc;
							
							Log.e("U8SDK", "---------CMGE-----pay statusCode:"+msgSpecific+"  "+"des:"+msgUniform);
							
							// Status 0 reports code 10. Any other status reports code 11 with the
							// CMGE description.
							if(msgSpecific == 0)
							{
								Log.e("U8SDK","--------CMGE------------------pay successs....");
								U8SDK.getInstance().onResult(10, "pay success");
							}
							else
							{
								Log.e("U8SDK","--------CMGE------------------pay failed....");	
								U8SDK.getInstance().onResult(11, msgUniform);
							}
						}
					}
					);
			Log.d(TAG, "cmgeSDK---pay----finish-");
		}
		catch(Exception e)
		{
			// An exception while building or submitting the order also ends as code 11, with its
			// message appended.
			e.printStackTrace();
			Log.d(TAG, "cmgeSDK---pay--callback---sdk---is ---pay---fail err message=="+e.getMessage());
			U8SDK.getInstance().onResult(11, "pay fail"+"--err message=="+e.getMessage());
		}
		
		Log.d(TAG, "cmgeSDK---pay----finish-");
		
	}
	/**
	 * Passed to AppsFlyer init; all four callbacks have empty bodies, so conversion data is not
	 * used.
	 */
	private AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
        @Override
        @WorkerThread
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        }

        @Override
        @WorkerThread
        public void onAppOpenAttribution(Map<String, String> conversionData) {
        }

        @Override
        public void onAttributionFailure(String errorMessage) {

        }

		@Override
		public void onInstallConversionFailure(String errorMessage) {
			
		}
    };
}
