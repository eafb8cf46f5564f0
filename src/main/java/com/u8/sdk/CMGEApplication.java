/*
 * Application subclass that forwards lifecycle events to the U8SDK singleton. Once the app is
 * created, it starts CmgeSDK with the params returned by U8SDK.
 */
package com.u8.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.cmge.overseas.sdk.Application;

public class CMGEApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		U8SDK.getInstance().onAppCreate(this);
		//cmgesdk
		CmgeSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
		Log.e("u8sdk", "---------CMGEApplication----------oncreate-----------");
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
         // MultiDex is installed before the U8SDK hook so that later code can load classes from
         // the secondary dex files.
         MultiDex.install(this);
		U8SDK.getInstance().onAppAttachBaseContext(this,base);
		Log.e("u8sdk", "---------CMGEApplication----------attachBaseContext-----------");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		U8SDK.getInstance().onAppConfigurationChanged(this,newConfig);
		Log.e("u8sdk", "---------CMGEApplication----------onConfigurationChanged-----------");
	}
	
	
	
	
}
