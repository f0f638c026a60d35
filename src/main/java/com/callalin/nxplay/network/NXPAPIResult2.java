/*
 * Base for API results: subclasses turn an HTTP status and response text into fields, possibly
 * throwing JSONException.
 */
package com.callalin.nxplay.network;

import org.json.JSONException;

public abstract class NXPAPIResult2 {
	
	public int		errorCode;
	public String	errorMessage; 
	public String	errorText;
	public String	requestPath;
	
	public abstract void parseResult(String httpStatus, String result) throws JSONException;

}
