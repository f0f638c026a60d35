/*
 * Builds a list-row view of one feed post from a NXPServerFeedContentEntity: the constructor
 * copies metadata, then initContent picks a thumbnail and a text preview from the post's content
 * blocks. initThumbnailContent takes the first block flagged as thumbnail, initContent takes the
 * first text block (type 31 or 32), and cutContent trims that text to a UTF-8 byte budget and
 * appends a "more" suffix. The budget, the original byte length and a remaining-blocks flag stay
 * in fields that hasMoreContent reads later. A non-empty cover image URL skips all of this and
 * leaves the preview empty.
 */
package com.callalin.nxplay.feed.model;

import android.text.TextUtils;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.j0;
import com.callalin.nxplay.entity.NXPServerFeedContentEntity;
import com.callalin.nxplay.entity.NXPServerFeedContentJSON;
import com.callalin.nxplay.util.NXPUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NXPFeedContentListEntity {

	private boolean mAvailableComment;
	private int mCommentCount;
	private String mContent;
	private String mContentFacebookVideoID;
	private String mContentImage;
	private String mContentImageAlterText;
	private int mContentImageType;
	private String mContentTitle;
	private String mContentYouTubeID;
	private String mCoverImageUrl;
	private String mCreatedDate;
	private String mGameCode;
	private String mModifiedDate;
	private String mNexonSNWriter;
	private String mObjectID;
	private String mPlayID;
	private String mProfileImageUrl;
	private int mReadCount;
	private String mWriterName;
	/**
	 * Byte budget for the preview: 200 when a thumbnail was found, 400 otherwise, and 0 if
	 * initContent returned early.
	 */
	private int mViewContentLength;
	/**
	 * UTF-8 byte length of the unescaped text before cutting; it stays 0 when there is no text.
	 */
	private int mOrgContentByteLength;
	
	private boolean mViewThumbnail = false;
	/**
	 * True when blocks remain beyond the chosen text block and thumbnail.
	 */
	private boolean mViewMoreData = false;
	
	public Boolean getAvailableComment() {
		return mAvailableComment;
	}
	
	public int getCommentCount() {
		return mCommentCount;
	}
	
	public String getContent() {
		if(TextUtils.isEmpty(mContent))
			return "";
		
		return mContent;
	}
	
	/**
	 * Unlike NXPFeedContentEntity there is no modifiedDate fallback and no "-". mCreatedDate goes
	 * straight to NXPUtil.DateStringToDateFormat2, and if parsing with yyyyMMddHHmmss fails,
	 * mCreatedDate itself is returned.
	 */
	public String getContentDate() {
		Date dateCreate = null;
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			dateCreate = sdf.parse(NXPUtil.DateStringToDateFormat2(mCreatedDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if(dateCreate == null) {
			return mCreatedDate;
		}
		return j0.formatTimeString(dateCreate);
	}
	
	public String getContentFacebookVideoID() {
		return mContentFacebookVideoID;
	}
	
	public String getContentImage() {
		if(TextUtils.isEmpty(mContentImage))
			return "";
		
		return mContentImage.trim();
	}
	
	public String getContentImageAlterText() {
		return mContentImageAlterText;
	}
	
	public int getContentImageType() {
		return mContentImageType;
	}
	
	public String getContentTitle() {
		return mContentTitle;
	}
	
	public String getContentYouTubeID() {
		return mContentYouTubeID;
	}
	
	public String getCoverImageUrl() {
		if(TextUtils.isEmpty(mCoverImageUrl))
			return "";
		
		return mCoverImageUrl.trim();
	}
	
	public String getGameCode() {
		return mGameCode;
	}
	
	public String getNexonSNWriter() {
		return mNexonSNWriter;
	}
	
	public String getObjectID() {
		return mObjectID;
	}
	
	public String getPlayID() {
		return mPlayID;
	}
	
	public String getProfileImageUrl() {
		if(TextUtils.isEmpty(mProfileImageUrl))
			return "";
		
		return mProfileImageUrl.trim();
	}
	
	public int getReadCount() {
		return mReadCount;
	}
	
	public String getWriterName() {
		return mWriterName;
	}
	
	/**
	 * True when the text was longer than its budget or more blocks remain. For example, a 500-byte
	 * text with a 400-byte budget gives true even with a single block. The boxed Boolean returned
	 * is never null.
	 */
	public Boolean hasMoreContent() {
		if(mOrgContentByteLength > mViewContentLength || mViewMoreData) {
			return true;
		}
			
		return false;
	}
	
	/**
	 * Only the comment count can change after construction; the preview text is fixed once built.
	 */
	public void setFeedComment(int commentCount) {
		this.mCommentCount = commentCount;
	}
	
	/**
	 * Only the first block with useThisAsThumbnail set is used, and later flagged blocks are
	 * ignored. If none is flagged, mViewThumbnail stays false and the image fields stay null.
	 */
	private void initThumbnailContent(List<NXPServerFeedContentJSON> nxpServerFeedContentJSonEntities) {
		if(nxpServerFeedContentJSonEntities == null || nxpServerFeedContentJSonEntities.size() <= 0) {
			return;
		}
		
		for(NXPServerFeedContentJSON entity : nxpServerFeedContentJSonEntities) {
			if(entity.useThisAsThumbnail) {
				mViewThumbnail = true;
				
				mContentImage = entity.imageUrl; 
				mContentImageType = entity.contentType;
				mContentImageAlterText = entity.alterText;
				
				// Video IDs become "" or a trimmed value, so the URL building below never
				// concatenates null.
				mContentFacebookVideoID = TextUtils.isEmpty(entity.facebookVideoID) ? "" : entity.facebookVideoID.trim();
				mContentYouTubeID = TextUtils.isEmpty(entity.youTubeID) ? "" : entity.youTubeID.trim();
				
				// Video blocks replace the image URL. Type 11 takes the URL returned by
				// a0.getYoutubeThumbnailURL for the YouTube ID, and type 12 builds a Graph API
				// picture URL from the Facebook video ID. Other types keep entity.imageUrl.
				if(entity.contentType == 11) {
					mContentImage = a0.getYoutubeThumbnailURL(mContentYouTubeID);
				}
				if(entity.contentType == 12) {
					mContentImage = "https://graph.facebook.com/" + mContentFacebookVideoID + "/picture";
				}
				break;
			}
		}
	}
	
	private void initContent(List<NXPServerFeedContentJSON> nxpServerFeedContentJSonEntities) {
		if(nxpServerFeedContentJSonEntities == null || nxpServerFeedContentJSonEntities.size() <= 0) {
			return;
		}
		// A cover image replaces the preview: mContent stays null, so getContent returns "" and
		// hasMoreContent returns false.
		if(!TextUtils.isEmpty(mCoverImageUrl)) {
			return;
		}
		
		// remainData counts blocks not shown in the row. It starts at the total and is reduced
		// once for the text block found and once for the thumbnail.
		int remainData = nxpServerFeedContentJSonEntities.size();
		
		initThumbnailContent(nxpServerFeedContentJSonEntities);
		
		// The thumbnail pass must run before this line because the budget depends on
		// mViewThumbnail.
		mViewContentLength = (mViewThumbnail) ? 200 : 400;
		
		for(NXPServerFeedContentJSON entity : nxpServerFeedContentJSonEntities) {
			int contentType = entity.contentType;
			
			// Type 31 only unescapes &lt; and &gt;, while type 32 also strips HTML-like tags
			// first. Any other type is skipped, and the loop stops at the first text block.
			if(contentType == 31) {
				mContent = TextUtils.isEmpty(entity.content) ? "" : entity.content.replaceAll("&lt;",  "<").replaceAll("&gt;", ">");
			} else if(contentType == 32) {
				// Tags are stripped before &lt; and &gt; are unescaped, so escaped text is not
				// removed as markup.
				String htmlChgString = "<(/)?([a-zA-Z]*)(\\s[a-zA-Z]*=[^>]*)?(\\s)*(/)?>";
				mContent = TextUtils.isEmpty(entity.content) ? "" : entity.content.replaceAll(htmlChgString, "").replaceAll("&lt;", "<").replaceAll("&gt;", ">");
			} else {
				continue;
			}
			remainData--;
			break;
		}
		
		// Three blocks, a flagged image and two type-31 texts: remainData goes from 3 to 2 after
		// the first text and to 1 for the thumbnail, so mViewMoreData is true. With one image and
		// one text it reaches 0 and is false.
		remainData = mViewThumbnail ? remainData - 1 : remainData;
		
		mViewMoreData = (remainData > 0);
		
		try {
			if(!TextUtils.isEmpty(mContent)) {
				// Measured before cutting, so hasMoreContent compares the full text with the
				// budget.
				mOrgContentByteLength = mContent.getBytes("UTF-8").length;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// A null mContent, when no text block was found, passes through cutContent unchanged.
		mContent = cutContent(mContent, mViewContentLength, mViewMoreData);
	}
	
	/**
	 * Cuts by UTF-8 bytes, not chars. The suffix takes 13 UTF-8 bytes (four ASCII plus three
	 * Hangul at three bytes each), so with a budget of 200 a 300-byte ASCII text keeps 187 chars,
	 * is trimmed and gets the suffix. Text within the budget is kept whole and gets the suffix
	 * only when hasMore is true.
	 */
	private String cutContent(String content, int byteCount, boolean hasMore) {
		String moreString = "... 더보기";
		String cutStr = "";
		
		try {
			if(content == null || content.length() == 0) {
				return content;
			}
			
			byte[] strBytes = content.getBytes("UTF-8");
			
			if(strBytes.length <= byteCount) {
				cutStr = hasMore ? content + moreString : content;
			} else {
				if(content.getBytes().length > byteCount) {
					byte[] byteArray = new byte[byteCount - moreString.getBytes("UTF-8").length];
					System.arraycopy(strBytes, 0, byteArray, 0, byteCount - moreString.getBytes("UTF-8").length);
					// Only the decoded prefix's char count is used; the substring is then taken
					// from the original String.
					String cutBytesStr = new String(byteArray, "UTF-8");
					content = content.substring(0, cutBytesStr.length()).trim() + moreString;
				}
				
				cutStr = content;
			}
		} catch(Exception e) {
		}
		
		// Any exception thrown above reaches here with cutStr still "", so the preview becomes
		// empty.
		return cutStr;
	}

	/**
	 * mWriterName comes from writerView. Profile and cover URLs are stored as "" or trimmed, so a
	 * whitespace-only cover URL counts as empty in initContent.
	 */
	public NXPFeedContentListEntity(NXPServerFeedContentEntity nxpServerFeedContentEntity) {
		if(nxpServerFeedContentEntity != null) {
			mObjectID = nxpServerFeedContentEntity.objectID;
			mNexonSNWriter = nxpServerFeedContentEntity.nexonSNWriter;
			mWriterName = nxpServerFeedContentEntity.writerView;
			mGameCode = nxpServerFeedContentEntity.gameCode;
			mContentTitle = nxpServerFeedContentEntity.subject;
			mReadCount = nxpServerFeedContentEntity.readCount;
			mCommentCount = nxpServerFeedContentEntity.commentCount;
			mCreatedDate = nxpServerFeedContentEntity.createdDate;
			mModifiedDate = nxpServerFeedContentEntity.modifiedDate;
			mPlayID = nxpServerFeedContentEntity.playID;
			mProfileImageUrl = TextUtils.isEmpty(nxpServerFeedContentEntity.profileImageUrl) ? "" : nxpServerFeedContentEntity.profileImageUrl.trim();
			mCoverImageUrl = TextUtils.isEmpty(nxpServerFeedContentEntity.coverImageUrl) ? "" : nxpServerFeedContentEntity.coverImageUrl.trim();
			mAvailableComment = nxpServerFeedContentEntity.availableComment;
			initContent(nxpServerFeedContentEntity.contentJSON);
		} else {
			// A null server entity still runs initContent with an empty list, which returns at
			// once and leaves every field at its default.
			initContent(new ArrayList<NXPServerFeedContentJSON>());
		}
	}
}
