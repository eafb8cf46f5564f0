/*
 * Stand-in for the Facebook SDK (see com.facebook.CallbackManager): a share's result type.
 */
package com.facebook.share;

public interface Sharer {

	class Result {
	}
}
