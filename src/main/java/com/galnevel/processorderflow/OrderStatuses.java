package com.galnevel.processorderflow;

/**
 * Status of an order or reservation: "0" new, "1" accepted, "2" sent, "-1" rejected.
 */
public enum OrderStatuses {
	NEW, ACCEPT, REJECT, SENT
}
