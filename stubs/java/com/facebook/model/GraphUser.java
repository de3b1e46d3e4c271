// Stand-in for the Facebook Android SDK 3.x GraphUser (the SDK is not served by Maven Central).
package com.facebook.model;

import java.util.Map;

public interface GraphUser {
	String getId();

	String getName();

	String getBirthday();

	Object getProperty(String propertyName);

	Map<String, Object> asMap();
}
