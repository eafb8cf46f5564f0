/*
 * Checks the Facebook share and AIHelp chat paths through UtilityManager on a Robolectric
 * MainActivity, whose setup runs the full SDK init. A share result travels back as an activity
 * result: MainActivity.onActivityResult passes it to UtilityManager, which shows one toast per
 * outcome. AIHelp state is read from what ELvaChatServiceSdk recorded and from Aihelp's private
 * isInit flag.
 */
package com.dalvodor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.norretix.lyhd.MainActivity;
import android.content.Intent;
import android.os.Looper;

import com.dalvodor.aihelp.Aihelp;
import com.ljoy.chatbot.sdk.ELvaChatServiceSdk;
import com.norretix.lyhd.UtilityManager;
import com.u8.sdk.SdkTestBase;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ShareAndAihelpTest extends SdkTestBase {

	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private String shareResultToast(int resultCode) {
		UtilityManager.GetInstance().FacebookShare("{\"linkUrl\":\"https://example.com/lyhd\"}", "", "en");
		// The share must start an activity for result that carries the link as EXTRA_TEXT; a null
		// here would mean nothing was started.
		ShadowActivity.IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("https://example.com/lyhd", share.intent.getStringExtra(Intent.EXTRA_TEXT));
		// Feeds the result back through MainActivity.onActivityResult into
		// UtilityManager.OnActivityResult.
		shadowOf(activity).receiveResult(share.intent, resultCode, null);
		// Runs whatever was posted to the main looper, so a toast shown from there is visible
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void facebookShareReportsItsResult() {
		assertEquals("分享成功", shareResultToast(Activity.RESULT_OK));
	}

	@Test
	public void cancelledAndFailedSharesAreToldApart() {
		assertEquals("分享取消", shareResultToast(Activity.RESULT_CANCELED));
		// Any code other than OK or CANCELED, here 5, counts as a failure, and only the failure
		// text's prefix is fixed.
		assertTrue(shareResultToast(5).startsWith("分享失败:"));
	}

	@Test
	public void shareWithoutLinkUrlStartsNothing() {
		UtilityManager.GetInstance().FacebookShare("{\"title\":\"lyhd\"}", "", "en");
		// A result that arrives with no share pending must not start anything either.
		UtilityManager.GetInstance().OnActivityResult(0, Activity.RESULT_OK, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	private boolean aihelpInitialized() throws Exception {
		// isInit is private, so reflection reads it; renaming that field breaks this helper.
		Field isInit = Aihelp.class.getDeclaredField("isInit");
		isInit.setAccessible(true);
		return isInit.getBoolean(Aihelp.getInstance());
	}

	@Test
	public void aihelpInitsAndShowsChatWithTheVipFlag() throws Exception {
		Aihelp.getInstance().initAiHelp(activity, "lyhd", "key1", "lyhd.aihelp.net", "app1");
		assertTrue(aihelpInitialized());
		assertEquals("lyhd", ELvaChatServiceSdk.getName());

		UtilityManager.GetInstance().ShowAIHelp("{\"app_name\":\"lyhd\",\"user_name\":\"Ann\",\"user_id\":\"u1\",\"server_id\":\"s1\",\"vip\":1,\"RechargeMoney\":\"60\"}");
		// The test expects vip 1 to show the flag "0" and, below, vip 2 to show "1"; RechargeMoney
		// arrives as the coins entry.
		assertArrayEquals(new String[]{"Ann", "u1", "s1", "0"}, ELvaChatServiceSdk.getShownElva());
		assertEquals("60", ELvaChatServiceSdk.getShownConfig().get("coins"));
		UtilityManager.GetInstance().ShowAIHelp("{\"app_name\":\"lyhd\",\"user_name\":\"Ann\",\"user_id\":\"u1\",\"server_id\":\"s1\",\"vip\":2}");
		assertEquals("1", ELvaChatServiceSdk.getShownElva()[3]);
	}

	@Test
	public void aihelpRefusesEmptyParamsAndJsonWithoutUserId() throws Exception {
		// An empty key must leave AIHelp uninitialised.
		Aihelp.getInstance().initAiHelp(activity, "other", "", "lyhd.aihelp.net", "app1");
		assertFalse(aihelpInitialized());

		UtilityManager.GetInstance().ShowAIHelp("{\"app_name\":\"lyhd\",\"user_name\":\"Bob\",\"user_id\":\"u2\",\"server_id\":\"s1\"}");
		// This JSON lacks user_id, so it must not replace the chat just shown for Bob.
		UtilityManager.GetInstance().ShowAIHelp("{\"app_name\":\"lyhd\",\"user_name\":\"Eve\",\"server_id\":\"s1\"}");
		assertEquals("Bob", ELvaChatServiceSdk.getShownElva()[0]);
	}
}
