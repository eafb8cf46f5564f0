/*
 * Wraps the settings Properties that U8SDK loads and answers lookups by key, such as channel or
 * appKey.
 */
package com.u8.sdk;

import java.util.Properties;

/**
 * The U8SDK settings, as read from the settings file in the app's assets.
 */
public class SDKParams {

	private Properties configs;

	public SDKParams(Properties configs){
		// The Properties are kept, not copied, so later changes to them show through.
		this.configs = configs;
	}

	/**
	 * Returns null when the key is not set.
	 */
	public String getString(String key){
		return configs.getProperty(key);
	}
}
