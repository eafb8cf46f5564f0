/*
 * Central singleton that the plug-ins and the game both talk to. onAppCreate loads the settings,
 * and init then records the game activity and passes channel data to ClientInfo. Lifecycle calls
 * fan out to every registered IActivityCallback in registration order. Channel results enter
 * through onResult, onLoginResult and onLogout and reach the single listener, if one is set. A
 * login also starts a U8 server check on a new thread, and getUToken returns its token.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.verify.U8Verify;
import com.u8.sdk.verify.UToken;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The hub between the game and the channel plug-ins: it holds the settings from the assets file,
 * the game's activity, the registered activity callbacks, and hands results to the game.
 */
public class U8SDK {

	private static final String TAG = "U8SDK";
	private static final String SETTINGS_FILE = "u8sdk.properties";

	private static U8SDK instance;

	private Activity context;
	/**
	 * Starts with empty settings, so getters return null instead of failing when onAppCreate never
	 * ran. The int getters still throw NumberFormatException on those nulls.
	 */
	private SDKParams sdkParams = new SDKParams(new Properties());
	private UToken tokenData;
	private IU8SDKListener listener;
	/**
	 * Bound to the main looper at construction, so runOnMainThread can post to it from any thread.
	 */
	private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
	/**
	 * No duplicate check is made: a callback added twice is called twice per event.
	 */
	private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>();

	public static U8SDK getInstance(){
		if(instance == null){
			instance = new U8SDK();
		}
		return instance;
	}

	/**
	 * The Application's hook before onCreate; the CMGE plug-in needs nothing set up this early.
	 */
	public void onAppAttachBaseContext(Application application, Context base){
	}

	/**
	 * Loads the settings. Without the file every setting stays unset.
	 */
	public void onAppCreate(Application application){
		// A missing or unreadable file is only logged. The empty Properties are still installed,
		// so every getString returns null.
		Properties configs = new Properties();
		try {
			InputStream in = application.getAssets().open(SETTINGS_FILE);
			configs.load(in);
			in.close();
		} catch (Exception e) {
			Log.e(TAG, "the settings file " + SETTINGS_FILE + " can't be read", e);
		}
		sdkParams = new SDKParams(configs);
	}

	public void onAppConfigurationChanged(Application application, Configuration newConfig){
		for(IActivityCallback callback : activityCallbacks){
			callback.onConfigurationChanged(newConfig);
		}
	}

	/*
	 * The game's activity forwards its lifecycle here; each registered callback gets it.
	 */
	public void onCreate(){
		for(IActivityCallback callback : activityCallbacks){
			callback.onCreate();
		}
	}

	public void onResume(){
		for(IActivityCallback callback : activityCallbacks){
			callback.onResume();
		}
	}

	public void onRestart(){
		for(IActivityCallback callback : activityCallbacks){
			callback.onRestart();
		}
	}

	public void onPause(){
		for(IActivityCallback callback : activityCallbacks){
			callback.onPause();
		}
	}

	public void onDestroy(){
		for(IActivityCallback callback : activityCallbacks){
			callback.onDestroy();
		}
	}

	/**
	 * The game's activity, which the plug-ins use as their context. ClientInfo gets it too, with
	 * the channel's SDK info, for the U8 server calls.
	 */
	public void init(Activity activity){
		this.context = activity;
		ClientInfo.getInstance().init(activity);
		// Integer.parseInt throws NumberFormatException when channel or sdkId is missing or not a
		// number, so the settings must be loaded before init runs.
		ClientInfo.getInstance().setSDKInfo(getCurrChannel() + "", Integer.parseInt(sdkParams.getString("sdkId")),
				getChannelName(), getPromotion());
	}

	public Activity getContext(){
		return context;
	}

	public SDKParams getSDKParams(){
		return sdkParams;
	}

	public int getAppID(){
		return Integer.parseInt(sdkParams.getString("appId"));
	}

	public String getAppKey(){
		return sdkParams.getString("appKey");
	}

	/**
	 * The U8 server's address, or null when the settings give none.
	 */
	public String getAuthURL(){
		return sdkParams.getString("authUrl");
	}

	public int getCurrChannel(){
		return Integer.parseInt(sdkParams.getString("channel"));
	}

	public String getChannelName(){
		return sdkParams.getString("channelName");
	}

	public String getSDKVersionCode(){
		return sdkParams.getString("sdkVersionCode");
	}

	public String getPromotion(){
		String promotion = sdkParams.getString("promotion");
		// Unlike the other string getters, a missing promotion becomes "", so ClientInfo never
		// receives null for it.
		return promotion == null ? "" : promotion;
	}

	/**
	 * The U8 server's sdk_extension for a login; the CMGE plug-in reads none of it.
	 */
	public void setSDKExtension(String extension){
	}

	public UToken getUToken(){
		return tokenData;
	}

	public void setSDKListener(IU8SDKListener listener){
		this.listener = listener;
	}

	public void setActivityCallback(IActivityCallback callback){
		activityCallbacks.add(callback);
	}

	/**
	 * Runs at once on the main thread, else posts to it.
	 */
	public void runOnMainThread(Runnable runnable){
		// Looper.myLooper() is null on a thread without a looper, and that case also takes the
		// post branch.
		if(Looper.myLooper() == Looper.getMainLooper()){
			runnable.run();
		}else{
			mainThreadHandler.post(runnable);
		}
	}

	public void onResult(int code, String msg){
		Log.d(TAG, "onResult code:" + code + " msg:" + msg);
		// Without a listener the result is only logged; nothing is kept for a listener set later.
		if(listener != null){
			listener.onResult(code, msg);
		}
	}

	/**
	 * Hands the channel's login result to the game, then verifies it with the U8 server off the
	 * main thread and keeps the token for getUToken.
	 */
	public void onLoginResult(final String result){
		Log.d(TAG, "onLoginResult " + result);
		if(listener != null){
			listener.onLoginResult(result);
		}
		// onAuthResult runs on this worker thread, not the main thread, so a listener that touches
		// views must go back through runOnMainThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Written from the worker thread, so getUToken returns null (or the previous
				// token) until the server call returns; StartExample polls for this.
				tokenData = U8Verify.auth(result);
				if(listener != null){
					listener.onAuthResult(tokenData);
				}
			}
		}).start();
	}

	public void onLogout(){
		Log.d(TAG, "onLogout");
		if(listener != null){
			listener.onLogout();
		}
	}
}
