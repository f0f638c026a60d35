package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

/**
 * Answer of the invitation template request: the template of the invitation message, its title
 * and contents.
 */
public class NXPInviteTemplateInfo extends NXPAPIResult {
	public String template;
	public String title;
	public String contents;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
