package com.galnevel.storelogin;

/**
 * Receives the text of a server reply.
 */
public interface ISetAsyncData {

	void SetPostData(String result);
}
