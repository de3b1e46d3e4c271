// Stand-in for the Facebook Android SDK 3.x Request: the /me request answers with the local test identity (the SDK is not served by Maven Central).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import java.util.HashMap;
import java.util.Map;

public class Request {

	private final Session session;
	private final GraphUserCallback callback;

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	private Request(Session session, GraphUserCallback callback) {
		this.session = session;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, GraphUserCallback callback) {
		return new Request(session, callback);
	}

	/**
	 * Unlike the SDK, no Graph API call is made: the main looper gets a fixed user, or null when
	 * the session is not open.
	 */
	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (session == null || !session.isOpened()) {
					callback.onCompleted(null, new Response());
					return;
				}
				GraphUser user = new LocalUser();
				callback.onCompleted(user, new Response());
			}
		});
	}

	private static class LocalUser implements GraphUser {
		private final Map<String, Object> map = new HashMap<String, Object>();

		LocalUser() {
			map.put("id", "100000000000001");
			map.put("name", "Test User");
			map.put("first_name", "Test");
			map.put("email", "test.user@example.com");
		}

		public String getId() {
			return (String) map.get("id");
		}

		public String getName() {
			return (String) map.get("name");
		}

		public String getBirthday() {
			return (String) map.get("birthday");
		}

		public Object getProperty(String propertyName) {
			return map.get(propertyName);
		}

		public Map<String, Object> asMap() {
			return map;
		}
	}
}
