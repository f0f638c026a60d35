package com.callalin.nxplay.entity;

/**
 * One biometric auth request of the history: its message, status (0 waiting) and the status's
 * text, and its date.
 */
public class NXPBioAuthHistoryInfo {
	private String authMessage;
	private int authStatus;
	private String authStatusText;
	private String contentDate;
	/** Row type of the history list: 1, a content row (the server's rows). */
	private int listType = 1;

	public String getAuthMessage() {
		return authMessage;
	}

	public int getAuthStatus() {
		return authStatus;
	}

	public String getAuthStatusText() {
		return authStatusText;
	}

	public String getContentDate() {
		return contentDate;
	}

	public int getListType() {
		return listType;
	}
}
