/*
 * Adapts the U8 user interface to CmgeSDK by forwarding each call to the shared singleton. exit is
 * handled as a logout, and isSupportMethod accepts only the four names in supportedMethods.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.utils.Arrays;

public class CmgeUser extends U8UserAdapter {
	
	private String[] supportedMethods = {"login", "submitExtraData", "switchLogin", "logout"};
	
	
	/**
	 * The activity argument is not stored; CmgeSDK takes its context from U8SDK.
	 */
	public CmgeUser(Activity context){
		
		Log.i(CmgeSDK.TAG, "----CmgeUser---init-----");
	}
	
	@Override
	public void login() {
		
		CmgeSDK.getInstance().login();
	}
	
	@Override
	public void logout() {
		CmgeSDK.getInstance().logout();
	}
	
	@Override
	public void submitExtraData(UserExtraData extraData) {
		
		CmgeSDK.getInstance().submitGameData(extraData);
	}
	
	@Override
	public void switchLogin() {
		CmgeSDK.getInstance().switchAccout();
	}
	
	@Override
    public void exit(){
        CmgeSDK.getInstance().logout();
    }
	
	@Override
	public boolean isSupportMethod(String methodName) {
		
		return Arrays.contain(supportedMethods, methodName);
	}
		
}
