package com.callalin.nxplay.entity;

import java.util.List;

/**
 * One feed post as the server sends it (NXPAPIResultSet.feedList): ids, writer, game, title,
 * counts, dates, images, whether comments are allowed and the post's content blocks.
 */
public class NXPServerFeedContentEntity {

	public String objectID;
	public String nexonSNWriter;
	public String writerView;
	public String gameCode;
	public String subject;
	public int readCount;
	public int commentCount;
	public String createdDate;
	public String modifiedDate;
	public String playID;
	public String profileImageUrl;
	public String coverImageUrl;
	public boolean availableComment;
	public List<NXPServerFeedContentJSON> contentJSON;
}
