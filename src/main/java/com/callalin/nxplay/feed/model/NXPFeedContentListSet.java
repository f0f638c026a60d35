package com.callalin.nxplay.feed.model;

import com.callalin.nxplay.entity.NXPServerFeedContentEntity;
import com.callalin.nxplay.network.NXPAPIResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /svc/getFeedList.nx: one page of feed posts (feedList, turned into the list items of
 * objectContents), the cut ID of the next page and whether it exists, and the user's official
 * friend count.
 */
public class NXPFeedContentListSet extends NXPAPIResult {
	public boolean hasMore;
	public String objectCutID;
	public int userNxpFriendCount;
	public List<NXPServerFeedContentEntity> feedList;
	public transient List<NXPFeedContentListEntity> objectContents;

	@Override
	public void parseResult(String jsonString, String requestPath) throws Exception {
		parseResultObject(jsonString, requestPath);
		if (feedList != null) {
			objectContents = new ArrayList<NXPFeedContentListEntity>();
			for (NXPServerFeedContentEntity entity : feedList) {
				objectContents.add(new NXPFeedContentListEntity(entity));
			}
		}
	}
}
