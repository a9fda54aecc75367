package com.evrotia.gamecenter.callbacks;

/**
 * Score exchange callback.
 */
public abstract interface ExchangeListener extends FailureListener {

	/**
	 * Callback with the result from the server.
	 * 
	 * @param remain
	 *            Result data.
	 * @param price
	 *            Additional value, -1 when absent.
	 */
	void onResult(Object remain, int price);

}
