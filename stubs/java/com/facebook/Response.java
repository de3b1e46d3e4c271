// Stand-in for the Facebook Android SDK 3.x Response (the SDK is not served by Maven Central).
package com.facebook;

public class Response {
}
