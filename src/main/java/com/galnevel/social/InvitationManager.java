/*
 * Builds the Facebook app-request dialog URL from the app's Facebook id and an invite text, then
 * opens it through whatever app handles web links; the single instance is created on the first
 * getInstance call.
 */
package com.galnevel.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.R;
import com.galnevel.utilities.AppConstants;

public class InvitationManager {

	private static InvitationManager sInvitationManager;

	private InvitationManager() {
	}

	public static InvitationManager getInstance() {
		if (sInvitationManager == null)
			sInvitationManager = new InvitationManager();
		return sInvitationManager;
	}

	/**
	 * Opens Facebook's web dialog for inviting friends to the app.
	 */
	public void webFBInvite(AQuery aq, Context context) {
		// The message and redirect are percent-encoded with Uri.encode, so the spaces in the
		// invite text survive in the query.
		String url = "https://www.facebook.com/dialog/apprequests?app_id=" + context.getString(R.string.facebook_app_id)
				+ "&message=" + Uri.encode(context.getString(R.string.invite_friends) + " " + AppConstants.APP_NAME)
				+ "&redirect_uri=" + Uri.encode("https://www.facebook.com/connect/login_success.html");
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
