/*
 * Tests ClientInfo, which reads the game's package, version and manifest meta-data in init,
 * reports them as a JSON string and maps the active network to a type name. Every test first
 * starts MainActivity. Because the base class clears the ClientInfo singleton after each test,
 * every test sees its own init.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norretix.lyhd.MainActivity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ClientInfoTest extends SdkTestBase {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void initReadsTheAppAndGetClientInfoSendsIt() throws Exception {
		// init is not called here, so these values must come from what starting the activity in
		// setUp already did.
		JSONObject json = new JSONObject(ClientInfo.getInstance().getClientInfo());
		assertEquals("com.norretix.lyhd", json.getString("packageName"));
		assertEquals("1", json.getString("versionCode"));
		assertEquals("1.0", json.getString("versionName"));
		assertEquals("0", json.getString("channel"));
		assertEquals("cn", json.getString("language"));
		assertEquals("1", json.getString("sdkPartnerId"));
		assertEquals(1, json.getInt("sdkLoginType"));
		assertEquals("cmge", json.getString("sdkChannelName"));
		assertFalse(json.getString("deviceId").isEmpty());
	}

	@Test
	public void metaDataGivesStringsAndFallsBackToTheDefault() {
		Bundle metaData = new Bundle();
		metaData.putString("channel", "gp");
		// This is an int meta-data value. The assertion below expects it back as the string "7".
		metaData.putInt("language", 7);
		// This replaces the application meta-data in Robolectric's package manager. It must be in
		// place before init, because init copies the values into the channel and language fields.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData = metaData;
		ClientInfo info = ClientInfo.getInstance();
		info.init(activity);

		assertEquals("gp", info.channel);
		assertEquals("7", info.language);
		// A key that is absent from the meta-data gives the supplied default.
		assertEquals("none", info.getMetaDataStringApplication("missing", "none"));
	}

	@Test
	public void networkTypeFollowsTheActiveNetwork() {
		ClientInfo info = ClientInfo.getInstance();
		info.init(activity);
		ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);

		// Each setActiveNetworkInfo changes what the next getNetworkType sees. The same info
		// object is asked again without another init.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("wifi", info.getNetworkType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		// For a mobile network the subtype picks the name: LTE gives "4g" and EDGE gives "2g".
		assertEquals("4g", info.getNetworkType());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
		assertEquals("2g", info.getNetworkType());
		// With no active network at all, the result is "other".
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("other", info.getNetworkType());
	}
}
