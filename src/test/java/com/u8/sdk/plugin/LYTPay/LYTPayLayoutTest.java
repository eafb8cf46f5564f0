/*
 * Tests LYTPayLayout, the screen that shows the web pay page in a WebView. Setup signs in against
 * a U8Server started with web pay on. openPayScreen begins an order, pays it through U8Pay, starts
 * the activity that pay asked for and waits until the WebView is in its container. The tests then
 * drive the page through the WebView's client and JavaScript interface, as the page would.
 */
package com.u8.sdk.plugin.LYTPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.norretix.lyhd.MainActivity;
import com.norretix.lyhd.R;
import com.u8.sdk.PayParams;
import com.u8.sdk.SdkTestBase;
import com.u8.sdk.U8SDK;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.verify.U8Verify;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import u8server.U8Server;

public class LYTPayLayoutTest extends SdkTestBase {

	private U8Server server;
	private MainActivity game;
	private ActivityController<LYTPayLayout> payScreen;

	@Before
	public void setUp() throws Exception {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
		listen();
		// true turns web pay on, so pay opens LYTPayLayout for the order.
		server = startServer(U8SDK.getInstance().getAppKey(), true);
		// A signed-in user is needed before payBegin. The returned token itself is not used.
		signIn();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Begins an order, which the server sends to web pay, pays it, and opens the screen it starts. */
	private LYTPayLayout openPayScreen() throws Exception {
		PayParams order = U8Verify.payBegin("{\"productId\":\"gem60\",\"price\":600,\"orderId\":\"o1\",\"roleId\":\"r1\"}");
		U8Pay.getInstance().pay(order);
		// Under Robolectric a started activity is only recorded, so the intent is taken and built
		// into the screen by hand.
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(LYTPayLayout.class.getName(), started.getComponent().getClassName());
		// The screen is built from the recorded intent, so it sees what pay passed to it.
		payScreen = Robolectric.buildActivity(LYTPayLayout.class, started).setup();
		LYTPayLayout screen = payScreen.get();
		// The WebView appears only after main-thread work, so the loop idles the main looper every
		// 20 ms, for up to about 5 s. On timeout the screen is returned without a WebView, and the
		// test fails on it.
		for (int i = 0; i < 250 && webView(screen) == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return screen;
	}

	private static WebView webView(LYTPayLayout screen) {
		RelativeLayout container = screen.findViewById(R.id.lyt_aliPay_container);
		// Returns null while the container is empty. Otherwise its first child is taken as the
		// WebView.
		return container.getChildCount() == 0 ? null : (WebView) container.getChildAt(0);
	}

	@Test
	public void webPayOrderOpensItsPageAndPaySuccessClosesIt() throws Exception {
		LYTPayLayout screen = openPayScreen();
		WebView page = webView(screen);
		String payPage = U8Pay.getInstance().getPayParams().getLytPayWebViewUrl();
		assertTrue(payPage.startsWith(U8SDK.getInstance().getAuthURL() + "/pay?payid="));
		assertEquals(payPage, shadowOf(page).getLastLoadedUrl());

		// The interface is registered under the name lytapptojs. setAccessible lets the call
		// through even when the interface class is not public.
		Object js = shadowOf(page).getJavascriptInterface("lytapptojs");
		Method paySuccess = js.getClass().getMethod("LYTCallPaySuccess");
		paySuccess.setAccessible(true);
		paySuccess.invoke(js);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void thePurchaseTokenGoesOnlyToPagesOfThePayPagesOrigin() throws Exception {
		LYTPayLayout screen = openPayScreen();
		WebView page = webView(screen);
		WebViewClient client = shadowOf(page).getWebViewClient();
		String token = U8Pay.getInstance().getPayParams().getPurchaseToken();

		// A page from another origin (port 8080, not the auth URL's port) gets nothing: the last
		// load is still the pay page.
		client.onPageFinished(page, "http://127.0.0.1:8080/pay");
		assertEquals(U8Pay.getInstance().getPayParams().getLytPayWebViewUrl(), shadowOf(page).getLastLoadedUrl());
		client.onPageFinished(page, U8SDK.getInstance().getAuthURL() + "/pay/confirm");
		// A page under the auth URL gets the purchase token, through a javascript: URL that calls
		// setParams with it.
		assertEquals("javascript:setParams('" + token + "')", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aCertificateErrorNeverLoadsThePageAndTheScreenReleasesItsReceiver() throws Exception {
		LYTPayLayout screen = openPayScreen();
		WebView page = webView(screen);
		final List<String> answers = new ArrayList<String>();
		// The handler only records which answer the client gave. The SslError argument is null.
		shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
			public void proceed() { answers.add("proceed"); }
			public void cancel() { answers.add("cancel"); }
		}, null);
		// Even the dialog's positive button ends in cancel, never proceed.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("cancel"), answers);

		// Counting receivers before and after destroy shows that the screen releases exactly one.
		int receivers = shadowOf(screen.getApplication()).getRegisteredReceivers().size();
		payScreen.destroy();
		assertEquals(receivers - 1, shadowOf(screen.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void backOnTheFirstPageAsksAndTheBackToGameButtonCloses() throws Exception {
		LYTPayLayout screen = openPayScreen();
		// On the first page, back opens a confirm dialog instead of finishing. With the default
		// texts, its title is the Chinese continue-to-pay text.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog ask = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals("继续支付？", ask.getTitle().toString());
		// The positive answer keeps the screen open. Only the back-to-game button finishes it.
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.lyt_pay_enter_game).performClick();
		assertTrue(screen.isFinishing());
	}
}
