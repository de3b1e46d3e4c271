/*
 * Four message kinds as plain constants, with no fields or behaviour.
 */
package com.galnevel.processorderflow.datamodel;

public enum MessageTypeInOrderDetailsEnum {
	CONFIRM, DISPATCH, REJECT, ERROR
}
