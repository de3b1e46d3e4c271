/*
 * Wraps the Facebook SDK's active Session for the Activity most recently passed to getInstance,
 * through a single shared instance. Every open request and every add or remove uses the same
 * StatusCallback, which forwards session, state and exception to whatever IFacebookCallback is set
 * at the moment, or drops them when none is. getInstance must run before the other methods because
 * they open sessions with mActivity. The Activity must also pass its onActivityResult here so that
 * a login started by onClickLogin can complete.
 */
package com.galnevel.utilities.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.Arrays;
import java.util.List;

/**
 * Drives the active Facebook session and passes each state change to the registered callback.
 */
public class FacebookUtilities {

	private static final List<String> PERMISSIONS = Arrays.asList("email", "user_birthday", "public_profile");

	/**
	 * The one shared instance, created on the first getInstance call and kept for the life of the
	 * process.
	 */
	private static FacebookUtilities sFacebookUtilities;

	private Activity mActivity;
	private IFacebookCallback mFacebookCallback;
	private Session.StatusCallback mStatusCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (mFacebookCallback != null)
				mFacebookCallback.facebookLoginCallback(session, state, exception);
		}
	};

	private FacebookUtilities() {
	}

	/**
	 * Each call replaces the stored Activity, so later session calls always use the Activity
	 * passed last, even when it differs from the one that created the instance.
	 */
	public static FacebookUtilities getInstance(Activity activity) {
		if (sFacebookUtilities == null)
			sFacebookUtilities = new FacebookUtilities();
		sFacebookUtilities.mActivity = activity;
		return sFacebookUtilities;
	}

	public void setFacebookCallback(IFacebookCallback facebookCallback) {
		mFacebookCallback = facebookCallback;
	}

	/**
	 * Makes sure there is an active session, and reopens one whose token is cached.
	 */
	public void initialize() {
		Session session = Session.getActiveSession();
		// Only acts when there is no active session at all; an existing session is left in
		// whatever state it is in.
		if (session == null) {
			session = new Session(mActivity);
			Session.setActiveSession(session);
			// This state means the new session found a token cached from an earlier login, so
			// opening it reuses that token; in any other state the session stays unopened until
			// onClickLogin.
			if (session.getState() == SessionState.CREATED_TOKEN_LOADED)
				session.openForRead(new Session.OpenRequest(mActivity).setCallback(mStatusCallback));
		}
	}

	public void addCallback() {
		Session session = Session.getActiveSession();
		if (session != null)
			session.addCallback(mStatusCallback);
	}

	public void removeCallback() {
		Session session = Session.getActiveSession();
		if (session != null)
			session.removeCallback(mStatusCallback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Session session = Session.getActiveSession();
		if (session != null)
			session.onActivityResult(mActivity, requestCode, resultCode, data);
	}

	/**
	 * A session that exists but is neither opened nor closed is opened in place with PERMISSIONS.
	 * In every other case (no session, one already open, or one closed) openActiveSession creates
	 * and sets a new active session, with true allowing the login UI to show.
	 */
	public void onClickLogin() {
		Session session = Session.getActiveSession();
		if (session != null && !session.isOpened() && !session.isClosed())
			session.openForRead(new Session.OpenRequest(mActivity).setPermissions(PERMISSIONS).setCallback(mStatusCallback));
		else
			Session.openActiveSession(mActivity, true, PERMISSIONS, mStatusCallback);
	}

	/**
	 * Clearing the token information also removes the cached token, so a later initialize will not
	 * reopen this login.
	 */
	public void onClickLogout() {
		Session session = Session.getActiveSession();
		if (session != null && !session.isClosed())
			session.closeAndClearTokenInformation();
	}
}
