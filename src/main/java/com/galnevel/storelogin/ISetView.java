package com.galnevel.storelogin;

/**
 * Implemented by the login hosts; a screen asks its host to show another view by index.
 */
public interface ISetView {

	void setView(int index);
}
