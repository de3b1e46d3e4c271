package com.galnevel.utilities.facebook;

import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Told of every change of the Facebook session.
 */
public interface IFacebookCallback {

	void facebookLoginCallback(Session session, SessionState state, Exception exception);
}
