/*
 * Lets a plug-in register an IActivityCallback and override only the events it needs. U8SDK
 * forwards onCreate, onResume, onRestart, onPause, onDestroy and onConfigurationChanged to
 * registered callbacks.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * IActivityCallback with empty bodies, so that a callback overrides only what it uses.
 */
public abstract class ActivityCallbackAdapter implements IActivityCallback {

	@Override
	public void onCreate() {}
	@Override
	public void onStart() {}
	@Override
	public void onResume() {}
	@Override
	public void onRestart() {}
	@Override
	public void onPause() {}
	@Override
	public void onStop() {}
	@Override
	public void onDestroy() {}
	@Override
	public void onNewIntent(Intent i) {}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
	@Override
	public void onFinish() {}
	@Override
	public void onBackPressed() {}
	/**
	 * Reached from U8SDK.onAppConfigurationChanged, the Application-level hook.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {}
}
