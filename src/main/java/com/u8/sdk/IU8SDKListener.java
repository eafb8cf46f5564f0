package com.u8.sdk;

/**
 * The game's listener for what the SDK reports; set with U8SDK.setSDKListener.
 */
public interface IU8SDKListener {

	void onResult(int code, String msg);
	void onLoginResult(String result);
	void onLogout();
}
