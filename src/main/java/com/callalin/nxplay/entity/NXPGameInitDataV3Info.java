/*
 * Parses the game screen's init response into a my-game list, a game event list and two membership
 * flags, all exposed through getters and setters. parseResult stores the request path and error
 * fields, then reads result only on errorCode 0. Each list is rebuilt from scratch when its key is
 * present and non-null, and each entry field is copied only when present. The setters let callers
 * replace any part after parsing.
 */
package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 넥슨 플레이 게임화면 전용 정보
 */
public class NXPGameInitDataV3Info extends NXPAPIResult {
	/**
	 * Null until a parse supplies a non-null myGameList or setMyGameList is called; the same holds
	 * for gameEventList.
	 */
	private List<NXPMyGameInfo> myGameList;
	private List<NXPGameEventInfo> gameEventList;

	/**
	 * Both flags default to false. A successful response without the key leaves the earlier value
	 * rather than resetting it.
	 */
	private boolean isPrimeMember; // 넥슨 프라임 멤버십 유저 여부
	private boolean isPrimeShopAvailable; // 프라임샵 이용 가능 여부

	/**
	 * 생성자
	 */
	public NXPGameInitDataV3Info() {
		super();
	}

	/**
	 * 게임 이벤트 리스트 반환
	 */
	public List<NXPGameEventInfo> getGameEventList() {
		return gameEventList;
	}
	
	public boolean getIsPrimeMemeber() {
		return isPrimeMember;
	}
	
	public boolean getIsPrimeShopAvailable() {
		return isPrimeShopAvailable;
	}
	
	/**
	 * 내 게임 리스트 반환
	 */
	public List<NXPMyGameInfo> getMyGameList() {
		return myGameList;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception{
		// requestPath is stored before any JSON work, so it is kept even when the string fails to
		// parse and JSONException propagates. errorCode and the texts are set only after the
		// JSONObject is built.
		this.requestPath = requestPath;
		JSONObject json = new JSONObject(jsonString);

		errorCode = json.getInt("errorCode");
		errorText = json.getString("errorText");
		errorMessage = json.getString("errorMessage");

		// On a nonzero errorCode, both lists and both flags keep whatever values they held before,
		// and "result" is not read, so an error response may omit it.
		if (this.errorCode == 0) {
			// With errorCode 0, result is required: getJSONObject throws JSONException if it is
			// missing or not an object.
			JSONObject result = json.getJSONObject("result");

			if (!result.isNull("myGameList")) {
				// A fresh list replaces the old one whenever the key is present, so an empty array
				// yields an empty list and entries never accumulate across parses.
				myGameList = new ArrayList<NXPMyGameInfo>();
				JSONArray jsonArray = result.getJSONArray("myGameList");
				if (jsonArray != null && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject childObject = jsonArray.getJSONObject(i);
						NXPMyGameInfo myGameInfo = new NXPMyGameInfo();

						// Each field is optional: a missing or null key leaves the NXPMyGameInfo
						// default. A present value that the typed getter cannot convert throws
						// JSONException and ends the parse with the list partly filled.
						if (!childObject.isNull("imageUrl")) {
							myGameInfo.setImageUrl(childObject.getString("imageUrl"));
						}

						if (!childObject.isNull("gameName")) {
							myGameInfo.setGameName(childObject.getString("gameName"));
						}
						
						if (!childObject.isNull("officialFriend")) {
							myGameInfo.setOfficialFriend(childObject.getBoolean("officialFriend"));
						}

						if (!childObject.isNull("playID")) {
							myGameInfo.setPlayID(childObject.getString("playID"));
						}

						if (!childObject.isNull("landingUrl")) {
							myGameInfo.setLandingUrl(childObject.getString("landingUrl"));
						}

						myGameList.add(myGameInfo);
					}
				}
			}

			if(!result.isNull("gameEventList")){
				gameEventList = new ArrayList<NXPGameEventInfo>();
				JSONArray jsonArray = result.getJSONArray("gameEventList");
				if( jsonArray != null && jsonArray.length() > 0){
					for (int i=0; i < jsonArray.length(); i++){
						JSONObject childObject= jsonArray.getJSONObject(i);
 						// Only five fields are read for each event, and a missing one leaves its
 						// default (0 or null).
 						NXPGameEventInfo topBannerInfo = new NXPGameEventInfo();

 						if(!childObject.isNull("type")){
 							topBannerInfo.setType(childObject.getInt("type"));
 						}

						if(!childObject.isNull("listBannerUrl")){
							topBannerInfo.setListBannerUrl(childObject.getString("listBannerUrl"));
						}

 						if(!childObject.isNull("pageUrl")){
 							topBannerInfo.setPageUrl(childObject.getString("pageUrl"));
 						}

		           if(!childObject.isNull("adBannerNo")){
		           	topBannerInfo.setAdBannerNo(childObject.getLong("adBannerNo"));
					}

					if(!childObject.isNull("redirectAuthType")){
						topBannerInfo.setRedirectAuthType(childObject.getString("redirectAuthType"));
					}

						gameEventList.add(topBannerInfo);
					}
				}
			}
			
			// Read only when present and non-null; a value that getBoolean cannot convert throws,
			// after both lists have already been replaced.
			if(!result.isNull("isPrimeMember")){
				isPrimeMember = result.getBoolean("isPrimeMember");
			}
			
			if(!result.isNull("isPrimeShopAvailable")){
				isPrimeShopAvailable = result.getBoolean("isPrimeShopAvailable");
			}
		}
	}

	/**
	 * 게임 이벤트 리스트 설정
	 */
	public void setGameEventList(List<NXPGameEventInfo> gameEventList) {
		this.gameEventList = gameEventList;
	}
	
	public void setIsPrimeMemeber(boolean isPrimeMember) {
		this.isPrimeMember = isPrimeMember;
	}
	
	public void setIsPrimeShopAvailable(boolean isPrimeShopAvailable) {
		this.isPrimeShopAvailable = isPrimeShopAvailable;
	}
	
	/**
	 * 내 게임 리스트 설정
	 */
	public void setMyGameList(List<NXPMyGameInfo> myGameList) {
		this.myGameList = myGameList;
	}
}
