/*
 * Holds one feed post returned by the API: parseResult reads the error fields and, on success, the
 * post's metadata plus an ordered list of content blocks into public fields. Each element of the
 * contentJSON array becomes a NXPFeedContentJSonEntity carrying its text, type, image URL, video
 * IDs and thumbnail flag. Display helpers then derive text from the stored fields: getContentDate
 * formats the timestamp, getPlayName picks the name to show and getHasProfileImageUrl reports
 * whether a profile image URL is set. Because the fields are public, callers can also read and set
 * them directly.
 */
package com.callalin.nxplay.feed.model;

import android.text.TextUtils;

import com.fsn.cauly.Y.j0;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.util.NXPUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NXPFeedContentEntity extends NXPAPIResult {

	public boolean availableComment;
	public int commentCount;
	public String createdDate;
	/**
	 * Null until a response with a non-null contentJSON key is parsed. Each such parse replaces
	 * the list with a new one rather than appending to it.
	 */
	public List<NXPFeedContentJSonEntity> contentJSON;
	public String gameCode;
	public String modifiedDate;
	public String nexonSNWriter;
	public String objectID;
	public String objectIDNext;
	public String objectIDPrev;
	public String playID;
	public int readCount;
	public String subject;
	public String writerView;
	public String profileImageUrl;
	public String nickname;
	
	/**
	 * createdDate is used if non-empty, otherwise modifiedDate, otherwise "-". The string passes
	 * through NXPUtil.DateStringToDateFormat2 and is parsed with yyyyMMddHHmmss. If that parse
	 * fails the string is returned as is; a parsed date goes to j0.formatTimeString.
	 */
	public String getContentDate() {
		String createdDateString = createdDate;
		if(TextUtils.isEmpty(createdDate)) {
			createdDateString = modifiedDate;
		}
		if(TextUtils.isEmpty(createdDateString)) {
			return "-";
		}
		Date dateCreate = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			dateCreate = sdf.parse(NXPUtil.DateStringToDateFormat2(createdDateString));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(dateCreate == null) {
			return createdDateString;
		}
		return j0.formatTimeString(dateCreate);
	}
	
	public boolean getHasProfileImageUrl() {
		return !TextUtils.isEmpty(profileImageUrl);
	}
	
	/**
	 * Shows nickname when it is non-empty, otherwise writerView, which may itself be null.
	 */
	public String getPlayName() {
		return TextUtils.isEmpty(nickname) ? writerView : nickname;
	}
	
	@Override
	public void parseResult(String jsonString, String reqPath) throws Exception {
		requestPath = reqPath;
		
		JSONObject rootObject = new JSONObject(jsonString);
		// These keys are read with getInt and getString, which throw if a key is missing, so
		// parseResult exits before any result data is read.
		errorCode = rootObject.getInt("errorCode");
		errorText = rootObject.getString("errorText");
		errorMessage = rootObject.getString("errorMessage");
		
		// Only on success, so an error response may omit "result". Missing or null keys keep the
		// current value, so on a fresh object the counts stay 0 and availableComment stays false.
		if(errorCode == 0) {
			JSONObject result = rootObject.getJSONObject("result");
			if(!result.isNull("playID"))
				playID = result.getString("playID");
			if(!result.isNull("profileImageUrl"))
				profileImageUrl = result.getString("profileImageUrl");
			if(!result.isNull("objectIDPrev"))
				objectIDPrev = result.getString("objectIDPrev");
			if(!result.isNull("objectIDNext"))
				objectIDNext = result.getString("objectIDNext");
			if(!result.isNull("objectID"))
				objectID = result.getString("objectID");
			if(!result.isNull("nexonSNWriter"))
				nexonSNWriter = result.getString("nexonSNWriter");
			if(!result.isNull("gameCode"))
				gameCode = result.getString("gameCode");
			if(!result.isNull("subject"))
				subject = result.getString("subject");
			if(!result.isNull("writerView"))
				writerView = result.getString("writerView");
			if(!result.isNull("nickname"))
				nickname = result.getString("nickname");
			if(!result.isNull("createdDate"))
				createdDate = result.getString("createdDate");
			if(!result.isNull("modifiedDate"))
				modifiedDate = result.getString("modifiedDate");
			if(!result.isNull("commentCount"))
				commentCount = result.getInt("commentCount");
			if(!result.isNull("readCount"))
				readCount = result.getInt("readCount");
			if(!result.isNull("availableComment"))
				availableComment = result.getBoolean("availableComment");
			// The list keeps the JSON array order, so contentJSON.get(i) is the i-th block of the
			// response.
			if(!result.isNull("contentJSON")) {
				contentJSON = new ArrayList<NXPFeedContentJSonEntity>();
				
				JSONArray contentJSONArray = result.getJSONArray("contentJSON");
				
				for (int i = 0; i < contentJSONArray.length(); i++) {
					// getJSONObject throws if an element is not an object. That ends the whole
					// parse with contentJSON already assigned and only partly filled.
					JSONObject contentJSONObject = contentJSONArray.getJSONObject(i);
				
					// Block fields whose keys are missing or null keep whatever value a new
					// NXPFeedContentJSonEntity starts with.
					NXPFeedContentJSonEntity contentEntity = new NXPFeedContentJSonEntity();
					
					if(!contentJSONObject.isNull("alterText"))
						contentEntity.alterText = contentJSONObject.getString("alterText");
					if(!contentJSONObject.isNull("content"))
						contentEntity.content = contentJSONObject.getString("content");
					if(!contentJSONObject.isNull("contentType"))
						contentEntity.contentType = contentJSONObject.getInt("contentType");
					if(!contentJSONObject.isNull("facebookVideoID"))
						contentEntity.facebookVideoID = contentJSONObject.getString("facebookVideoID");
					if(!contentJSONObject.isNull("imageUrl"))
						contentEntity.imageUrl = contentJSONObject.getString("imageUrl");
					if(!contentJSONObject.isNull("useThisAsThumbnail"))
						contentEntity.useThisAsThumbnail = contentJSONObject.getBoolean("useThisAsThumbnail");
					if(!contentJSONObject.isNull("youTubeID"))
						contentEntity.youTubeID = contentJSONObject.getString("youTubeID");
					
					contentJSON.add(contentEntity);
				}
			}
		}
	}
}
