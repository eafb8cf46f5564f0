/*
 * Stand-in for the Facebook SDK's CallbackManager (the served Facebook AARs need Android resource
 * merging that this Maven build lacks). onActivityResult hands a request's result to what
 * registered for that request code.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

	/** Returns false when nothing registered for the request code. */
	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new Registry();
		}
	}

	class Registry implements CallbackManager {

		public interface ResultHandler {
			void onResult(int resultCode, Intent data);
		}

		private final Map<Integer, ResultHandler> handlers = new HashMap<Integer, ResultHandler>();

		public void register(int requestCode, ResultHandler handler) {
			handlers.put(requestCode, handler);
		}

		@Override
		public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
			ResultHandler handler = handlers.get(requestCode);
			if (handler == null) {
				return false;
			}
			handler.onResult(resultCode, data);
			return true;
		}
	}
}
