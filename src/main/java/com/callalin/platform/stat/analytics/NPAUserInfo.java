/*
 * Holds one user's identifiers as public, mutable fields and turns them into a map keyed by the
 * KEY_ constants plus "sessionid". info builds that map and leaves out unset values. isEmpty,
 * isEqualUserInfo and isEquals test three things: whether any identifier is set, whether one named
 * key holds a given value, and whether two records agree on every field.
 */
package com.callalin.platform.stat.analytics;

import com.callalin.platform.stat.analytics.util.NPAEmptyUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * NPA에 처리할 UserInfo 정보를 관리하는 클래스
 */
public class NPAUserInfo {
	public Long npsn;				//User NPSN
	public String guid;			//GUID
	public Long nexonSn;			//Nexon SN
	public String nexonSnType;		//Nexon SN Type
	public String accountNo;		//Account No
	public String accountType;		//Account Type
	public String sessionId;		//Session ID
	public String umk;				//UMK
	public String tpaType;			//TPA Type

	/**
	 * These strings are both the map keys written by info and the key names accepted by
	 * isEqualUserInfo, so renaming one changes both sides.
	 */
	public static final String KEY_NPSN = "npsn";
	public static final String KEY_GUID = "guid";
	public static final String KEY_NEXONSN = "nexonsn";
	public static final String KEY_NEXONSNTYPE = "nexonsntype";
	public static final String KEY_ACCOUNTNO = "accountno";
	public static final String KEY_ACCOUNTTYPE = "accounttype";
	public static final String KEY_UMK = "umk";
	public static final String KEY_TPATYPE = "tpatype";

	/**
	 * Leaves every field null, so info on a new instance returns an empty map.
	 */
	public NPAUserInfo() {}
	
	/**
	 * NPAUserInfo 복사 생성자
	 */
	public NPAUserInfo(NPAUserInfo userInfo) {
		// Copies each field reference. Long and String are immutable, so assigning a field on
		// either object later does not affect the other. A null userInfo throws
		// NullPointerException here.
		this.npsn = userInfo.npsn;
		this.guid = userInfo.guid;
		this.nexonSn = userInfo.nexonSn;
		this.nexonSnType = userInfo.nexonSnType;
		this.accountNo = userInfo.accountNo;
		this.accountType = userInfo.accountType;
		this.sessionId = userInfo.sessionId;
		this.umk = userInfo.umk;
		this.tpaType = userInfo.tpaType;
	}
	
	/*  설정된 UserInfo 값을 Map으로 return 한다. */
	public Map<String, Object> info(){
		// ConcurrentHashMap rejects null keys and values with NullPointerException, so each put
		// below must stay behind its null check. A fresh map is built on every call.
		Map<String,Object> params = new ConcurrentHashMap<>();
		//Set to npsn
		if (npsn != null && npsn != 0 )
		{
			params.put(KEY_NPSN, npsn);
		}
		
		//Set to guid
		if (guid != null && !guid.isEmpty())
		{
			params.put(KEY_GUID, guid);
		}
		
		//Set to sessionId
		if (sessionId != null && !sessionId.isEmpty())
		{
			// No constant exists for this key. The same literal is matched in isEqualUserInfo, so
			// the two must change together.
			params.put("sessionid", sessionId);
		}
		
		//Set to accountNo
		if (accountNo != null && !accountNo.isEmpty())
		{
			params.put(KEY_ACCOUNTNO, accountNo);
		}		
		
		//Set to accountType
		if (accountType != null && !accountType.isEmpty())
		{
			params.put(KEY_ACCOUNTTYPE, accountType);
		}
		
		//Set to umk
		if (umk != null && !umk.isEmpty())
		{
			params.put(KEY_UMK, umk);
		}
		
		//Set to nexonsn
		if (nexonSn != null && nexonSn != 0)
		{
			params.put(KEY_NEXONSN, nexonSn);
		}
		
		//Set to nexonsntype
		if (nexonSnType != null && !nexonSnType.isEmpty())
		{
			params.put(KEY_NEXONSNTYPE, nexonSnType);
		}
		
		//Set to tpatype
		if (tpaType != null && !tpaType.isEmpty())
		{
			params.put(KEY_TPATYPE, tpaType);
		}

		return params;
	}

	/** 설정된 userinfo가 Empty 값인지 확인한다. */
	public boolean isEmpty(){
		// Numeric ids count as empty when null or zero. String fields are judged by
		// NPAEmptyUtil.isNull, not by the isEmpty checks that info uses.
		if ((npsn == null || npsn == 0)
				&& (nexonSn == null || nexonSn == 0)
				&& NPAEmptyUtil.isNull(nexonSnType)
				&& NPAEmptyUtil.isNull(guid)
				&& NPAEmptyUtil.isNull(accountNo)
				&& NPAEmptyUtil.isNull(accountType)
				&& NPAEmptyUtil.isNull(sessionId)
				&& NPAEmptyUtil.isNull(umk)
				&& NPAEmptyUtil.isNull(tpaType)) {
			return true;
		}
		return false;
		
	}
	
	/**  key와 일치하는 value값이 있는지 확인하는 단계에서 사용되는 메소드 */
	public boolean isEqualUserInfo(String key, Object value){
		
		// Also keeps the String switch below from throwing NullPointerException on a null key.
		if (key == null || value == null)
		{
			return false;
		}
		
		// The value is compared with the field's equals, so its runtime type must match: for npsn
		// or nexonsn pass a Long, since an Integer 5 is not equal to 5L. An unknown key matches no
		// case and returns false.
		switch(key) {
		case KEY_NPSN:
			if (npsn != null && npsn.equals(value)){
				return true;
			}
			break;
		case KEY_GUID:
			if (guid != null && guid.equals(value)){
				return true;
			}
			break;
		case KEY_NEXONSN:
			if (nexonSn != null && nexonSn.equals(value)){
				return true;
			}
			break;
		case KEY_NEXONSNTYPE:
			if (nexonSnType != null && nexonSnType.equals(value)){
				return true;
			}
			break;
		case KEY_ACCOUNTNO:
			if (accountNo != null && accountNo.equals(value)){
				return true;
			}
			break;
		case KEY_ACCOUNTTYPE:
			if (accountType != null && accountType.equals(value)){
				return true;
			}
			break;
		case "sessionid":
			if (sessionId != null && sessionId.equals(value)){
				return true;
			}
			break;			
		case KEY_UMK:
			if (umk != null && umk.equals(value)){
				return true;
			}
			break;
		case KEY_TPATYPE:
			if (tpaType != null && tpaType.equals(value)){
				return true;
			}
			break;			
		}		
		return false;
	}
	
	/**  userInfo와 모든 값이 일치하는지 확인하는 단계에서 사용되는 메소드 */
	public boolean isEquals(NPAUserInfo user){		
		boolean equalNPSN,equalGuid, equalnexonSn, equalnexonSnType, equalaccountNo;
		boolean equalaccountType, equalsessionId, equalumk, equaltpaType;
		
		if (user == null)
		{
			return false;
		}
		
		// A field matches when the two-value NPAEmptyUtil.isNull accepts the pair, or when this
		// side passes the one-value check and equals the other. equals is called on this side, so
		// a null on the other side never matches a set value here.
		equalNPSN = ((NPAEmptyUtil.isNull(npsn, user.npsn)) || (!NPAEmptyUtil.isNull(npsn) && npsn.equals(user.npsn)));
		equalGuid = ((NPAEmptyUtil.isNull(guid, user.guid)) || (!NPAEmptyUtil.isNull(guid) && guid.equals(user.guid)));
		equalnexonSn = ((NPAEmptyUtil.isNull(nexonSn, user.nexonSn)) || (!NPAEmptyUtil.isNull(nexonSn) && nexonSn.equals(user.nexonSn)));
		equalnexonSnType = ((NPAEmptyUtil.isNull(nexonSnType, user.nexonSnType)) || (!NPAEmptyUtil.isNull(nexonSnType) && nexonSnType.equals(user.nexonSnType)));
		equalaccountNo = ((NPAEmptyUtil.isNull(accountNo, user.accountNo)) || (!NPAEmptyUtil.isNull(accountNo) && accountNo.equals(user.accountNo)));
		equalaccountType = ((NPAEmptyUtil.isNull(accountType, user.accountType)) || (!NPAEmptyUtil.isNull(accountType) && accountType.equals(user.accountType)));
		equalsessionId = ((NPAEmptyUtil.isNull(sessionId, user.sessionId)) || (!NPAEmptyUtil.isNull(sessionId) && sessionId.equals(user.sessionId)));
		equalumk = ((NPAEmptyUtil.isNull(umk, user.umk)) || (!NPAEmptyUtil.isNull(umk) && umk.equals(user.umk)));
		equaltpaType = ((NPAEmptyUtil.isNull(tpaType, user.tpaType)) || (!NPAEmptyUtil.isNull(tpaType) && tpaType.equals(user.tpaType)));

		// All nine fields must match; a single differing field makes the records unequal.
		if (equalNPSN && equalGuid && equalnexonSn && equalnexonSnType && equalaccountNo && equalaccountType && equalsessionId && equalumk && equaltpaType)
		{
			return true;
		}
		
		return false;
		
	}
}
