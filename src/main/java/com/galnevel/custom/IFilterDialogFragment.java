package com.galnevel.custom;

import java.util.ArrayList;

/**
 * Receives the entries picked in a FilterDialogFragment.
 */
public interface IFilterDialogFragment {

	public void onFilterItemsSelected(ArrayList<String> list);
}
