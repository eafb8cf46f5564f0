/*
 * Stand-in for the Facebook SDK (see CallbackManager): this stand-in needs no set-up.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {

	/**
	 * Does nothing here, unlike Facebook's, which sets the SDK up before use.
	 */
	public static void sdkInitialize(Context context) {
	}
}
