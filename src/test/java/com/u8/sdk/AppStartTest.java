/*
 * Checks that the test application starts as CMGEApplication with the app ID and auth URL already
 * read from the settings, and which results the listener sees around U8SDK.init.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.norretix.lyhd.MainActivity;
import android.app.Application;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends SdkTestBase {

	@Test
	public void appStartLoadsSettingsAndInitReportsResult() {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof CMGEApplication);
		assertEquals(1001, U8SDK.getInstance().getAppID());
		assertEquals("http://127.0.0.1:18090", U8SDK.getInstance().getAuthURL());

		listen();
		CmgeSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
		U8SDK.getInstance().init(Robolectric.buildActivity(MainActivity.class).setup().get());
		CmgeSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
		// The three calls yield only two results, in this order, so one of the calls reports
		// nothing.
		assertEquals("[result 2, result 1]", events.toString());
	}
}
