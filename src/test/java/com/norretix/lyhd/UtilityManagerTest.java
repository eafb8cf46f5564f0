/*
 * Checks UtilityManager's app and device readers against Robolectric shadows after a full
 * MainActivity setup. It also checks that U8SDKLogOut answers "ok" and reaches the listener's
 * onLogout.
 */
package com.norretix.lyhd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;

import com.u8.sdk.SdkTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWifiInfo;

public class UtilityManagerTest extends SdkTestBase {

	private Activity activity;
	private UtilityManager utility;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		utility = UtilityManager.GetInstance();
	}

	@Test
	public void utilitiesReportTheAppAndTheDevice() throws Exception {
		assertEquals("com.norretix.lyhd", new JSONObject(utility.GetClientInfo()).getString("packageName"));
		assertEquals("com.norretix.lyhd", utility.GetPackageName());
		assertEquals("cmge", utility.GetChannelName());
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
		// The battery state is level over scale as a percentage: 45 of 50 gives 90.
		assertEquals(90, utility.GetBatteryState());

		// After listen(), events must hold exactly the one logout.
		listen();
		assertEquals("ok", utility.U8SDKLogOut());
		assertEquals("[logout]", events.toString());
	}

	@Test
	public void batteryWithoutScaleIsZeroAndAMissingMacIsTheTextNull() {
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45));
		// With no scale extra the reading is 0.
		assertEquals(0, utility.GetBatteryState());

		WifiManager wifi = activity.getApplicationContext().getSystemService(WifiManager.class);
		android.net.wifi.WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("1c:cd:e5:78:21:5f");
		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("1c:cd:e5:78:21:5f", utility.GetMacAddress());
		shadowOf(info).setMacAddress(null);
		// A null MAC comes back as the four-letter text "null", not as null.
		assertEquals("null", utility.GetMacAddress());
	}
}
