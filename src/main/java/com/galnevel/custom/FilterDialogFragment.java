/*
 * Builds a dialog with a multi-choice list of string entries from its arguments. OK gathers the
 * checked entries in list order and passes them to the listener, and Cancel just closes the
 * dialog. When the listener is a Fragment it is also set as the target fragment.
 */
package com.galnevel.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.adapter.LocationFilterAdapter;

import java.util.ArrayList;

/**
 * Multi-choice list of filter entries; OK hands the checked entries to the listener.
 */
public class FilterDialogFragment extends DialogFragment {

	/**
	 * Kept only in memory, not in the arguments.
	 */
	private IFilterDialogFragment listener;

	public static FilterDialogFragment newInstance(String title, ArrayList<String> items, IFilterDialogFragment listener) {
		FilterDialogFragment fragment = new FilterDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("TITLE", title);
		bundle.putStringArrayList("ITEMS", items);
		fragment.setArguments(bundle);
		fragment.listener = listener;
		// Only a Fragment listener can be set as the target, so only such a listener is found
		// again after the dialog is recreated.
		if (listener instanceof Fragment)
			fragment.setTargetFragment((Fragment) listener, 0);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A recreated dialog finds its listener again as its target fragment.
		if (listener == null && getTargetFragment() instanceof IFilterDialogFragment)
			listener = (IFilterDialogFragment) getTargetFragment();
		// List positions match indexes in this array, which lets the OK handler map checked
		// positions back to entries.
		final ArrayList<String> items = getArguments().getStringArrayList("ITEMS");
		final ListView listView = new ListView(getActivity());
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new LocationFilterAdapter(getActivity(), R.layout.simple_spinner_dropdown_item, R.id.text1, items));

		return new AlertDialog.Builder(getActivity())
				.setTitle(getArguments().getString("TITLE"))
				.setView(listView)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ArrayList<String> selected = new ArrayList<String>();
						// Unchecked and never-touched positions both read false. For example, with
						// items [A, B, C] and positions 0 and 2 checked, the result is [A, C].
						SparseBooleanArray checked = listView.getCheckedItemPositions();
						for (int i = 0; i < items.size(); i++) {
							if (checked.get(i))
								selected.add(items.get(i));
						}
						// With no listener the selection is dropped, and the dialog still closes.
						if (listener != null)
							listener.onFilterItemsSelected(selected);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.create();
	}
}
