/*
 * Base for a channel's user plug-in; U8User calls these methods on CmgeUser.
 */
package com.u8.sdk;

/**
 * The user plug-in's methods with empty bodies; a channel's user plug-in overrides them.
 */
public abstract class U8UserAdapter {

	public void login() {}
	public void switchLogin() {}
	public void logout() {}
	public void exit() {}
	public void submitExtraData(UserExtraData extraData) {}

	/**
	 * Defaults to false, so every method counts as unsupported unless a plug-in overrides this.
	 */
	public boolean isSupportMethod(String methodName) {
		return false;
	}
}
