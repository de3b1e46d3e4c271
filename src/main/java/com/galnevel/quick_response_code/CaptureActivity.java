// Stands in for the camera QR code scanner (a device, not rebuilt here): the code is typed in and handed back as the scanner returns it, extra "result" with RESULT_OK.
package com.galnevel.quick_response_code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galnevel.Sunburn.R;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		final EditText codeEdit = (EditText) findViewById(R.id.enterCodeEdit);
		findViewById(R.id.return_scan_result).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = codeEdit.getText().toString().trim();
				if (code.length() == 0) {
					Toast.makeText(CaptureActivity.this, R.string.no_code, Toast.LENGTH_SHORT).show();
					return;
				}
				setResult(RESULT_OK, new Intent().putExtra("result", code));
				finish();
			}
		});
	}
}
