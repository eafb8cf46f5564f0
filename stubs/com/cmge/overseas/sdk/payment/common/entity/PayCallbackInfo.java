/*
 * Stand-in for the CMGE overseas SDK: a billing result. statusCode 0 paid, any other not paid.
 */
package com.cmge.overseas.sdk.payment.common.entity;

public class PayCallbackInfo {

	public int statusCode;
	public String desc;
}
