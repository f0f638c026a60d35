/*
 * Holds one feed comment, filled either from a JSON API response through parseResult or by copying
 * a NXPServerFeedCommentEntity in the second constructor, then read through getters that shape
 * values for display. parseResult first stores the request path and the error fields inherited
 * from NXPAPIResult, and reads the comment body only when errorCode is 0. getCreatedDate turns the
 * stored timestamp into display text. getProfileImageUrl and getHasProfileImage agree that a null
 * or empty URL means no image.
 */
package com.callalin.nxplay.feed.model;

import android.text.TextUtils;

import com.fsn.cauly.Y.j0;
import com.callalin.nxplay.entity.NXPServerFeedCommentEntity;
import com.callalin.nxplay.network.NXPAPIResult;
import com.callalin.nxplay.util.NXPUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class NXPFeedCommentEntity extends NXPAPIResult {

	private String content;
	private String createdDate;
	private int managerYN;
	private String modifiedDate;
	private String nexonSNWriter;
	private String objectID;
	private String objectIDOwner;
	private String writerName;
	private String profileImageUrl;
	/**
	 * Reset to 0 by parseResult and by the copying constructor; only setPosition gives it another
	 * value.
	 */
	private int position;
	
	public String getContent() {
		return content;
	}
	
	/**
	 * Prefers createdDate, falls back to modifiedDate when it is null or empty, and returns "-"
	 * when both are. The chosen string goes through NXPUtil.DateStringToDateFormat2 and is parsed
	 * with pattern yyyyMMddHHmmss. On ParseException the raw string is returned unchanged;
	 * otherwise the parsed Date is handed to j0.formatTimeString.
	 */
	public String getCreatedDate() {
		String strCreatedDate = this.createdDate;
		if(TextUtils.isEmpty(strCreatedDate)) {
			strCreatedDate = this.modifiedDate;
		}
		if(TextUtils.isEmpty(strCreatedDate)) {
			return "-";
		}
		Date dateCreate = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		
		try{
			dateCreate = sdf.parse(NXPUtil.DateStringToDateFormat2(strCreatedDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if(dateCreate == null) {
			return strCreatedDate;
		}
		
		return j0.formatTimeString(dateCreate);
	}
	
	public boolean getHasProfileImage() {
		return !TextUtils.isEmpty(profileImageUrl);
	}
	
	/**
	 * Only the value 1 means manager. The value 0, which is also the default when parseResult
	 * never saw managerYN, gives false, as does any other number.
	 */
	public boolean getIsManager() {
		return managerYN == 1 ? true : false;
	}
	
	public String getNexonSNWriter() {
		return nexonSNWriter;
	}
	
	public String getObjectID() {
		return objectID;
	}
	
	public String getObjectIDOwner() {
		return objectIDOwner;
	}
	
	public int getPosition() {
		return position;
	}
	
	/**
	 * Returns "" rather than null for a missing URL, and otherwise strips surrounding whitespace,
	 * so a whitespace-padded URL comes back trimmed.
	 */
	public String getProfileImageUrl() {
		if(TextUtils.isEmpty(profileImageUrl))
			return "";
		
		return profileImageUrl.trim();
	}
	
	public String getWriterName() {
		return writerName;
	}
	
	@Override
	public void parseResult(String jsonString, String reqPath) throws Exception {
		requestPath = reqPath;
		
		JSONObject rootObject = new JSONObject(jsonString);
		// getInt and getString throw JSONException if any of these three keys is absent, so even
		// an error response must carry them.
		errorCode = rootObject.getInt("errorCode");
		errorText = rootObject.getString("errorText");
		errorMessage = rootObject.getString("errorMessage");
		
		// The result object is read only on success. Each field is assigned only when its key is
		// present and non-null, so a missing key keeps whatever value the field already had.
		if(errorCode == 0) {
			JSONObject result = rootObject.getJSONObject("result");
			position = 0;
			
			if(!result.isNull("content"))
				content = result.getString("content");
			if(!result.isNull("createdDate"))
				createdDate = result.getString("createdDate");
			if(!result.isNull("managerYN"))
				managerYN = result.getInt("managerYN");
			if(!result.isNull("modifiedDate"))
				modifiedDate = result.getString("modifiedDate");
			if(!result.isNull("nexonSNWriter"))
				nexonSNWriter = result.getString("nexonSNWriter");
			if(!result.isNull("objectID"))
				objectID = result.getString("objectID");
			if(!result.isNull("objectIDOwner"))
				objectIDOwner = result.getString("objectIDOwner");
			if(!result.isNull("profileImageUrl"))
				profileImageUrl = result.getString("profileImageUrl");
			if(!result.isNull("writerName"))
				writerName = result.getString("writerName");
		}
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}
	
	public void setManagerYN(int managerYN) {
		this.managerYN = managerYN;
	}
	
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	
	public void setNexonSNWriter(String nexonSNWriter) {
		this.nexonSNWriter = nexonSNWriter;
	}
	
	public void setObjectID(String objectID) {
		this.objectID = objectID;
	}
	
	public void setObjectIDOwner(String objectIDOwner) {
		this.objectIDOwner = objectIDOwner;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setProfileImageUrl(String profileImageUrl) {
		this.profileImageUrl = profileImageUrl;
	}
	
	public void setWriterName(String writerName) {
		this.writerName = writerName;
	}
	
	public NXPFeedCommentEntity() {
	}
	
	/**
	 * Copies the fields one to one and never checks sfce, so a null argument throws
	 * NullPointerException; position starts at 0, as in parseResult.
	 */
	public NXPFeedCommentEntity(NXPServerFeedCommentEntity sfce) {
		position = 0;
		content = sfce.content;
		createdDate = sfce.createdDate;
		managerYN = sfce.managerYN;
		modifiedDate = sfce.modifiedDate;
		nexonSNWriter = sfce.nexonSNWriter;
		objectID = sfce.objectID;
		objectIDOwner = sfce.objectIDOwner;
		writerName = sfce.writerName;
		profileImageUrl = sfce.profileImageUrl;
	}
}
