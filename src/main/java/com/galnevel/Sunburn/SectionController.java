package com.galnevel.Sunburn;

import android.support.v4.app.Fragment;

/**
 * <p>Controller of a section: exposes its current fragment and handles back presses.</p>
 * **/
public interface SectionController {
	
	public void onBackPressed();
	/**
	 * Implementations return the fragment this section currently shows.
	 */
	public Fragment getCurrnetFragmentInstance();
}
