/*
 * U8Pay calls pay for every order that is not routed to the web pay screen.
 */
package com.u8.sdk;

public interface IPay {

	void pay(PayParams params);
	boolean isSupportMethod(String methodName);
}
