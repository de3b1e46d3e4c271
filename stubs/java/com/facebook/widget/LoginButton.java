// Stand-in for the Facebook Android SDK 3.x LoginButton: a click opens the active Session as the local test identity, or closes it (the SDK is not served by Maven Central).
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.util.Collections;
import java.util.List;

public class LoginButton extends Button {

	private List<String> readPermissions = Collections.emptyList();
	private UserInfoChangedCallback userInfoChangedCallback;

	public interface UserInfoChangedCallback {
		void onUserInfoFetched(GraphUser user);
	}

	private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			setButtonText();
			if (session.isOpened()) {
				Request.newMeRequest(session, new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (userInfoChangedCallback != null) {
							userInfoChangedCallback.onUserInfoFetched(user);
						}
					}
				}).executeAsync();
			} else if (session.isClosed() && userInfoChangedCallback != null) {
				userInfoChangedCallback.onUserInfoFetched(null);
			}
		}
	};

	public LoginButton(Context context) {
		this(context, null);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setButtonText();
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Session session = Session.getActiveSession();
				// An open session is closed at once here; the SDK's button first asks for
				// confirmation in a log-out dialog by default.
				if (session != null && session.isOpened()) {
					session.closeAndClearTokenInformation();
					return;
				}
				if (session == null || session.isClosed()) {
					session = new Session(getContext());
					Session.setActiveSession(session);
				}
				if (session.getState() != SessionState.OPENING) {
					session.openForRead(new Session.OpenRequest((Activity) getContext())
							.setPermissions(readPermissions).setCallback(statusCallback));
				}
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	public void setUserInfoChangedCallback(UserInfoChangedCallback callback) {
		userInfoChangedCallback = callback;
	}

	private void setButtonText() {
		Session session = Session.getActiveSession();
		setText(session != null && session.isOpened() ? "Log out" : "Log in with Facebook");
	}
}
