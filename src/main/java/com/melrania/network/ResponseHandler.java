package com.melrania.network;

/**
 * Callback for request outcomes; requestType lets one handler tell request kinds apart.
 */
public interface ResponseHandler {

	/**
	 * Called when a network request succeeds.
	 * 
	 * @param result
	 * @param requestType
	 */
	public void onResponse(String result, int requestType);

	/**
	 * Called when a network request fails.
	 * 
	 * @param error
	 * @param requestType
	 */
	public void onError(String error, int requestType);

}
