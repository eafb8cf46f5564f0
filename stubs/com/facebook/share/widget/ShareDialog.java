/*
 * Stand-in for the Facebook SDK's share dialog (see com.facebook.CallbackManager). show shares the
 * link through an activity started for a result; the result reaches the registered callback
 * through CallbackManager.onActivityResult: RESULT_OK onSuccess, RESULT_CANCELED onCancel,
 * anything else onError.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

	public static final int REQUEST_CODE = 0xFB;

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	/**
	 * True only for links here; Facebook's accepts more content types.
	 */
	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		((CallbackManager.Registry) callbackManager).register(REQUEST_CODE, new CallbackManager.Registry.ResultHandler() {
			@Override
			public void onResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK) {
					callback.onSuccess(new Sharer.Result());
				} else if (resultCode == Activity.RESULT_CANCELED) {
					callback.onCancel();
				} else {
					callback.onError(new FacebookException("share failed, result code " + resultCode));
				}
			}
		});
	}

	/**
	 * Hands the link to whatever app handles ACTION_SEND, unlike Facebook's, which opens its own
	 * share dialog.
	 */
	public void show(ShareLinkContent content) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_TEXT, content.getContentUrl().toString());
		activity.startActivityForResult(share, REQUEST_CODE);
	}
}
