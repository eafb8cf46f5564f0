/*
 * Routes each order either to the channel pay plug-in that init creates or to the web pay
 * activity, and keeps the latest order for getPayParams. init must run before pay, or the plug-in
 * path hits a null plug-in.
 */
package com.u8.sdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.u8.sdk.CmgePay;
import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.LYTPay.LYTPayLayout;

/**
 * The game's way to pay, through the channel's pay plug-in.
 */
public class U8Pay {

	private static U8Pay instance;

	private IPay payPlugin;
	/**
	 * Replaced on every pay call, so after two quick orders only the second one can be read.
	 */
	private PayParams payParams;

	public static U8Pay getInstance(){
		if(instance == null){
			instance = new U8Pay();
		}
		return instance;
	}

	public void init(Activity activity){
		payPlugin = new CmgePay(activity);
	}

	/**
	 * Keeps the order. One the U8 server marked for web pay (sup_type "1") opens the web pay
	 * screen from the game's activity; any other goes to the channel's pay plug-in.
	 */
	public void pay(PayParams params){
		payParams = params;
		if("1".equals(params.getSup_type())){
			// Needs U8SDK.init to have stored the activity; before that this is null and starting
			// the screen fails.
			Activity activity = U8SDK.getInstance().getContext();
			// The intent carries no extras; the screen can reach the order through getPayParams.
			activity.startActivity(new Intent(activity, LYTPayLayout.class));
		}else{
			payPlugin.pay(params);
		}
	}

	/**
	 * The current order, or null before the first.
	 */
	public PayParams getPayParams(){
		return payParams;
	}
}
