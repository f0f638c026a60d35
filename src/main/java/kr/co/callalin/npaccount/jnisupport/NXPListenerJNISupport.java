/*
 * Bridges result callbacks to native code. Each instance holds a native pointer and a result type.
 * onResult turns the NXToyResult into a JSON string and passes it, with both values, to the native
 * OnResult, and finalize hands the pointer to the native Finalize. For several result types,
 * chosen numeric fields are rewritten as quoted strings before sending. Once setIsNeedFree(true)
 * has been called, the first delivered result zeroes the pointer, which stops later results and
 * the finalize call from reaching native code.
 */
package kr.co.callalin.npaccount.jnisupport;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.toylog.ToyLog;
import com.callalin.core.util.NXJsonUtil;

import kr.co.callalin.npaccount.auth.result.NXToyFriendsResult;
import kr.co.callalin.npaccount.auth.result.NXToyLeaderboardScoreResult;
import kr.co.callalin.npaccount.auth.result.NXToyNexonSNResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.npaccount.auth.result.internal.ToyLoginResult;
import kr.co.callalin.toy.listener.NPListener;

public class NXPListenerJNISupport implements NPListener
{
	private long nativePtr;
	private int resultType;
	private boolean isNeedFree = false;
	
	public static native void Finalize(long nativePtr);
	public static native void OnResult(long nativePtr, int resultType, String data);
	
	public NXPListenerJNISupport(long nativePtr, int resultType)
	{
		this.nativePtr = nativePtr;
		this.resultType = resultType;
	}
	
	@Override
    public void finalize() throws Throwable
	{
        try
        {
	   	 	if(nativePtr != 0)
	   	 	{
	   	 		Finalize(nativePtr);
	   	 	}
        }
        finally
        {
            super.finalize();
        }
    }
	
	@Override
	public void onResult(NXToyResult result)
	{
		if(result == null || nativePtr == 0)
		{
			return;
		}
		
		// Stays "{}" if the conversion throws, so native code still gets a call carrying an empty
		// object.
		String strResult = "{}";
		try
		{
			strResult = NXJsonUtil.toJsonString(result);
		}   
		catch (Exception e)
		{
			ToyLog.d("Failed to convert result to json string : "+result);
			e.printStackTrace();
		}
		
		if(result instanceof ToyLoginResult)
		{
			strResult = replaceNumberToString(strResult,"\"npSN\":");
		}
		else if(result instanceof NXToyUserInfoResult)
		{
			strResult = replaceNumberToString(strResult,"\"npsn\":");
			strResult = replaceNumberToString(strResult,"\"NexonSN\":");
		}
		else if(result instanceof NXToyLeaderboardScoreResult)
		{
			strResult = replaceNumberToString(strResult,"\"rank\":");
			strResult = replaceNumberToString(strResult,"\"rawScore\":");
			strResult = replaceNumberToString(strResult,"\"timestampMillis\":");
		}
		else if(result instanceof NXToyNexonSNResult)
		{
			strResult = replaceNumberToString(strResult,"\"nexonSN\":");
		}
		else if(result instanceof NXToyFriendsResult)
		{
			// Friends results are reserialized with the shared Gson, replacing the string built
			// above.
			strResult = NXPToyResultListenerJNISupport.sharedDefaultGson().toJson(result);
		}
				
		OnResult(nativePtr,resultType,strResult);
		
		if(isNeedFree)
		{
			nativePtr = 0;
		}
	}
	
	// Wraps the numeric value that follows replaceKey in quotes
	public String replaceNumberToString(String json, String replaceKey)
	{
		// For json {"npSN":12345} and key "npSN": the index lands on 1 and the digits run up to
		// the closing brace, so numberStr is 12345 and the result is {"npSN":"12345"}. Only the
		// first occurrence is scanned, but replaceAll rewrites every identical key and number
		// pair.
		int idx = json.indexOf(replaceKey);
		if(idx < 0)
		{
			return json;
		}
		idx += replaceKey.length();
		 
		char c = json.charAt(idx);
		if(c == '"')
		{
			return json;
		}
		
		if(c != '-' && !Character.isDigit(c))
		{
			return json;
		}
		
		int endIdx = idx+1;
		while(Character.isDigit(json.charAt(endIdx)))
		{
			endIdx++;
		}
		
		String numberStr = json.substring(idx,endIdx);
		return json.replaceAll(replaceKey + numberStr, replaceKey+"\""+numberStr+"\"");
	}
	
	public void setIsNeedFree(boolean isNeedFree)
	{
		this.isNeedFree = isNeedFree;
	}
}
