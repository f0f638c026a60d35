package com.callalin.nxplay.entity;

import java.util.List;
import java.util.Map;

/**
 * The extra data of a chat message (Gson-read from the message's JSON): per-OS meta maps
 * (metaInfoArray, each with "os" and its values), the link to open and the install URL.
 */
public class NXPAPIMsgExtra {

	public List<Map<String, String>> metaInfoArray;
	public String link;
	public String installURL;
}
