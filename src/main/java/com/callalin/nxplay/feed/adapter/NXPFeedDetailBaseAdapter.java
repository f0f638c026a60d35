/*
 * Feeds a ListView with a post's detail rows: first one row per content element, then an optional
 * comment-count header, then one row per comment. initInnerCount turns the content entity and
 * comment list into three section sizes. getCount, getItemViewType and getItem use those sizes to
 * map a list position to a section and an index within it. getView binds each row through a view
 * holder kept in the view's tag. Content rows pick their widgets and spacing from their own type
 * and the previous row's type, and rows the current user wrote get the long-click listener that
 * opens the delete dialog.
 */
package com.callalin.nxplay.feed.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.u1;
import com.fsn.cauly.Y.y0$a;
import com.callalin.nxplay.R;
import com.callalin.nxplay.ar.QrDecodeCallback;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.feed.NXPFeedDetailActivity;
import com.callalin.nxplay.feed.model.NXPFeedCommentEntity;
import com.callalin.nxplay.feed.model.NXPFeedContentEntity;
import com.callalin.nxplay.feed.model.NXPFeedContentJSonEntity;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.List;

public final class NXPFeedDetailBaseAdapter extends BaseAdapter {

	/**
	 * Used both as the image-loading context and to read string resources.
	 */
	public NXPFeedDetailActivity mContext;
	public LayoutInflater mInflater;
	/**
	 * Attached only to comment rows whose writer matches mCurrentNexonSN.
	 */
	public CommentLongClickListener onLongClickListener;

	/**
	 * Read by CommentLongClickListener on each long press; while it is null, long presses open
	 * nothing.
	 */
	public QrDecodeCallback mOnRemoveItemListener;

	/**
	 * Current user's serial, compared ignoring case with each comment's writer serial.
	 */
	public String mCurrentNexonSN;

	public NXPFeedContentEntity mContentDataContainer;
	/**
	 * Untyped list whose elements getView casts to NXPFeedCommentEntity.
	 */
	public List mCommentDataContainer;
	/**
	 * Only decides the bottom spacer under the last content row; the header count comes from the
	 * content entity's own availableComment flag instead.
	 */
	public boolean isAvailableComment;

	/**
	 * Section sizes, kept in row order content, header, comments; only initInnerCount sets them,
	 * so they go stale until it is called again.
	 */
	public int mContentItemCount;
	public int mCommentHeaderItemCount;
	public int mCommentItemCount;
	/**
	 * One shared listener for every YouTube thumbnail; each row's ID rides on its own view's tag.
	 */
	public u1 onClickListener;

    @Override
    public int getCount() {
        return mContentItemCount + mCommentItemCount + mCommentHeaderItemCount;
    }
 
    @Override
    public Object getItem(final int position) {
    	NXPFeedContentEntity contentEntity = mContentDataContainer;
    
    	switch(getItemViewType(position)) {
    		case 0 : { // content
    			// Content rows come first, so the position is already the index into contentJSON.
    			return contentEntity.contentJSON.get(position);
    		}
    		case 1 : { // comment header
    			// The header row has no entity; its item is the post's comment count.
    			return mContentDataContainer.commentCount;
    		}
    		default : { // comment
    			// With 3 content rows and a header, position 5 gives comment index 5 - 3 - 1 = 1.
    			final int pos = position - mContentItemCount - mCommentHeaderItemCount;
    			return mCommentDataContainer.get(pos);
    		}
    	}
    }
 
    @Override
    public long getItemId(final int position) {
        return position;
    }
 
    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, so ListView keeps a separate
        // recycle pool for each layout.
        return 3;
    }
 
    // 0: content, 1: comment header, 2: comment
    @Override
    public int getItemViewType(final int position) {
    	// With 3 content items, a header and 2 comments, positions 0-2 are content, 3 (3 + 1 - 1)
    	// is the header and 4-5 are comments; with no header, position 3 is already the first
    	// comment.
    	if (position < mContentItemCount) {
    		return 0;
    	} else if (mCommentHeaderItemCount > 0 && position == mContentItemCount + mCommentHeaderItemCount - 1) {
    		return 1;
    	} else {
    		return 2;
    	}
    }

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		LayoutInflater inflater = mInflater;
		NXPFeedDetailActivity context = mContext;
		int itemViewType = getItemViewType(position);

		switch (itemViewType) {
			case 0: {
				final NXPFeedContentJSonEntity JSONDataEntity = (NXPFeedContentJSonEntity) getItem(position);
				NXPFeedDetailBaseAdapter$ContentViewHolder holder = new NXPFeedDetailBaseAdapter$ContentViewHolder();

				// A recycled content row may still show another type's widgets and listeners, so
				// every optional widget is hidden and its click listener dropped before rebinding.
				if (convertView != null && convertView.getTag() instanceof NXPFeedDetailBaseAdapter$ContentViewHolder) {
					holder = (NXPFeedDetailBaseAdapter$ContentViewHolder) convertView.getTag();
					holder.contentType = JSONDataEntity.contentType;
					holder.contentText.setVisibility(View.GONE);
					holder.contentImage.setVisibility(View.GONE);
					holder.contentImage.setOnClickListener(null);
					holder.viewContentMovie.setVisibility(View.GONE);
					holder.contentMovie.setOnClickListener(null);
				} else {
					convertView = inflater.inflate(R.layout.listitem_feed_detail_content_type_complex, parent, false);
					holder.contentType = JSONDataEntity.contentType;
					holder.contentText = (NXPTextView) convertView.findViewById(R.id.contentText);
					holder.contentImage = (ImageView) convertView.findViewById(R.id.contentImage);
					holder.viewContentMovie = convertView.findViewById(R.id.viewContentMovie);
					holder.contentMovie = (ImageView) convertView.findViewById(R.id.contentMovie);

					holder.contentTextBlank = convertView.findViewById(R.id.blankText);
					holder.contentImageBlank = convertView.findViewById(R.id.blankImage);
					holder.contentMovieBlank = convertView.findViewById(R.id.blankMovie);
					holder.contentLastBlank = convertView.findViewById(R.id.blankLastContent);
					convertView.setTag(holder);
				}

				// The previous row's type picks the spacer above this one; prevContentType stays 0
				// for position 0, which falls to the spacing default.
				int prevPos = position - 1;
				int prevContentType = 0;
				if (!(prevPos < 0)) {
					int prevViewType = getItemViewType(prevPos);
					switch (prevViewType) {
						case 0: {
							NXPFeedContentJSonEntity prevJSONDataEntity = null;
							// A failing lookup of the previous row is treated as having no
							// previous type.
							try {
								prevJSONDataEntity = (NXPFeedContentJSonEntity) getItem(prevPos);
							} catch (Exception e) {
								prevJSONDataEntity = null;
							}
							if (prevJSONDataEntity != null) {
								prevContentType = prevJSONDataEntity.contentType;
							}
							break;
						}
					}
				}

				switch (holder.contentType) {
					case 31 : { // text
						// Only the &lt; and &gt; entities are turned back into characters. Any
						// other entity stays as literal text.
						final String content = JSONDataEntity.content.replaceAll("&lt;", "<").replaceAll("&gt;", ">");
						holder.contentText.setText(content);
						holder.contentText.setVisibility(View.VISIBLE);
						break;
					}
					case 32 : { // html
						// Line breaks become tags in the markup, so "a\r\nb" turns into "a<br/>b"
						// before setTextWithInAppLink.
						String content = JSONDataEntity.content.replaceAll("\\r", "").replaceAll("\\n", "<br/>");

						holder.contentText.setTextWithInAppLink(content);
						holder.contentText.setLinkTextColor(Color.parseColor("#3F85F0"));
						holder.contentText.setVisibility(View.VISIBLE);
						break;
					}
					case 21 :
					case 22 : { // image
						// With an empty URL the image stays hidden from the reset above and gets
						// no click handler.
						if (!TextUtils.isEmpty(JSONDataEntity.imageUrl)) {
							NXPImageUtils.displayImageFromUrl(context, JSONDataEntity.getImageUrl(), -1,
                                    holder.contentImage);
							holder.contentImage.setVisibility(View.VISIBLE);

							String imageUrl = JSONDataEntity.imageUrl;
							holder.contentImage.setOnClickListener(new y0$a(this, imageUrl, 6));
						}
						break;
					}
					case 11 : { // YouTube video
						final String youTubeID = JSONDataEntity.youTubeID;
						// The thumbnail URL comes from a0, and the row shows only if it is not
						// empty.
						String url = a0.getYoutubeThumbnailURL(youTubeID);
						if (!TextUtils.isEmpty(url)) {
							NXPImageUtils.displayImageFromUrl(context, url, -1, holder.contentMovie);
							holder.viewContentMovie.setVisibility(View.VISIBLE);
							holder.contentMovie.setTag(youTubeID);
							holder.contentMovie.setOnClickListener(onClickListener);
						}
						break;
					}
					case 12 : { // Facebook video
						final String facebookVideoID = JSONDataEntity.facebookVideoID;
						// The concatenated URL is never empty, so this branch always shows the
						// thumbnail, and no click listener is attached here.
						String url = "https://graph.facebook.com/" + facebookVideoID + "/picture";
						if (!TextUtils.isEmpty(url)) {
							NXPImageUtils.displayImageFromUrl(context, url, -1, holder.contentMovie);
							holder.viewContentMovie.setVisibility(View.VISIBLE);
							holder.contentMovie.setTag(facebookVideoID);
						}
						break;
					}
				}

				// spacing depends on the type of the previous content item
				switch (prevContentType) {
					// After text any item gets the text spacer; after an image only a non-image
					// item gets the image spacer, so images stack flush; after either video type
					// the movie spacer shows. Each case sets all four spacers, because the reset
					// above leaves a recycled row's spacers as they were.
					case 31 :
					case 32 : {
						holder.contentTextBlank.setVisibility(View.VISIBLE);
						holder.contentImageBlank.setVisibility(View.GONE);
						holder.contentMovieBlank.setVisibility(View.GONE);
						holder.contentLastBlank.setVisibility(View.GONE);
						break;
					}
					case 21 :
					case 22 : {
						switch (holder.contentType) {
							case 21 :
							case 22 : {
								holder.contentTextBlank.setVisibility(View.GONE);
								holder.contentImageBlank.setVisibility(View.GONE);
								holder.contentMovieBlank.setVisibility(View.GONE);
								holder.contentLastBlank.setVisibility(View.GONE);
								break;
							}
							default : {
								holder.contentTextBlank.setVisibility(View.GONE);
								holder.contentImageBlank.setVisibility(View.VISIBLE);
								holder.contentMovieBlank.setVisibility(View.GONE);
								holder.contentLastBlank.setVisibility(View.GONE);
								break;
							}
						}
						break;
					}
					case 11 : {
						holder.contentTextBlank.setVisibility(View.GONE);
						holder.contentImageBlank.setVisibility(View.GONE);
						holder.contentMovieBlank.setVisibility(View.VISIBLE);
						holder.contentLastBlank.setVisibility(View.GONE);
						break;
					}
					case 12 : {
						holder.contentTextBlank.setVisibility(View.GONE);
						holder.contentImageBlank.setVisibility(View.GONE);
						holder.contentMovieBlank.setVisibility(View.VISIBLE);
						holder.contentLastBlank.setVisibility(View.GONE);
						break;
					}
					default : {
						holder.contentTextBlank.setVisibility(View.GONE);
						holder.contentImageBlank.setVisibility(View.GONE);
						holder.contentMovieBlank.setVisibility(View.GONE);
						holder.contentLastBlank.setVisibility(View.GONE);
						break;
					}
				}

				// This runs after the spacing switch so it can add the bottom spacer to the last
				// content row when no comment section follows, e.g. position 2 of 3 items.
				if (position == mContentItemCount - 1 && !isAvailableComment) {
					holder.contentLastBlank.setVisibility(View.VISIBLE);
				}

				return convertView;
			}
			case 1: {
				NXPFeedDetailBaseAdapter$CommentHeaderViewHolder holder = new NXPFeedDetailBaseAdapter$CommentHeaderViewHolder();

				if (convertView != null && convertView.getTag() instanceof NXPFeedDetailBaseAdapter$CommentHeaderViewHolder) {
					holder = (NXPFeedDetailBaseAdapter$CommentHeaderViewHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.listitem_feed_detail_row_type_comment_header, parent, false);
					holder.commentCount = (TextView) convertView.findViewById(R.id.commentCount);
					convertView.setTag(holder);
				}

				// The count is formatted into the resource string on every bind, so a recycled
				// header always shows the current value.
				holder.commentCount.setText(String.format(context.getResources().getString(R.string.feed_content_comment_count), mContentDataContainer.commentCount));
				break;
			}
			case 2: {
				String nexonSN = mCurrentNexonSN;
        		final NXPFeedCommentEntity commentDataEntity = (NXPFeedCommentEntity) getItem(position);
				NXPFeedDetailBaseAdapter$CommentViewHolder holder = new NXPFeedDetailBaseAdapter$CommentViewHolder();
				// The first comment sits right under the header and hides its divider; with 3
				// content rows and a header, position 4 gives 0.
				boolean isFirstComment = (position - mContentItemCount - mCommentHeaderItemCount == 0);

				if (convertView != null && convertView.getTag() instanceof NXPFeedDetailBaseAdapter$CommentViewHolder) {
					holder = (NXPFeedDetailBaseAdapter$CommentViewHolder) convertView.getTag();
				} else {
					convertView = inflater.inflate(R.layout.listitem_feed_detail_row_type_comment, parent, false);
					holder.viewContainer = convertView.findViewById(R.id.viewContainer);
					holder.commentDivider = convertView.findViewById(R.id.viewDivider);
					holder.commentProfile = (ImageView) convertView.findViewById(R.id.commentProfile);
					holder.commentNickname = (TextView) convertView.findViewById(R.id.commentNickname);
					holder.commentDatetime = (TextView) convertView.findViewById(R.id.commentDatetime);
					holder.commentDesc = (TextView) convertView.findViewById(R.id.commentDescription);
					convertView.setTag(holder);
				}

				holder.commentNickname.setText(commentDataEntity.getWriterName());
				holder.commentDatetime.setText(commentDataEntity.getCreatedDate());
				holder.commentDesc.setText(commentDataEntity.getContent());
				// Every field of the holder is set on each bind, both manager and non-manager
				// branches included, so a recycled row keeps nothing from its earlier comment.
				holder.commentDivider.setVisibility((isFirstComment ? View.GONE : View.VISIBLE));

				if (commentDataEntity.getIsManager() == true) {
					holder.commentProfile.setVisibility(View.VISIBLE);
					holder.commentNickname.setTextColor(Color.parseColor("#496CE6"));

					if (commentDataEntity.getHasProfileImage() == true) {
						NXPImageUtils.displayImageFromUrl(context, commentDataEntity.getProfileImageUrl(), -1,
                                holder.commentProfile);
					} else {
						holder.commentProfile.setImageResource(R.drawable.none_profile_36);
					}
				} else {
					holder.commentNickname.setTextColor(Color.parseColor("#777777"));
					holder.commentProfile.setVisibility(View.GONE);
				}

				// only the writer of a comment may long-click it
				if (!TextUtils.isEmpty(commentDataEntity.getNexonSNWriter())
						&& !TextUtils.isEmpty(nexonSN)
						&& commentDataEntity.getNexonSNWriter().equalsIgnoreCase(nexonSN)) {
					// The entity itself becomes the container's tag, which
					// CommentLongClickListener reads back, and it carries this row position.
					commentDataEntity.setPosition(position);
					holder.viewContainer.setTag(commentDataEntity);
					holder.viewContainer.setLongClickable(true);
					holder.viewContainer.setOnLongClickListener(onLongClickListener);
				} else {
					// Clearing the listener stops a recycled row that once held the user's own
					// comment from staying long-clickable.
					holder.viewContainer.setLongClickable(false);
					holder.viewContainer.setOnLongClickListener(null);
				}

				break;
			}
		}

		return convertView;
	}

    /**
     * Call after replacing mContentDataContainer or mCommentDataContainer and before the list next
     * asks for rows, or positions map to old section ranges. A null container or a null content
     * list counts as zero rows.
     */
    public void initInnerCount() {
    	NXPFeedContentEntity content = mContentDataContainer;
    	if (content != null) {
            mContentItemCount = (content.contentJSON != null) ? content.contentJSON.size() : 0;
            // The header row exists only when the content entity allows comments; comment rows are
            // counted from the list regardless.
            mCommentHeaderItemCount = (content.availableComment) ? 1 : 0;
    	} else {
            mContentItemCount = 0;
    		mCommentHeaderItemCount = 0;
    	}

    	List comment = mCommentDataContainer;
    	if (comment != null) {
            mCommentItemCount = comment.size();
        } else {
            mCommentItemCount = 0;
    	}
    }
}
