/*
 * Tests U8Verify's calls to the U8 server: login verification (/login), order start (/begin_pay),
 * device stats (/device_on) and role reports (/role). Each test starts a U8Server without web pay
 * on the auth URL's port and reads back the JSON bodies it accepted. Sends that happen off the
 * test's thread are awaited with awaitAccepted. A server with another app key shows how refused
 * requests surface.
 */
package com.u8.sdk.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.norretix.lyhd.MainActivity;
import com.u8.sdk.ClientInfo;
import com.u8.sdk.PayParams;
import com.u8.sdk.SdkTestBase;
import com.u8.sdk.U8LanguageMessage;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import u8server.U8Server;

public class U8VerifyTest extends SdkTestBase {

	/**
	 * Unlike U8PayTest's order, this one has a payNotifyUrl and no serverName.
	 */
	private static final String ORDER = "{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"price\":600,"
			+ "\"orderId\":\"o1\",\"serverId\":\"7\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"payNotifyUrl\":\"http://game.example/notify\"}";

	private U8Server server;

	@Before
	public void setUp() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		listen();
		server = startServer(U8SDK.getInstance().getAppKey(), false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Polls every 20 ms, up to 250 times (about 5 s), until the server has accepted count bodies
	 * on path. It returns whatever is held then, so too few shows up as a failed assertion.
	 */
	private List<JSONObject> awaitAccepted(String path, int count) throws Exception {
		for (int i = 0; i < 250 && server.accepted(path).size() < count; i++) {
			Thread.sleep(20);
		}
		return server.accepted(path);
	}

	@Test
	public void loginIsVerifiedAndTheSameAccountKeepsItsUserID() throws Exception {
		UToken token = signIn();
		assertNotNull(token.getUserID());
		// The verified token is the same one that U8SDK stores.
		assertEquals(token, U8SDK.getInstance().getUToken());
		// The account field of the /login body is itself a JSON string holding the guest userId.
		String account = server.accepted("/login").get(0).getString("account");
		assertTrue(new JSONObject(account).getString("userId").startsWith("guest"));

		U8User.getInstance().switchLogin();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// Switching to the same guest account gives back the same userID.
		assertEquals(token.getUserID(), tokens.poll(10, TimeUnit.SECONDS).getUserID());
	}

	@Test
	public void payBeginGivesTheServersOrder() throws Exception {
		signIn();
		PayParams order = U8Verify.payBegin(ORDER);
		// payBegin has finished talking to the server when it returns, so the body is already
		// there.
		JSONObject sent = server.accepted("/begin_pay").get(0);
		assertEquals("o1", sent.getString("cp_order"));
		assertEquals(U8SDK.getInstance().getUToken().getUserID(), sent.getString("account"));
		// The order ID comes from the server's answer, not from the game's "o1".
		assertEquals("100001", order.getOrderID());
		assertEquals("gem60", order.getProductId());
		assertEquals("http://game.example/notify", order.getPayNotifyUrl());
		assertEquals("", order.getSup_type());
	}

	@Test
	public void payBeginWithoutASubChannelNameStillGivesTheOrder() throws Exception {
		signIn();
		// A null sub-channel name goes out as JSON null under subtype, and the order still comes
		// back.
		ClientInfo.getInstance().setM_subPartnerName(null);
		assertEquals("100001", U8Verify.payBegin(ORDER).getOrderID());
		assertTrue(server.accepted("/begin_pay").get(0).isNull("subtype"));
	}

	@Test
	public void aWrongAppKeyIsRefusedWithAnEmptyTokenAndTheFailureDialog() throws Exception {
		signIn();
		server.stop();
		// The server is restarted with another app key, so it refuses what the SDK sends.
		server = startServer("not-the-app-key", false);
		// A refused auth still returns a UToken, but one with no userID.
		assertNull(U8Verify.auth("{\"userId\":\"guest1\"}").getUserID());

		// English texts are selected, so the dialog's button reads "login again".
		U8LanguageMessage.getInstance().initLanguageMessage("英文");
		// payBegin returns null and nothing is accepted on /begin_pay. It shows a dialog whose
		// positive button logs out.
		assertNull(U8Verify.payBegin(ORDER));
		assertTrue(server.accepted("/begin_pay").isEmpty());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("login again", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals("logout", events.get(events.size() - 1));
	}

	@Test
	public void orderJsonThatIsNoJsonGivesNull() {
		// Order text that is not JSON gives null.
		assertNull(U8Verify.payBegin("gem60"));
	}

	@Test
	public void deviceStatsAndRolesArriveSigned() throws Exception {
		// sendDeviceInfo returns the server's answer as text.
		assertEquals(0, new JSONObject(U8Verify.sendDeviceInfo()).getInt("code"));
		signIn();
		// Count init, pause and resume each post one /device_on stat with its own status, one of
		// them being "pause".
		U8Verify.LYTCountInit();
		U8Verify.LYTOnPause();
		U8Verify.LYTOnResume();
		Set<String> statuses = new HashSet<String>();
		for (JSONObject stat : awaitAccepted("/device_on", 3)) {
			statuses.add(stat.getString("status"));
		}
		assertEquals(3, statuses.size());
		assertTrue(statuses.contains("pause"));

		UserExtraData levelUp = new UserExtraData();
		levelUp.setDataType(4);
		levelUp.setRoleID("r1");
		levelUp.setRoleLevel("15");
		U8Verify.sendRole(levelUp);
		JSONObject role = awaitAccepted("/role", 1).get(0).getJSONArray("role_list").getJSONObject(0);
		// The level-up data has type 4 but is sent as type 3, and the account is the signed-in
		// user's ID.
		assertEquals(3, role.getInt("type"));
		assertEquals(U8SDK.getInstance().getUToken().getUserID(), role.getString("account"));
	}
}
