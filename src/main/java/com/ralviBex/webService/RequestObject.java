package com.ralviBex.webService;

import android.content.Context;

import com.ralviBex.interfaces.OnWebServiceListener;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 *RequestObject
 *overview :Request object to handle different service request and its response.
 */
public class RequestObject {
	private String _url; // url of the webservice.
	private Context _context; // current android component reference.
	private boolean _isProgressVisible; // state of circular progress bar.

	/**
	 * Object and array parameters are stored separately. The caller chooses which one a request
	 * uses.
	 */
	private JSONObject jsonParams; // json params
	private JSONArray jsonArrayParams; // json array params
	/*
	 * OnWebServiceListener: interface listener used to notify the UI thread
	 * this is the callback method called after response is received from
	 * webservice.
	 */
	private OnWebServiceListener mOnWebServiceListener;

	/**
	 * Only one listener is held, so a later call replaces the earlier one.
	 */
	public void setOnWebServiceListener(
			OnWebServiceListener onWebServiceListener) {
		this.mOnWebServiceListener = onWebServiceListener;
	}

	/**
	 * This does nothing when no listener is set. Set the listener before the request finishes, or
	 * the response is dropped.
	 */
	public void onSuccess(String response) {
		if (mOnWebServiceListener != null) {
			mOnWebServiceListener.onWebServiceSuccess(response);
		}
	}

	/**
	 * Like onSuccess, the error is silently lost if no listener is set.
	 */
	public void onFailure(String error) {
		if (mOnWebServiceListener != null) {
			mOnWebServiceListener.onWebServiceFailure(error);
		}
	}

	public String get_url() {
		return _url;
	}

	/**
	 * @param _url
	 *            : webservice url.
	 */

	public void set_url(String _url) {
		this._url = _url;
	}

	public Context get_context() {
		return _context;
	}

	/**
	 * @param _context
	 *            : current android context.
	 */
	public void set_context(Context _context) {
		this._context = _context;
	}

	public boolean get_progressVisibility() {
		return _isProgressVisible;
	}

	/**
	 * @param _progressVisibility
	 *            : true in case the circular progress bar is visible.
	 */
	public void set_progressVisibility(boolean _progressVisibility) {
		this._isProgressVisible = _progressVisibility;
	}

	public JSONObject getJsonParams() {
		return jsonParams;
	}

	/**
	 * @param jsonParams
	 *            : post parameter for webservice call.
	 */
	public void setJsonParams(JSONObject jsonParams) {
		this.jsonParams = jsonParams;
	}

	public JSONArray getJsonArrayParams() {
		return jsonArrayParams;
	}

	/**
	 * @param jsonArrayParams
	 *            : post parameter for webservice call.
	 */
	public void setJsonArrayParams(JSONArray jsonArrayParams) {
		this.jsonArrayParams = jsonArrayParams;
	}
}
