// Stand-in for the Facebook Android SDK 3.x Session: opening signs in the local test identity (the SDK is not served by Maven Central).
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Session {

	private static final String CACHE = "com.facebook.SharedPreferencesTokenCachingStrategy.DEFAULT_KEY";
	private static final String TOKEN = "com.facebook.TokenCachingStrategy.Token";

	private static Session activeSession;

	private final SharedPreferences cache;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;
	private String accessToken;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class OpenRequest {
		private StatusCallback callback;

		/**
		 * The activity is ignored; the SDK's OpenRequest keeps it to start its login activity.
		 */
		public OpenRequest(Activity activity) {
		}

		public final OpenRequest setCallback(StatusCallback statusCallback) {
			callback = statusCallback;
			return this;
		}

		/**
		 * Permissions are dropped here, while the SDK asks the user to grant them at login.
		 */
		public final OpenRequest setPermissions(List<String> permissions) {
			return this;
		}
	}

	public Session(Context currentContext) {
		cache = currentContext.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
		accessToken = cache.getString(TOKEN, null);
		state = accessToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static final Session getActiveSession() {
		return activeSession;
	}

	public static final void setActiveSession(Session session) {
		activeSession = session;
	}

	public static Session openActiveSession(Activity activity, boolean allowLoginUI, List<String> permissions, StatusCallback callback) {
		Session session = new Session(activity);
		if (session.state == SessionState.CREATED_TOKEN_LOADED || allowLoginUI) {
			setActiveSession(session);
			session.openForRead(new OpenRequest(activity).setPermissions(permissions).setCallback(callback));
			return session;
		}
		return null;
	}

	public final void openForRead(OpenRequest openRequest) {
		if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
			throw new UnsupportedOperationException("Session: an attempt was made to open an already opened session.");
		}
		if (openRequest.callback != null) {
			addCallback(openRequest.callback);
		}
		if (state == SessionState.CREATED_TOKEN_LOADED) {
			setState(SessionState.OPENED, null);
			return;
		}
		setState(SessionState.OPENING, null);
		// No login dialog: the local test identity signs in once the OPENING callbacks have run.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (state == SessionState.OPENING) {
					accessToken = "local-" + UUID.randomUUID();
					cache.edit().putString(TOKEN, accessToken).commit();
					setState(SessionState.OPENED, null);
				}
			}
		});
	}

	/**
	 * Always false here; the SDK takes its login activity's result in this method and finishes
	 * opening the session.
	 */
	public final boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	public final SessionState getState() {
		return state;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final void addCallback(StatusCallback callback) {
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
		}
	}

	public final void removeCallback(StatusCallback callback) {
		callbacks.remove(callback);
	}

	public final void close() {
		if (state == SessionState.CREATED || state == SessionState.OPENING) {
			setState(SessionState.CLOSED_LOGIN_FAILED, new Exception("Log in attempt aborted."));
		} else if (!state.isClosed()) {
			setState(SessionState.CLOSED, null);
		}
	}

	public final void closeAndClearTokenInformation() {
		cache.edit().remove(TOKEN).commit();
		accessToken = null;
		close();
	}

	private void setState(final SessionState newState, final Exception exception) {
		state = newState;
		for (final StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.call(Session.this, newState, exception);
				}
			});
		}
	}
}
