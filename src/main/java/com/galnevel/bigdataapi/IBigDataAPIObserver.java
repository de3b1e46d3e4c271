/*
 * Single-method interface through which an implementer reports whether its big data API work is
 * running.
 */
package com.galnevel.bigdataapi;

public interface IBigDataAPIObserver {

	boolean isBigDataAPiRunning();
}
