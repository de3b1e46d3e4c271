package com.galnevel.social;

/**
 * How the fan signed in; toString() is what PREFS_LOGIN_TYPE stores.
 */
public enum LoginType {

	FACEBOOK, TWITTER, PREVIEW
}
