package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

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

		final List<Integer> results = new ArrayList<Integer>();
		U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
			public void onResult(int code, String msg) { results.add(code); }
			public void onLoginResult(String result) {}
			public void onLogout() {}
		});
		CmgeSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
		U8SDK.getInstance().init(Robolectric.buildActivity(Activity.class).setup().get());
		CmgeSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
		assertEquals("[2, 1]", results.toString());
	}
}
