/*
 * Parses a JSON API response into the error fields inherited from NXPAPIResult and, only when
 * errorCode is 0, into the result object's returnValue and serviceOffMessage, which the getters
 * expose.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import org.json.JSONObject;

public class NXPAttendanceZenrovelResult extends NXPAPIResult

{
    private int returnValue;
    private String	serviceOffMessage;


    /**
     * Malformed JSON or any missing key makes the org.json getters throw; with a nonzero errorCode
     * the two result fields keep their earlier values.
     */
    public void parseResult(String response, String paramsStr)
            throws Exception
    {
        this.requestPath = paramsStr;
        JSONObject jsonObject = new JSONObject(response);
        this.errorCode = jsonObject.getInt("errorCode");
        this.errorText = jsonObject.getString("errorText");
        this.errorMessage = jsonObject.getString("errorMessage");
        if (this.errorCode == 0)
        {
            JSONObject resultObj = jsonObject.getJSONObject("result");
            this.returnValue = resultObj.getInt("returnValue");
            this.serviceOffMessage = resultObj.getString("serviceOffMessage");
        }
    }

    public int getReturnValue()
    {
        return this.returnValue;
    }

    public String getServiceOffMessage()
    {
        return this.serviceOffMessage;
    }




}
