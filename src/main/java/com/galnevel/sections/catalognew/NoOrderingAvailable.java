package com.galnevel.sections.catalognew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevel.Sunburn.R;

/**
 * Catalog section shown when no location offers delivery, pickup or dine-in.
 */
public class NoOrderingAvailable extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.no_ordering_available, null);
	}
}
