/*
 * Holds the login verification result the U8 server returns; userID is the only field with a
 * getter.
 */
package com.u8.sdk.verify;

/**
 * The U8 server's answer to a login. Made with no arguments when the server refused the login
 * or could not be reached, and then its userID is null.
 */
public class UToken {

	private String userID;
	private String sdkUserID;
	private String username;
	private String sdkUsername;
	private String token;
	private String extension;
	private boolean clientSendRole;

	/**
	 * Leaves every field null and clientSendRole false; U8SDK hands this empty token to
	 * onAuthResult.
	 */
	public UToken(){
	}

	public UToken(String userID, String sdkUserID, String username, String sdkUsername, String token, String extension, boolean clientSendRole){
		this.userID = userID;
		this.sdkUserID = sdkUserID;
		this.username = username;
		this.sdkUsername = sdkUsername;
		this.token = token;
		this.extension = extension;
		this.clientSendRole = clientSendRole;
	}

	public String getUserID() {
		return userID;
	}
}
