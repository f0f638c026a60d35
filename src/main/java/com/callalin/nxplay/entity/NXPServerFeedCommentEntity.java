package com.callalin.nxplay.entity;

/**
 * One feed comment as the server sends it (NXPAPIResultSet.commentList).
 */
public class NXPServerFeedCommentEntity {

	public String content;
	public String createdDate;
	public int managerYN;
	public String modifiedDate;
	public String nexonSNWriter;
	public String objectID;
	public String objectIDOwner;
	public String writerName;
	public String profileImageUrl;
}
