package com.u8.sdk.plugin;

import android.app.Activity;

import com.u8.sdk.CmgePay;
import com.u8.sdk.IPay;
import com.u8.sdk.PayParams;

/**
 * The game's way to pay, through the channel's pay plug-in.
 */
public class U8Pay {

	private static U8Pay instance;

	private IPay payPlugin;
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

	public void pay(PayParams params){
		payPlugin.pay(params);
	}

	/**
	 * The current order, or null before the first.
	 */
	public PayParams getPayParams(){
		return payParams;
	}
}
