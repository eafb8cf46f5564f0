/*
 * Stand-in for the Facebook SDK (see CallbackManager): a share's outcome.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

	void onSuccess(RESULT result);
	void onCancel();
	void onError(FacebookException error);
}
