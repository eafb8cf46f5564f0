/*
 * Stand-in for the AIHelp customer-service chat SDK, which can't be had here. init refuses an
 * empty key, domain or app id, else reports initialized to the registered callback; setName and
 * showElva keep what they were given for callers to read.
 */
package com.ljoy.chatbot.sdk;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;

public class ELvaChatServiceSdk {

	public interface OnInitializationCallback {
		void onInitialized();
	}

	private static OnInitializationCallback initCallback;
	private static String name;
	private static String[] shownElva;
	private static HashMap<String, Object> shownConfig;

	public static void setOnInitializedCallback(OnInitializationCallback callback) {
		initCallback = callback;
	}

	public static void init(Activity activity, String appKey, String domain, String appId) {
		if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(domain) || TextUtils.isEmpty(appId)) {
			throw new IllegalArgumentException("appKey, domain and appId must not be empty");
		}
		if (initCallback != null) {
			initCallback.onInitialized();
		}
	}

	public static void setName(String appName) {
		name = appName;
	}

	public static String getName() {
		return name;
	}

	/**
	 * Only records its arguments for the getters below; AIHelp's opens the customer-service chat
	 * screen.
	 */
	public static void showElva(String userName, String userId, String serverId, String showConversationFlag, HashMap<String, Object> config) {
		shownElva = new String[]{userName, userId, serverId, showConversationFlag};
		shownConfig = config;
	}

	/** userName, userId, serverId and the "0"/"1" flag of the last showElva, or null. */
	public static String[] getShownElva() {
		return shownElva;
	}

	public static HashMap<String, Object> getShownConfig() {
		return shownConfig;
	}
}
