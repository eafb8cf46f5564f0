/*
 * Results come from U8SDK. onLoginResult gets the channel's raw login first, and onAuthResult
 * follows later on a worker thread.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

/**
 * The game's listener for what the SDK reports; set with U8SDK.setSDKListener.
 */
public interface IU8SDKListener {

	void onResult(int code, String msg);
	void onLoginResult(String result);
	void onLogout();
	/** The U8 server's answer to a login; its userID is null when the server refused it. */
	void onAuthResult(UToken token);
}
