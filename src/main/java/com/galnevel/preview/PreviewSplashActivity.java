/*
 * Shows a splash layout for about 1.8 seconds, then opens PreviewLoginActivity and finishes. A
 * background thread adds up elapsed time in 100 ms steps while _active stays true. A touch clears
 * _active, which ends the wait after the current step.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;

import com.galnevel.Sunburn.R;

public class PreviewSplashActivity extends Activity {

	/**
	 * Written by onTouchEvent on the UI thread and read by the splash thread.
	 */
	protected boolean _active = true;
	protected int _splashTime = 1800; // time to display the splash screen in ms

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_splash);
		// thread for displaying the SplashScreen
		Thread splashTread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					while (_active && (waited < _splashTime)) {
						sleep(100);
						// Once touched, the time stops adding up, and the loop condition exits on
						// the next check.
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException exception) {
					// The finally block still runs after this return, so the login screen opens
					// even when the thread is interrupted.
					return;
				} finally {
					startMainScreen();
				}
			}
		};
		splashTread.start();
		//setting portrait mode
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	protected void startMainScreen() {
		Intent i = new Intent(getApplicationContext(), PreviewLoginActivity.class);
		// CLEAR_TOP drops any activities above an existing login screen in the task.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		PreviewSplashActivity.this.finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Cuts the wait short; the thread sees the change within about 100 ms and opens the
			// login screen.
			_active = false;
		}
		return true;

	}
}
