// Stand-in for android-query's TwitterHandle (absent from the android-query 0.25.9 jar on Maven Central): auth() signs in a local test identity instead of Twitter's OAuth dialog.
package com.androidquery.auth;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.androidquery.callback.AbstractAjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.UUID;

public class TwitterHandle extends AccountHandle {

	private static final String TW_TOKEN = "aq.tw.token";
	private static final String TW_SECRET = "aq.tw.secret";

	private final Activity act;
	private String token;
	private String secret;

	/**
	 * consumerKey and consumerSecret are ignored here; android-query's class signs its OAuth
	 * requests with them.
	 */
	public TwitterHandle(Activity act, String consumerKey, String consumerSecret) {
		this.act = act;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act);
		token = prefs.getString(TW_TOKEN, null);
		secret = prefs.getString(TW_SECRET, null);
	}

	@Override
	public boolean authenticated() {
		return token != null && secret != null;
	}

	@Override
	protected void auth() {
		token = "local-" + UUID.randomUUID();
		secret = "local-" + UUID.randomUUID();
		storeTokens();
		success(act);
		authenticated(secret, token);
	}

	protected void authenticated(String secret, String token) {
	}

	@Override
	public boolean expired(AbstractAjaxCallback<?, ?> cb, AjaxStatus status) {
		int code = status.getCode();
		return code == 400 || code == 401;
	}

	@Override
	public boolean reauth(AbstractAjaxCallback<?, ?> cb) {
		auth();
		return true;
	}

	@Override
	public void unauth() {
		token = null;
		secret = null;
		storeTokens();
	}

	private void storeTokens() {
		PreferenceManager.getDefaultSharedPreferences(act).edit().putString(TW_TOKEN, token)
				.putString(TW_SECRET, secret).commit();
	}
}
