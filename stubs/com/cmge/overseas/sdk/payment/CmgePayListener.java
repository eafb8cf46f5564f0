/*
 * Stand-in for the CMGE overseas SDK: the billing callback.
 */
package com.cmge.overseas.sdk.payment;

import com.cmge.overseas.sdk.payment.common.entity.PayCallbackInfo;

public interface CmgePayListener {

	void onPayFinish(PayCallbackInfo callbackInfo);
}
