package com.galnevel.utilities;

/**
 * Result of a request: a String or JSONObject on success, a VolleyError on failure.
 */
public interface sfCallback {

	void onSuccess(Object result);

	void onFailure(Object error);
}
