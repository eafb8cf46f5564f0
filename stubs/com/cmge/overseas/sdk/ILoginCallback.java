/*
 * Stand-in for the CMGE overseas SDK: the sign-in callback. code 0 signed in (result set),
 * -2 the user quit (result null).
 */
package com.cmge.overseas.sdk;

public interface ILoginCallback {

	void callback(int code, String desc, LoginResult result);
}
