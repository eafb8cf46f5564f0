/*
 * Stand-in for the CMGE overseas SDK: a signed-in account.
 */
package com.cmge.overseas.sdk;

public class LoginResult {

	public String userId;
	public long timestamp;
	public String sign;
}
