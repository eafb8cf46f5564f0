/*
 * Base of the SDK tests. It runs them under Robolectric and records, in arrival order, what the
 * SDK reports through the game's listener. It offers helpers to click the latest dialog, start a
 * U8Server on the auth URL's port and sign in. After each test it nulls each singleton's static
 * field by reflection, so the next getInstance builds a new object.
 */
package com.u8.sdk;

import com.cmge.overseas.sdk.CmgeSdkManager;
import com.dalvodor.aihelp.Aihelp;
import com.dalvodor.share.ShareFBTools;
import com.norretix.lyhd.UtilityManager;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.UToken;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import u8server.U8Server;

/**
 * Robolectric keeps static fields from one test to the next: every singleton starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	/** What the SDK told the game, in order: "result 4", "login {...}", "logout". */
	protected final List<String> events = new ArrayList<String>();
	/** The U8 server's answers to logins, as they arrive off the main thread. */
	protected final BlockingQueue<UToken> tokens = new LinkedBlockingQueue<UToken>();

	/**
	 * The listener is set on the current U8SDK instance, so each test must call this again after
	 * resetSingletons. Results reported before the call are not recorded.
	 */
	protected void listen() {
		U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
			public void onResult(int code, String msg) { events.add("result " + code); }
			public void onLoginResult(String result) { events.add("login " + result); }
			public void onLogout() { events.add("logout"); }
			public void onAuthResult(UToken token) { tokens.add(token); }
		});
	}

	/** Clicks a button of the dialog on screen, such as the CMGE sign-in. */
	protected static void answerDialog(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Runs the main looper's pending tasks, so whatever the click posted has happened before
		// the helper returns.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the U8 server stand-in where the settings point U8SDK. */
	protected static U8Server startServer(String appKey, boolean webPay) throws Exception {
		// Only the port of the auth URL is used, so the SDK's requests to that URL reach this
		// server.
		return new U8Server(URI.create(U8SDK.getInstance().getAuthURL()).getPort(), appKey, webPay);
	}

	/** Logs in through U8User, confirms the CMGE sign-in and waits for the U8 server's token. */
	protected UToken signIn() throws Exception {
		U8User.getInstance().login();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// Waits at most 10 seconds and gives null on timeout, so a failed verification shows as a
		// null token rather than a hang.
		return tokens.poll(10, TimeUnit.SECONDS);
	}

	@After
	public void resetSingletons() throws Exception {
		reset(U8SDK.class, "instance");
		reset(CmgeSDK.class, "instance");
		reset(ClientInfo.class, "instance");
		reset(U8LanguageMessage.class, "instance");
		reset(U8Pay.class, "instance");
		reset(U8User.class, "instance");
		reset(UtilityManager.class, "instance");
		reset(ShareFBTools.class, "fbTools");
		reset(Aihelp.class, "instance");
		reset(CmgeSdkManager.class, "instance");
	}

	private static void reset(Class<?> cls, String field) throws Exception {
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, null);
	}
}
