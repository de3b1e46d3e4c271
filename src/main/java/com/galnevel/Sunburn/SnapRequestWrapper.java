package com.galnevel.Sunburn;

/**Wraps a request so that it can be cancelled.
 * **/
public interface SnapRequestWrapper{

	/**
	 * Implementations stop the wrapped request; nothing is returned.
	 */
	void cancel();
}
