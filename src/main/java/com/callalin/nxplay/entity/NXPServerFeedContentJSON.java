package com.callalin.nxplay.entity;

/**
 * One content block of a feed post: its type (11 and 12 are videos), text, image and alt text,
 * video ids, and whether it serves as the post's thumbnail.
 */
public class NXPServerFeedContentJSON {

	public int contentType;
	public String content;
	public String imageUrl;
	public String alterText;
	public String facebookVideoID;
	public String youTubeID;
	public boolean useThisAsThumbnail;
}
