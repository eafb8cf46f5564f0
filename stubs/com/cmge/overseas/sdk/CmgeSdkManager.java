/*
 * Stand-in for the CMGE overseas SDK's manager; its sign-in and billing service can't be had
 * here. Sign-in shows a plain dialog: confirming signs in this install's guest account and calls
 * back with 0, quitting calls back with -2. Billing answers unpaid unless a test has called
 * setBillingPaid(true). The floating controller, the role record and the game quit keep their
 * state for callers to read.
 */
package com.cmge.overseas.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.cmge.overseas.sdk.payment.CmgePayListener;
import com.cmge.overseas.sdk.payment.common.entity.PayCallbackInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

public class CmgeSdkManager {

	private static CmgeSdkManager instance;

	private boolean billingPaid;
	private boolean controllerShown;
	private boolean gameQuit;
	private String[] userRole;
	private HashMap<String, String> lastPayParams;

	public static CmgeSdkManager getInstance() {
		if (instance == null) {
			instance = new CmgeSdkManager();
		}
		return instance;
	}

	public void launchLoginActivity(Context context, ILoginCallback callback, boolean landscape) {
		showSignIn(context, callback);
	}

	public void switchLoginAccount(Context context, ILoginCallback callback, boolean landscape) {
		showSignIn(context, callback);
	}

	private void showSignIn(final Context context, final ILoginCallback callback) {
		new AlertDialog.Builder(context)
				.setTitle("CMGE")
				.setMessage("Sign in with the guest account?")
				.setCancelable(false)
				.setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gameQuit = false;
						callback.callback(0, "login success", guestAccount(context));
					}
				})
				.setNegativeButton("Quit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.callback(-2, "user quit", null);
					}
				})
				.show();
	}

	/**
	 * The guest account is made once and kept for this install.
	 */
	private LoginResult guestAccount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("cmge_guest", Context.MODE_PRIVATE);
		String userId = prefs.getString("userId", null);
		if (userId == null) {
			userId = "guest" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			prefs.edit().putString("userId", userId).apply();
		}
		LoginResult result = new LoginResult();
		result.userId = userId;
		result.timestamp = System.currentTimeMillis() / 1000;
		result.sign = md5(userId + result.timestamp);
		return result;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void pay(Context context, HashMap<String, String> payParams, CmgePayListener listener) {
		lastPayParams = payParams;
		PayCallbackInfo info = new PayCallbackInfo();
		info.statusCode = billingPaid ? 0 : 1;
		info.desc = billingPaid ? "paid" : "not paid";
		listener.onPayFinish(info);
	}

	/** For tests only: whether billing answers paid. */
	public void setBillingPaid(boolean paid) {
		billingPaid = paid;
	}

	public HashMap<String, String> getLastPayParams() {
		return lastPayParams;
	}

	public void showDragonController(Context context, int x, int y) {
		controllerShown = true;
	}

	public void hideDragonController(Context context) {
		controllerShown = false;
	}

	public boolean isControllerShown() {
		return controllerShown;
	}

	public void recordUserRole(Context context, String serverId, String serverName, String roleId, String roleName, String roleLevel) {
		userRole = new String[]{serverId, serverName, roleId, roleName, roleLevel};
	}

	/** serverId, serverName, roleId, roleName, roleLevel of the last record, or null. */
	public String[] getUserRole() {
		return userRole;
	}

	public void onGameQuit(Context context) {
		gameQuit = true;
		controllerShown = false;
	}

	public boolean isGameQuit() {
		return gameQuit;
	}
}
