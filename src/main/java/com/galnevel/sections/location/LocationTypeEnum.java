package com.galnevel.sections.location;

/**
 * What the location list is opened for: plain locations, reservations or loyalty cards.
 */
public enum LocationTypeEnum {
	LOCATION, RESERVATION, LOYALTY
}
