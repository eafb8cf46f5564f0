/*
 * Thin singleton front for the user plug-in. init creates a CmgeUser for the activity, and every
 * other method passes straight through to it, so init must run first.
 */
package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.CmgeUser;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

/**
 * The game's way to the channel's user plug-in.
 */
public class U8User {

	private static U8User instance;

	private U8UserAdapter userPlugin;

	public static U8User getInstance(){
		if(instance == null){
			instance = new U8User();
		}
		return instance;
	}

	public void init(Activity activity){
		userPlugin = new CmgeUser(activity);
	}

	public void login(){
		userPlugin.login();
	}

	public void switchLogin(){
		userPlugin.switchLogin();
	}

	public void logout(){
		userPlugin.logout();
	}

	public void exit(){
		userPlugin.exit();
	}

	public void submitExtraData(UserExtraData extraData){
		userPlugin.submitExtraData(extraData);
	}
}
