/*
 * Holds one talk post's fields behind getters and setters, two of which reshape their values for
 * display. getContent collapses the stored text to a single line and writes the result back.
 * getContentDate turns createDate into a display string and falls back to the raw value when it
 * cannot be parsed.
 */
package com.callalin.nxplay.entity;

import android.text.TextUtils;

import com.fsn.cauly.Y.j0;
import com.callalin.nxplay.util.NXPUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NXPPlayTalkInfo{
	private long talkNo;
	private String content;
	private String createDate;
	private String modifiedDate;
	private String writerName;
	private boolean isOwner;
	private int listType;
	private int reportCount;

	public long getTalkNo() {
		return talkNo;
	}

	public void setTalkNo(long talkNo) {
		this.talkNo = talkNo;
	}
	public String getContent() {

		// Null or empty content is returned untouched.
		if (!TextUtils.isEmpty(content)) {
			// The order matters: trim, collapse each run of newlines to one, turn newlines into
			// spaces, then collapse runs of spaces. "  hi\n\n there " becomes "hi there". The
			// field itself is overwritten, so later calls see the normalized text; carriage
			// returns and tabs are left as they are.
			content = content.trim().replaceAll("\n+", "\n").replaceAll("\n", " ").replaceAll(" +", " ");
		}

		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentDate() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = null;

		try {
			// createDate first passes through NXPUtil.DateStringToDateFormat2, and that result is
			// parsed as yyyyMMddHHmmss. A ParseException is printed and leaves date null, which
			// selects the raw createDate below.
			date = simpleDateFormat.parse(NXPUtil.DateStringToDateFormat2(createDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (date == null) {
			return createDate;
		} else {
			return j0.formatTimeString(date);
		}
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setModifiedDate(String modifiedDate) {
		this.modifiedDate = modifiedDate;
	}
	public String getWriterName() {
		return writerName;
	}
	public void setWriterName(String writerName) {
		this.writerName = writerName;
	}
	public boolean getIsOwner() {
		return isOwner;
	}
	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}
	public int getListType() {
		return listType;
	}
	public void setListType(int listType) {
		this.listType = listType;
	}

	public int getReportCount() {
		return reportCount;
	}

	public void setReportCount(int reportCount) {
		this.reportCount = reportCount;
	}
}
