/*
 * Walks the SDK flow once and prints each step. Login verification, web page loading and restart
 * all finish asynchronously, so each of those steps is a bounded poll with sleeps rather than a
 * single check.
 */
package com.norretix.lyhd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.cmge.overseas.sdk.CmgeSdkManager;
import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.LYTPay.LYTPayLayout;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.verify.U8Verify;
import com.u8.sdk.verify.UToken;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app in its host here, Robolectric (the Application and the launcher activity
 * from the manifest), then does the game's part: log in through U8User, submit a role, pay (on the
 * web pay screen when the U8 server sends the order there). It
 * prints what the SDK reports as it arrives. Not one of the tests; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	private static void print(String line) {
		System.out.println("[game] " + line);
	}

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception {
		// Results reported while the Application started, before any listener existed, are only in
		// the log, so they are read back from it.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("U8SDK")) {
			if (item.msg.startsWith("onResult")) {
				print("app start: " + item.msg);
			}
		}
		U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
			public void onResult(int code, String msg) { print("result " + code + " " + msg); }
			public void onLoginResult(String result) { print("login result " + result); }
			public void onLogout() { print("logout"); }
			public void onAuthResult(UToken token) { print("U8 server login, userID " + token.getUserID()); }
		});

		// The listener is set before the activity is built, so results from its setup reach print.
		ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
		CmgeSdkManager cmge = CmgeSdkManager.getInstance();

		U8User.getInstance().login();
		// Next, the positive button of the latest dialog is pressed, and idle runs what that press
		// posts.
		print("the player signs in with the guest account");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Waits up to 250 × 20 ms = 5 s for U8SDK's worker thread to store the token.
		for (int i = 0; i < 250 && U8SDK.getInstance().getUToken() == null; i++) {
			Thread.sleep(20);
		}

		UserExtraData role = new UserExtraData();
		// Type 3 is enter game, which the CMGE plug-in records as the role printed below.
		role.setDataType(3);
		role.setServerID(1);
		role.setServerName("S1");
		role.setRoleID("10001");
		role.setRoleName("Ann");
		role.setRoleLevel("1");
		U8User.getInstance().submitExtraData(role);
		print("CMGE role record " + Arrays.toString(cmge.getUserRole()));

		PayParams order = U8Verify.payBegin("{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"price\":600,"
				+ "\"orderId\":\"cp1\",\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"10001\",\"roleName\":\"Ann\"}");
		// A null order means the server refused it, and then nothing is paid.
		print("U8 server order " + (order == null ? "refused" : "payid " + order.getOrderID() + ", productId " + order.getProductId()));
		if (order != null) {
			U8Pay.getInstance().pay(order);
		}
		// An intent here means U8Pay took the web pay branch and started the screen from the game
		// activity.
		Intent webPay = Shadows.shadowOf(game.get()).getNextStartedActivity();
		if (webPay != null) {
			LYTPayLayout screen = Robolectric.buildActivity(LYTPayLayout.class, webPay).setup().get();
			RelativeLayout container = screen.findViewById(R.id.lyt_aliPay_container);
			// The WebView is added to the container later, so this polls up to 5 s while running
			// the main looper.
			for (int i = 0; i < 250 && container.getChildCount() == 0; i++) {
				Thread.sleep(20);
				idle();
			}
			print("web pay screen loads " + Shadows.shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
			screen.findViewById(R.id.lyt_pay_enter_game).performClick();
			print("back to game, web pay screen closing: " + screen.isFinishing());
		}

		game.pause();
		print("paused, controller shown: " + cmge.isControllerShown());
		game.resume();
		print("resumed, controller shown: " + cmge.isControllerShown());

		UtilityManager.GetInstance().RestartGame();
		idle();
		Intent restart = null;
		// The relaunch is not immediate; this polls up to 2 s for its intent.
		for (int i = 0; i < 100 && restart == null; i++) {
			Thread.sleep(20);
			restart = Shadows.shadowOf(game.get()).getNextStartedActivity();
		}
		print("restart starts " + restart.getComponent().getClassName());
	}
}
