/*
 * The fragment starts CaptureActivity itself under request code 3000, so the scan comes back to
 * its own onActivityResult. That method only forwards the text to the activity's handler as a
 * message rather than acting on it here.
 */
package com.galnevel.quick_response_code;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;

/**
 * The QR section when it is the app's first screen: a tap opens the scanner, and the scanned code
 * goes to HolderActivity's QR lookup.
 */
public class OpenQRScannerFragment extends Fragment {

	private HomeTabData homeTabData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		View rootLayout = inflater.inflate(R.layout.open_qr_fragment_layout, null, false);
		rootLayout.findViewById(R.id.clickTOScanLL).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starting through the fragment rather than through the activity routes the result
				// to onActivityResult below.
				startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 3000);
			}
		});
		return rootLayout;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled scans and any other result code are dropped; only RESULT_OK carries the
		// "result" extra.
		if (requestCode == 3000 && resultCode == Activity.RESULT_OK) {
			Message msg = new Message();
			// The handler tells this message apart by what = 3000 and reads the code text from the
			// bundle key "result".
			msg.what = 3000;
			Bundle bundle = new Bundle();
			bundle.putString("result", data.getStringExtra("result"));
			msg.setData(bundle);
			((HolderActivity) getActivity()).handlerForQRCode.sendMessage(msg);
		}
	}
}
