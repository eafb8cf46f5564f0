/*
 * Lists the host activity events a plugin can follow: lifecycle steps, new intents, activity and
 * permission results, finish, back press and configuration changes.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {
			
	void onCreate();
	void onStart();
	
	void onResume();
	void onRestart();
	void onPause();
	void onStop();
	void onDestroy();
	
	void onNewIntent(Intent i);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void onRequestPermissionsResult(int requestCode,
			String[] permissions,
			int[] grantResults);
	void onFinish();
	void onBackPressed();
	void onConfigurationChanged(Configuration newConfig);
}
