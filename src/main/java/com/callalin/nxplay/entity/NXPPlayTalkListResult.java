package com.callalin.nxplay.entity;

import com.callalin.nxplay.network.NXPAPIResult;

import java.util.List;

/**
 * Answer of /playtalk/list.nx: one page of the channel's talks (talkList), the channel, the total count, whether more follow and the cut of the next page (talkNo_Cut), and the ATL auth token when asked for.
 */
public class NXPPlayTalkListResult extends NXPAPIResult {
	private long channelNo;
	private List<NXPPlayTalkInfo> talkList;
	private long totalCount;
	private boolean hasMore;
	private long talkNo_Cut;
	private String encryptToken;

	public long getChannelNo() {
		return channelNo;
	}

	public List<NXPPlayTalkInfo> getTalkList() {
		return talkList;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public boolean getHasMore() {
		return hasMore;
	}

	public long getTalkNo_Cut() {
		return talkNo_Cut;
	}

	public String getEncryptToken() {
		return encryptToken;
	}

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
	}
}
