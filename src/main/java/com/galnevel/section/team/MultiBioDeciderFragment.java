package com.galnevel.section.team;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;

/**
 * Team section (feature 17): an empty screen that opens the section's list (TeamFragment) as a
 * child screen once. Back onto it leaves the section: HolderActivity pops it when it is visible.
 */
public class MultiBioDeciderFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return;
		}
		Bundle bundle = new Bundle(getArguments());
		bundle.putString("PROPERTY_FRAGMENT_NAME", TeamFragment.class.getName());
		Message msg = new Message();
		msg.arg1 = 2002;
		msg.obj = bundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).isInMultiBioDecider = true;
		return inflater.inflate(R.layout.multibio_transparent_bg, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((HolderActivity) getActivity()).isInMultiBioDecider = false;
	}
}
