// Stand-in for the Facebook Android SDK 3.x Response (the SDK is not served by Maven Central).
package com.facebook;

public class Response {

	private final Object graphObject;
	private final String error;

	Response(Object graphObject, String error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	@Override
	public String toString() {
		return "{Response:  responseCode: " + (error == null ? 200 : 400) + ", graphObject: " + graphObject + ", error: " + error + "}";
	}
}
