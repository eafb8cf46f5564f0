/*
 * Tests U8User's login, switch, logout, exit and role submission against CmgeSdkManager. A test
 * answers its sign-in dialog with answerDialog: positive signs in this install's guest account,
 * negative quits. Results reach events through the listener set in setUp. CmgeSdkManager's
 * controller, role and game-quit state is read back directly.
 */
package com.u8.sdk.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.cmge.overseas.sdk.CmgeSdkManager;
import com.norretix.lyhd.MainActivity;
import com.u8.sdk.SdkTestBase;
import com.u8.sdk.UserExtraData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class U8UserTest extends SdkTestBase {

	private MainActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		listen();
	}

	@Test
	public void loginReportsTheAccountAndShowsTheController() throws Exception {
		// The controller is hidden first, so the assertion at the end shows that the login itself
		// turned it on.
		CmgeSdkManager.getInstance().hideDragonController(activity);
		U8User.getInstance().login();
		answerDialog(DialogInterface.BUTTON_POSITIVE);

		// result 1 comes before the sign-in is answered, as the other tests show; result 4 follows
		// a confirmed one. The third event is the login JSON.
		assertEquals("[result 1, result 4]", events.subList(0, 2).toString());
		// The text after "login " is JSON holding the guest userId and its sign.
		JSONObject login = new JSONObject(events.get(2).substring("login ".length()));
		assertTrue(login.getString("userId").startsWith("guest"));
		// 32 characters is the length of an MD5 digest written in hex.
		assertEquals(32, login.getString("sign").length());
		assertTrue(CmgeSdkManager.getInstance().isControllerShown());
	}

	@Test
	public void quittingTheSignInLogsOutAndTheNextLoginInitsAgain() {
		U8User.getInstance().login();
		// Quitting reports logout. The next login reports result 1 again, so it starts over.
		answerDialog(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("[result 1, logout]", events.toString());

		U8User.getInstance().login();
		assertEquals("[result 1, logout, result 1]", events.toString());
	}

	@Test
	public void noNetworkGivesResultZero() {
		// With no active network, login reports result 0 right after result 1, and no dialog has
		// to be answered.
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		U8User.getInstance().login();
		assertEquals("[result 1, result 0]", events.toString());
	}

	@Test
	public void switchAccountSignsInTheSameGuestAgain() throws Exception {
		U8User.getInstance().login();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		U8User.getInstance().switchLogin();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		// The events are result 1, result 4, login, then result 4 and login again: the switch adds
		// no result 1. substring(6) drops "login ".
		assertEquals("result 4", events.get(3));
		assertEquals(new JSONObject(events.get(2).substring(6)).getString("userId"),
				new JSONObject(events.get(4).substring(6)).getString("userId"));
	}

	@Test
	public void logoutAndExitQuitTheGameAndTellTheGame() {
		U8User.getInstance().logout();
		// Logout ends the game in CmgeSdkManager; both logout and exit report logout to the game.
		assertTrue(CmgeSdkManager.getInstance().isGameQuit());
		U8User.getInstance().exit();
		assertEquals("[logout, logout]", events.toString());
	}

	/**
	 * Builds role data for server 7 with the given data type and level.
	 */
	private static UserExtraData role(int dataType, String level) {
		UserExtraData data = new UserExtraData();
		data.setDataType(dataType);
		data.setServerID(7);
		data.setServerName("S7");
		data.setRoleID("r1");
		data.setRoleName("Ann");
		data.setRoleLevel(level);
		return data;
	}

	@Test
	public void roleDataIsRecordedWithCmge() {
		U8User.getInstance().submitExtraData(role(3, "12"));
		// Type 3 records server ID (as a string), server name, role ID, role name and level, in
		// that order.
		assertArrayEquals(new String[]{"7", "S7", "r1", "Ann", "12"}, CmgeSdkManager.getInstance().getUserRole());
	}

	@Test
	public void levelUpRecordsTheRoleAndAnEmptyLevelBecomesOne() {
		// For type 4 the empty level is recorded as given, and only afterwards is the data
		// object's level set to "1".
		UserExtraData levelUp = role(4, "");
		U8User.getInstance().submitExtraData(levelUp);
		assertEquals("", CmgeSdkManager.getInstance().getUserRole()[4]);
		assertEquals("1", levelUp.getRoleLevel());

		// Type 2 records nothing, so the last record keeps its empty level.
		U8User.getInstance().submitExtraData(role(2, "15"));
		assertEquals("", CmgeSdkManager.getInstance().getUserRole()[4]);
	}

	/**
	 * For type 4, a level that is not a number makes submitExtraData throw NumberFormatException,
	 * which it does not catch.
	 */
	@Test(expected = NumberFormatException.class)
	public void levelUpWithALevelThatIsNoNumberThrows() {
		U8User.getInstance().submitExtraData(role(4, "ten"));
	}
}
