/*
 * Stand-in for the Facebook SDK (see CallbackManager): keeps the application context.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context;
	}
}
