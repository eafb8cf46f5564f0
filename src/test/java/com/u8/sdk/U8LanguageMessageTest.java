/*
 * Tests that U8LanguageMessage switches its texts by the language name given to
 * initLanguageMessage, starting from the Chinese set.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class U8LanguageMessageTest extends SdkTestBase {

	@Test
	public void textsFollowTheChosenLanguage() {
		U8LanguageMessage texts = U8LanguageMessage.getInstance();
		assertEquals("订单信息验证失败，请重新登录", texts.getOrderMessageFailed());
		texts.initLanguageMessage("韩文");
		assertEquals("다시 로그인", texts.getLoginAgain());
		texts.initLanguageMessage("英文");
		assertEquals("Order information verification failed, please log in again", texts.getOrderMessageFailed());
		assertEquals("Continue to pay?", texts.getContinueToPay());
	}

	@Test
	public void anUnknownLanguageKeepsTheTextsAndASuffixPicksChinese() {
		U8LanguageMessage texts = U8LanguageMessage.getInstance();
		texts.initLanguageMessage("英文");
		// An unknown name leaves the texts chosen by the previous call in place.
		texts.initLanguageMessage("法文语");
		assertEquals("go on", texts.getGoOn());
		// A name consisting of the shared suffix alone selects the Chinese texts again.
		texts.initLanguageMessage("文");
		assertEquals("继续", texts.getGoOn());
	}
}
