package com.callalin.nxplay.feed.model;

/**
 * One block of a feed post's body (contentJSON): its type, text or image (with its alternative
 * text and whether it is the thumbnail), or a YouTube / Facebook video.
 */
public class NXPFeedContentJSonEntity {
	public String alterText;
	public String content;
	public int contentType;
	public String facebookVideoID;
	public String imageUrl;
	public boolean useThisAsThumbnail;
	public String youTubeID;

	public String getImageUrl() {
		return imageUrl;
	}
}
