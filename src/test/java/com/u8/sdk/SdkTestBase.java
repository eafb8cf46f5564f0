package com.u8.sdk;

import com.cmge.overseas.sdk.CmgeSdkManager;
import com.dalvodor.aihelp.Aihelp;
import com.dalvodor.share.ShareFBTools;
import com.norretix.lyhd.UtilityManager;
import com.u8.sdk.plugin.U8Pay;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric keeps static fields from one test to the next: every singleton starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	@After
	public void resetSingletons() throws Exception {
		reset(U8SDK.class, "instance");
		reset(CmgeSDK.class, "instance");
		reset(ClientInfo.class, "instance");
		reset(U8LanguageMessage.class, "instance");
		reset(U8Pay.class, "instance");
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
