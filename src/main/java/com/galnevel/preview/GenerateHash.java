package com.galnevel.preview;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed hash of a push request: HMAC-SHA256 of the message, lower-case hex, which the push
 * server checks as secret_key.
 */
public class GenerateHash {

	public static String generateHash(String message, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
			StringBuilder hash = new StringBuilder();
			for (byte b : mac.doFinal(message.getBytes("UTF-8"))) {
				hash.append(String.format("%02x", b));
			}
			return hash.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
