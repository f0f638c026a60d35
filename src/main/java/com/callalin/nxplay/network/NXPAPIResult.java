package com.callalin.nxplay.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;

import org.json.JSONObject;

/**
 * Base of the app API's result classes (NXRetrofitAPI, NXPAPI): the server's error fields and the
 * path that was asked, filled by each subclass's parseResult from the response body.
 */
public abstract class NXPAPIResult {

	public int		errorCode;
	public String	errorMessage;
	public String	errorText;
	public String	requestPath;

	/**
	 * Fills the fields from the response body; malformed JSON reaches the caller as an exception.
	 */
	public abstract void parseResult(String result, String requestPath) throws Exception;

	/**
	 * The common parse of the results whose fields carry the names of the "result" object's keys:
	 * errorCode, errorText and errorMessage from the top level, then each field from the key of its
	 * own name in "result" (a key that is absent leaves the field as it was). Error answers are
	 * read too when they carry a "result" (the 1424 update error's versionMessage, the ATL error's
	 * encryptToken). Malformed JSON, a missing error key or a value of the wrong type throw.
	 */
	protected void parseResultObject(String result, String requestPath) throws Exception {
		JSONObject json = new JSONObject(result);
		this.errorCode = json.getInt("errorCode");
		this.errorText = json.getString("errorText");
		this.errorMessage = json.getString("errorMessage");
		this.requestPath = requestPath;

		JSONObject resultObject = json.optJSONObject("result");
		if (resultObject == null) {
			return;
		}
		// The first instance Gson asks for is this one; entries of the same class nested inside
		// (a list of this type) are made new.
		final NXPAPIResult[] self = {this};
		final Class<? extends NXPAPIResult> type = getClass();
		Gson gson = new GsonBuilder().registerTypeAdapter(type, new InstanceCreator<Object>() {
			@Override
			public Object createInstance(java.lang.reflect.Type t) {
				NXPAPIResult instance = self[0];
				if (instance != null) {
					self[0] = null;
					return instance;
				}
				try {
					return type.newInstance();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}).create();
		gson.fromJson(resultObject.toString(), getClass());
		// The top-level error fields win over same-named keys inside "result".
		this.errorCode = json.getInt("errorCode");
		this.errorText = json.getString("errorText");
		this.errorMessage = json.getString("errorMessage");
		this.requestPath = requestPath;
	}
}
