/*
 * Full-screen alert for a new order or reservation. It plays the default notification sound, keeps
 * the screen on and flashes the background between black and red, with timing driven from a
 * background thread. It finishes with RESULT_OK and a "TIME" extra holding the current time in
 * milliseconds, either when the toggles run out or when the user taps the screen.
 */
package com.galnevel.processorderflow;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.Sunburn.R;

public class FlashScreenActivity extends Activity implements View.OnClickListener {
	private RelativeLayout flashScreenLayout;
	private Ringtone ringtone;
	// remaining background color toggles
	private int remainingToggles = 20;
	
	final Runnable runnable = new Runnable() {
		public void run() {
			// Each pass posts one toggle to the UI thread and then sleeps 500 ms, so 20 toggles
			// last about ten seconds.
			while (remainingToggles > 0) {
				flashScreenForNewOrder();
				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {
					ex.printStackTrace();
				}
			}
			
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getIntent().putExtra("TIME", System.currentTimeMillis());
					setResult(Activity.RESULT_OK, getIntent());
					finish();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_screen_layout);
		flashScreenLayout = (RelativeLayout) findViewById(R.id.flashScreenRL);
		// The text changes to "New Reservation" only when the extra is present and true.
		if(getIntent().hasExtra("RESERVATION") && getIntent().getBooleanExtra("RESERVATION", false)) {
			((TextView) findViewById(R.id.flashScreenTV)).setText("New Reservation");
		}		
		
		Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
		ringtone.play();
		flashScreenLayout.setOnClickListener(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		new Thread(runnable).start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Stopping here silences the sound whenever the screen leaves the foreground, whether by
		// tap, timeout or another app.
		ringtone.stop();
	}

	protected void flashScreenForNewOrder() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Starting at 20, the first toggle is even and paints black, the next (19) paints
				// red, and so on alternately.
				if (remainingToggles % 2 == 0) {
					flashScreenLayout.setBackgroundColor(getResources().getColor(R.color.black));
				} else {
					flashScreenLayout.setBackgroundColor(getResources().getColor(R.color.red));
				}
				remainingToggles--;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Returns the same result as the timed finish, so the caller cannot tell which one ended
		// the alert.
		getIntent().putExtra("TIME", System.currentTimeMillis());
		setResult(Activity.RESULT_OK, getIntent());
		finish();
	}
}
