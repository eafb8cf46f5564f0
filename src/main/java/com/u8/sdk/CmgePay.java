/*
 * Payment adapter that hands every payment to the CmgeSDK singleton and reports every method as
 * supported. The constructor ignores its activity argument.
 */
package com.u8.sdk;

import android.app.Activity;
import android.util.Log;

public class CmgePay implements IPay {
	
	
	public CmgePay(Activity activity){
	
	}

	@Override
	public void pay(PayParams params) {
		Log.i("u8sdk", "----cmgePay---start");
		CmgeSDK.getInstance().pay(params);
	
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return true;
	}

}
