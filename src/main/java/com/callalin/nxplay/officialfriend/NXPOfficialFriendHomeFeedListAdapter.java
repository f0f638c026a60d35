/*
 * Backs a feed list whose rows depend on mType: with mType 0 each entry of mFeedData becomes a
 * content row, and the other handled mType values show one status row for error, inspect, empty,
 * init or loading states. getItemViewType turns mType, and for content whether an entry has a
 * cover image, into one of seven view types. getView inflates or recycles the matching layout and
 * keeps a view holder in each content view's tag. Content rows store the entry's object ID, writer
 * name and media details as keyed tags on their clickable views and send clicks to one shared
 * listener. The public fields must be assigned before the list first asks for views.
 */
package com.callalin.nxplay.officialfriend;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.feed.model.NXPFeedContentListEntity;
import com.callalin.nxplay.playrock.screen.NXPDragController$2;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.ArrayList;

public final class NXPOfficialFriendHomeFeedListAdapter extends BaseAdapter {
    public NXPOfficialFriendHomeActivity mContext;
    public NXPOfficialFriendHomeFeedListAdapter$ViewHolder mViewHolder;
    /**
     * Raw list of NXPFeedContentListEntity, read only when mType is 0; it may be null, which
     * getCount treats as empty.
     */
    public ArrayList mFeedData;
    public LayoutInflater mLayoutInflater;
    public NXPOfficialFriendHomeFeedListAdapter$2 onClickListener;
    /**
     * Selects the list mode: 0 for content rows, and 1 to 5 or -1 for a single status row, mapped
     * in getItemViewType.
     */
    public int mType;

    /**
     * mType 0 gives the list size, or 0 while mFeedData is null; mType 1, 2, 3, 4, 5 and -1 give a
     * single status row; any other value, say 7, gives 0 rows.
     */
    public final int getCount() {
        if (this.mType == 0) {
            if (this.mFeedData != null) {
                return this.mFeedData.size();
            }
        } else if (this.mType == 1 || this.mType == 2 || this.mType == 3 || this.mType == 4 || this.mType == -1 || this.mType == 5) {
            return 1;
        }
        return 0;
    }

    /**
     * Only content mode returns an entity, and n must be a valid index into mFeedData; status
     * modes have no item and return null.
     */
    public final Object getItem(int n) {
        if (this.mType == 0) {
            return this.mFeedData.get(n);
        }
        return null;
    }

    /**
     * Positions double as IDs, so an ID does not follow its entry when mFeedData changes.
     */
    public final long getItemId(int n) {
        return (long) n;
    }

    /**
     * ListView needs every value from getItemViewType to be below this count; types run from 0 to
     * 6, so the count has to stay at 7.
     */
    public final int getViewTypeCount() {
        return 7;
    }

    /**
     * For content, a null or empty cover URL picks the basic row 0 and any other URL the banner
     * row 1. Status modes map 3 to 3, 4 to 4, -1 to 5 and 5 to 6, and everything else, including 1
     * and 2, goes to the loading row 2.
     */
    public final int getItemViewType(int n) {
        if (this.mType == 0) {
            NXPFeedContentListEntity decodeStream = (NXPFeedContentListEntity) getItem(n);
            if (decodeStream.getCoverImageUrl() == null || decodeStream.getCoverImageUrl().equals("")) {
                return 0;
            }
            return 1;
        } else if (this.mType == 3) {
            return 3;
        } else {
            if (this.mType == 4) {
                return 4;
            }
            if (this.mType == -1) {
                return 5;
            }
            if (this.mType == 5) {
                return 6;
            }
            return 2;
        }
    }

    /**
     * mViewHolder is a shared scratch field overwritten on each call, so it refers only to the
     * holder of the row currently being bound.
     */
    public final View getView(int n, View view, ViewGroup viewGroup) {
        NXPOfficialFriendHomeActivity mContext = this.mContext;
        LayoutInflater layoutInflater = this.mLayoutInflater;
        int viewType = this.getItemViewType(n);

        if(viewType == 0) {
            NXPFeedContentListEntity decodeStream
                    = (NXPFeedContentListEntity) this.getItem(n);
            // A recycled view for type 0 came from this same layout, since ListView recycles views
            // only within their view type, so its tag already holds the basic row's holder.
            if (view != null) {
                this.mViewHolder = (NXPOfficialFriendHomeFeedListAdapter$ViewHolder) view.getTag();
            } else
            {
                // A new basic row looks up each child once and keeps them in a holder stored as
                // the view's tag, so later binds skip findViewById.
                view = layoutInflater
                        .inflate(R.layout.listitem_feed_home_row_type_content_basic, viewGroup, false);
                this.mViewHolder = new NXPOfficialFriendHomeFeedListAdapter$ViewHolder();
                this.mViewHolder.img_de = (ImageView) view.findViewById(R.id.img_de);
                this.mViewHolder.ContentRootView = view.findViewById(R.id.feedContentRootLayer);
                this.mViewHolder.ContentTitle = (TextView) view.findViewById(R.id.feedContentTitle);
                this.mViewHolder.ContentDatetime = (TextView) view.findViewById(R.id.feedContentDatetime);
                this.mViewHolder.ContentDesc = (TextView) view.findViewById(R.id.feedContentDesc);
                this.mViewHolder.ContentImageLayer = view.findViewById(R.id.feedContentImageLayer);
                this.mViewHolder.ContentImage = (ImageView) view.findViewById(R.id.feedContentImage);
                this.mViewHolder.ContentMovieType = (ImageView) view.findViewById(R.id.feedContentMovieType);
                this.mViewHolder.ContentCommentCount = (TextView) view.findViewById(R.id.feedContentCommentCountText);
                this.mViewHolder.ContentCommentWrite = (TextView) view.findViewById(R.id.feedContentCommentWriteText);
                this.mViewHolder.CommentLayer = view.findViewById(R.id.feedCommentLayer);
                this.mViewHolder.CommentEmptyLayer = view.findViewById(R.id.feedCommentEmptyLayer);
                view.setTag(this.mViewHolder);
            }

            this.mViewHolder.ContentTitle.setText(decodeStream.getContentTitle());
            this.mViewHolder.ContentDatetime.setText(decodeStream.getContentDate());
            // A null or empty description hides the text view entirely rather than leaving a blank
            // line.
            if(!TextUtils.isEmpty(decodeStream.getContent()))
            {
                this.mViewHolder.ContentDesc.setVisibility(View.VISIBLE);
                if(decodeStream.hasMoreContent())
                {
                    // When more content follows, the last three characters are drawn gray at 12
                    // dip; for a 20-character string the spans cover indexes 17 to 20. The content
                    // must then be at least three characters long, since a shorter one gives a
                    // negative span start.
                    int str_len = decodeStream.getContent().length();
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(decodeStream.getContent());
                    ForegroundColorSpan forecolorSpannable = new ForegroundColorSpan(Color.parseColor("#888888")); // Span to set text color to some RGB value
                    spannableStringBuilder.setSpan(forecolorSpannable, str_len - 3, str_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(12, true); // Span to set text size in dip
                    spannableStringBuilder.setSpan(absoluteSizeSpan, str_len - 3, str_len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    this.mViewHolder.ContentDesc.setText(spannableStringBuilder);
                }
                else
                {
                    this.mViewHolder.ContentDesc.setText(decodeStream.getContent());
                }
            }
            else
            {
                this.mViewHolder.ContentDesc.setVisibility(View.GONE);
            }

            this.mViewHolder.ContentCommentCount.setText(String.format(mContext.getResources().getString(R.string.feed_content_comment_count), decodeStream.getCommentCount()));

            // With no content image, the image, the movie marker and their layer are all hidden so
            // that a recycled row shows no earlier picture.
            if(TextUtils.isEmpty(decodeStream.getContentImage()))
            {
                this.mViewHolder.ContentImage.setVisibility(View.GONE);
                this.mViewHolder.ContentMovieType.setVisibility(View.GONE);
                this.mViewHolder.ContentImageLayer.setVisibility(View.GONE);
            }
            else
            {
                this.mViewHolder.ContentImageLayer.setVisibility(View.VISIBLE);
                this.mViewHolder.ContentImage.setVisibility(View.VISIBLE);
                this.mViewHolder.ContentImage.setOnClickListener(this.onClickListener);
                NXPImageUtils.displayImageFromUrl(mContext, decodeStream.getContentImage(), this.mViewHolder.ContentImage, new NXPDragController$2(this, 3));

                // 11 and 12 are movie content types
                if(decodeStream.getContentImageType() == 11
                        || decodeStream.getContentImageType()== 12)
                {
                    this.mViewHolder.ContentMovieType.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.mViewHolder.ContentMovieType.setVisibility(View.GONE);
                }

            }

            //Set Various types of TAG meta data
            this.mViewHolder.ContentRootView.setTag(R.string.setTag0, decodeStream.getObjectID());
            // Every tag is rewritten on each bind because rows are recycled; leaving one unset
            // would let a click report the previous entry's ID or writer.
            this.mViewHolder.ContentRootView.setTag(R.string.setTag1, decodeStream.getWriterName());
            this.mViewHolder.ContentTitle.setTag(R.string.setTag0, decodeStream.getObjectID());
            this.mViewHolder.ContentTitle.setTag(R.string.setTag1, decodeStream.getWriterName());

            this.mViewHolder.ContentImage.setTag(R.string.setTag0, decodeStream.getObjectID());
            this.mViewHolder.ContentImage.setTag(R.string.setTag1, decodeStream.getContentImageType());
            this.mViewHolder.ContentImage.setTag(R.string.setTag2, decodeStream.getContentFacebookVideoID());
            this.mViewHolder.ContentImage.setTag(R.string.setTag3, decodeStream.getContentYouTubeID());
            this.mViewHolder.ContentImage.setTag(R.string.setTag4, decodeStream.getWriterName());

            this.mViewHolder.ContentDesc.setTag(R.string.setTag0, decodeStream.getObjectID());
            this.mViewHolder.ContentDesc.setTag(R.string.setTag1, decodeStream.getWriterName());

            this.mViewHolder.ContentCommentCount.setTag(R.string.setTag0, decodeStream.getObjectID());
            this.mViewHolder.ContentCommentCount.setTag(R.string.setTag1, decodeStream.getWriterName());

            this.mViewHolder.ContentCommentWrite.setTag(R.string.setTag0, decodeStream.getObjectID());
            this.mViewHolder.ContentCommentWrite.setTag(R.string.setTag1, decodeStream.getWriterName());

            //Set Listeners
            this.mViewHolder.ContentRootView.setOnClickListener(this.onClickListener);
            this.mViewHolder.ContentImage.setOnClickListener(this.onClickListener);
            this.mViewHolder.ContentTitle.setOnClickListener(this.onClickListener);
            this.mViewHolder.ContentDesc.setOnClickListener(this.onClickListener);
            this.mViewHolder.ContentImage.setOnClickListener(this.onClickListener);
            this.mViewHolder.ContentCommentCount.setOnClickListener(this.onClickListener);
            this.mViewHolder.ContentCommentWrite.setOnClickListener(this.onClickListener);

            // Exactly one of the comment layer and its empty placeholder is visible, chosen by
            // getAvailableComment.
            if(decodeStream.getAvailableComment())
            {
                this.mViewHolder.CommentLayer.setVisibility(View.VISIBLE);
                this.mViewHolder.CommentEmptyLayer.setVisibility(View.GONE);
            }
            else
            {
                this.mViewHolder.CommentLayer.setVisibility(View.GONE);
                this.mViewHolder.CommentEmptyLayer.setVisibility(View.VISIBLE);
            }
            return view;
        } else if (viewType == 1) {
            // Banner rows read straight from mFeedData and show only the cover image, tagged under
            // the same setTag0 and setTag1 keys used on basic rows.
            NXPFeedContentListEntity decodeStream
                    = (NXPFeedContentListEntity) mFeedData.get(n);
            if (view == null) {
                view = layoutInflater.inflate(
                        R.layout.listitem_feed_home_row_type_content_banner, viewGroup, false);
                this.mViewHolder
                        = new NXPOfficialFriendHomeFeedListAdapter$ViewHolder();
                this.mViewHolder.ContentBannerImage = (ImageView) view
                        .findViewById(R.id.feedContentBannerImage);
                view.setTag(this.mViewHolder);
            } else {
                this.mViewHolder = (NXPOfficialFriendHomeFeedListAdapter$ViewHolder) view.getTag();
            }
            NXPImageUtils.displayImageFromUrl(this.mContext,
                    decodeStream.getCoverImageUrl(), -1, this.mViewHolder.ContentBannerImage);
            this.mViewHolder.ContentBannerImage
                    .setTag(R.string.setTag0, decodeStream.getObjectID());
            this.mViewHolder.ContentBannerImage
                    .setTag(R.string.setTag1, decodeStream.getWriterName());
            this.mViewHolder.ContentBannerImage
                    .setOnClickListener(this.onClickListener);

            return view;
        } else if (viewType == 3) {
            // The refresh button gets a fresh listener, built with this adapter and 0, on every
            // bind, while content views share onClickListener.
            if (view == null) {
                view = this.mLayoutInflater
                        .inflate(R.layout.listitem_feed_common_row_type_content_error, viewGroup, false);
            }
            ((TextView) view.findViewById(R.id.refresh_feed))
                    .setOnClickListener(
                            new NXPOfficialFriendHomeFeedListAdapter$2(
                                    this, 0));
            return view;
        } else if (viewType == 4) {
            // The inspect message is parsed as HTML and set only when the view is first inflated;
            // a recycled view keeps the text it already has.
            if (view == null) {
                view = this.mLayoutInflater
                        .inflate(R.layout.listitem_feed_common_row_type_content_inspect, viewGroup,
                                false);
                ((TextView) view.findViewById(R.id.textMessage))
                        .setText(Html.fromHtml(this.mContext
                                .getString(R.string.officialfriend_feed_list_inspect)));
                return view;
            }
            return view;
        } else if (viewType == 5) {
            // Empty-state and initial rows are static layouts, so a recycled view is returned
            // unchanged.
            if (view == null) {
                return this.mLayoutInflater.inflate(
                        R.layout.listitem_feed_common_row_type_content_none, viewGroup, false);
            }
            return view;
        } else if (viewType == 6) {
            if (view == null) {
                return this.mLayoutInflater.inflate(
                        R.layout.listitem_feed_home_row_type_content_init, viewGroup, false);
            }
            return view;
        } else {
            // Loading row, reached for view type 2: on each bind its progress layout is sized to
            // the full screen width and height in pixels taken from the display metrics.
            if (view == null) {
                view = this.mLayoutInflater
                        .inflate(R.layout.listitem_feed_home_row_type_content_loading, viewGroup,
                                false);
            }
            LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                    this.mContext.getResources().getDisplayMetrics().widthPixels,
                    this.mContext.getResources().getDisplayMetrics().heightPixels);
            ((RelativeLayout) view.findViewById(R.id.progressLayout))
                    .setLayoutParams(mParam);
            return view;
        }

    }
}
