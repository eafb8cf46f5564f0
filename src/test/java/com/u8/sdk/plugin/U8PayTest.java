/*
 * Tests U8Pay.pay against CmgeSdkManager's billing, which answers unpaid unless
 * setBillingPaid(true) was called. Orders are built from JSON with setJsonString, with no server
 * involved. The events show 11 before login, 11 for an unpaid bill and 10 for a paid one.
 */
package com.u8.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.DialogInterface;

import com.cmge.overseas.sdk.CmgeSdkManager;
import com.norretix.lyhd.MainActivity;
import com.u8.sdk.PayParams;
import com.u8.sdk.SdkTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class U8PayTest extends SdkTestBase {

	private static final String ORDER = "{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"price\":600,"
			+ "\"orderId\":\"o1\",\"serverId\":\"7\",\"serverName\":\"S7\",\"roleId\":\"r1\",\"roleName\":\"Ann\"}";

	@Before
	public void setUp() {
		Robolectric.buildActivity(MainActivity.class).setup();
		listen();
	}

	private static PayParams order() throws Exception {
		PayParams params = new PayParams();
		params.setJsonString(ORDER);
		return params;
	}

	@Test
	public void payBeforeLoginGives11() throws Exception {
		U8Pay.getInstance().pay(order());
		assertEquals("[result 11]", events.toString());
	}

	@Test
	public void unpaidBillingGives11AndPaidGives10() throws Exception {
		// Confirming the sign-in dialog logs in. Its results are then cleared, so that only pay's
		// results remain.
		U8User.getInstance().login();
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		events.clear();

		PayParams order = order();
		U8Pay.getInstance().pay(order);
		// pay keeps the very object it was given.
		assertSame(order, U8Pay.getInstance().getPayParams());
		// The game's orderId reaches CmgeSdkManager.pay as callBackInfo, and productId as
		// feePointID.
		assertEquals("o1", CmgeSdkManager.getInstance().getLastPayParams().get("callBackInfo"));
		assertEquals("gem60", CmgeSdkManager.getInstance().getLastPayParams().get("feePointID"));
		CmgeSdkManager.getInstance().setBillingPaid(true);
		U8Pay.getInstance().pay(order());
		assertEquals("[result 11, result 10]", events.toString());
	}
}
