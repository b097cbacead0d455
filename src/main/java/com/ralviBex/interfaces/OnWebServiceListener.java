package com.ralviBex.interfaces;

/**
 * Receives the outcome of a web service call as raw text or an error message.
 */
public interface OnWebServiceListener {
	
	/**
	 * If webService is successful and returns data successfully.
	 * 
	 * @param response
	 */
	public void onWebServiceSuccess(String response);
	
	
	/**
	 * If webService has failed
	 * 
	 * @param errorMsg
	 */
	public void onWebServiceFailure(String errorMsg);

}
