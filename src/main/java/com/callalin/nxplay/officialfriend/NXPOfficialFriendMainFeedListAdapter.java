/*
 * Feeds the official-friend main feed ListView, with mType choosing what the whole list shows.
 * Mode 0 shows one row per NXPFeedContentListEntity in mDataContainer. Modes -1 and 1 to 5 show a
 * single status row, and any other value shows nothing. getItemViewType maps the mode and item to
 * one of eight layouts, and getView inflates or reuses that layout, fills it, and stores the tags
 * that NXPOfficialFriendMainFeedClickListener reads back on a click. Nothing in this class fills
 * mDataContainer or sets mType.
 */
package com.callalin.nxplay.officialfriend;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fsn.cauly.Y.n;
import com.callalin.nxplay.R;
import com.callalin.nxplay.feed.model.NXPFeedContentListEntity;
import com.callalin.nxplay.playrock.screen.NXPDragController$2;
import com.callalin.nxplay.util.NXPImageUtils;

import java.util.ArrayList;

public final class NXPOfficialFriendMainFeedListAdapter extends BaseAdapter {
    
    /**
     * Used to inflate rows, read resources, load images, and by the click listener to start
     * activities.
     */
    public final Activity mActivity;
    public final LayoutInflater mLayoutInflater;
    /**
     * A raw list; getItem and getView cast its elements to NXPFeedContentListEntity.
     */
    public final ArrayList mDataContainer;
    /**
     * The single type 2 listener shared by every view in every feed row.
     */
    public final NXPOfficialFriendMainFeedClickListener onClickListener;
    /**
     * The px_20 dimension in pixels, subtracted when sizing the empty and init rows.
     */
    public final int BOTTOM_MARGIN;
    /**
     * Starts at -1, so a new adapter shows the empty "none" row until a caller changes the mode.
     */
    public int mType = -1;
    /**
     * Reassigned on each getView for view types 0 and 1, so it refers to the row being bound only
     * during that call.
     */
    public NXPOfficialFriendMainFeedListAdapter$ViewHolder mViewHolder;

    /**
     * The listener is created before mActivity is set, which works because it reads the activity
     * only when clicked.
     */
    public NXPOfficialFriendMainFeedListAdapter(FragmentActivity activity) {
        this.onClickListener = new NXPOfficialFriendMainFeedClickListener(this, 2);
        this.mActivity = activity;
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.mDataContainer = new ArrayList();
        this.BOTTOM_MARGIN = activity.getResources().getDimensionPixelSize(R.dimen.px_20);
    }

    @Override
    public final int getCount() {
        // Only mode 0 reflects the data list; for example, mType 3 gives one error row whatever
        // the list holds.
        switch (this.mType) {
            case 0:
                ArrayList arrayList = this.mDataContainer;
                if (arrayList != null) {
                    return arrayList.size();
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case -1:
            case 5:
                return 1;
        }
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        // Returns null outside mode 0; getView calls it only in mode 0.
        if (this.mType == 0) {
            return this.mDataContainer.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Positions serve as ids; hasStableIds is not overridden, so BaseAdapter reports them as
        // unstable.
        return (long) position;
    }

    @Override
    public final int getViewTypeCount() {
        // Covers view types 0 to 7 from getItemViewType; ListView needs every returned type to be
        // below this count.
        return 8;
    }

    @Override
    public final int getItemViewType(int position) {
        int type = this.mType;
        if (type == 0) {
            NXPFeedContentListEntity entity = (NXPFeedContentListEntity) getItem(position);
            // A null or empty cover URL gives the basic content row (0); any cover URL turns the
            // entity into a banner row (1) that shows only that image.
            if (entity.getCoverImageUrl() == null || entity.getCoverImageUrl().equals("")) {
                return 0;
            }
            return 1;
        } else if (type == 1) {
            return 2;
        } else {
            if (type == 3) {
                return 4;
            }
            if (type == 4) {
                return 5;
            }
            if (type == -1) {
                return 6;
            }
            // Mode 2 and any unlisted mode fall through to 3, the loading row.
            return type == 5 ? 7 : 3;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        NXPFeedContentListEntity entity;
        int itemViewType = getItemViewType(position);
        if (this.mType == 0) {
            entity = (NXPFeedContentListEntity) getItem(position);
        } else {
            entity = null;
        }
        Activity activity = this.mActivity;
        LayoutInflater layoutInflater = this.mLayoutInflater;
        NXPOfficialFriendMainFeedClickListener clickListener = this.onClickListener;
        int bottomMargin = this.BOTTOM_MARGIN;

		// Holds either the recycled view or a newly inflated one; element 0 is what gets returned.
		final View[] convertView = {view};
		{
			if (itemViewType == 0) {
				// Views are looked up once per inflated row; recycled rows carry their holder as
				// the view tag. ListView recycles only views of the same type, so the tag cast
				// below holds.
				if (convertView[0] == null) {
					convertView[0] = layoutInflater.inflate(R.layout.listitem_feed_main_row_type_content_basic, viewGroup, false);
					this.mViewHolder = new NXPOfficialFriendMainFeedListAdapter$ViewHolder();
					this.mViewHolder.img_de = (ImageView) convertView[0].findViewById(R.id.img_de);
					this.mViewHolder.ContentRootView = convertView[0].findViewById(R.id.feedContentRootLayer);
					this.mViewHolder.ContentIconSubjectLayout = convertView[0].findViewById(R.id.feedIconSubject_layout);
					this.mViewHolder.ContentIcon = (ImageView) convertView[0].findViewById(R.id.feedContentIcon);
					this.mViewHolder.ContentTitle = (TextView) convertView[0].findViewById(R.id.feedContentTitle);
					this.mViewHolder.ContentName = (TextView) convertView[0].findViewById(R.id.feedContentName);
					this.mViewHolder.ContentDatetime = (TextView) convertView[0].findViewById(R.id.feedContentDatetime);
					this.mViewHolder.ContentDesc = (TextView) convertView[0].findViewById(R.id.feedContentDesc);
					this.mViewHolder.ContentImageLayer = convertView[0].findViewById(R.id.feedContentImageLayer);
					this.mViewHolder.ContentImage = (ImageView) convertView[0].findViewById(R.id.feedContentImage);
					this.mViewHolder.ContentMovieType = (ImageView) convertView[0].findViewById(R.id.feedContentMovieType);
					this.mViewHolder.ContentCommentCount = (TextView) convertView[0].findViewById(R.id.feedContentCommentCountText);
					this.mViewHolder.ContentCommentWrite = (TextView) convertView[0].findViewById(R.id.feedContentCommentWriteText);
					this.mViewHolder.CommentLayer = convertView[0].findViewById(R.id.feedCommentLayer);
					this.mViewHolder.CommentEmptyLayer = convertView[0].findViewById(R.id.feedCommentEmptyLayer);
					convertView[0].setTag(this.mViewHolder);
				} else {
					this.mViewHolder = (NXPOfficialFriendMainFeedListAdapter$ViewHolder) convertView[0].getTag();
				}
				// The default icon is set first so a recycled row does not keep the previous
				// writer's picture when the new entity has no profile URL.
				this.mViewHolder.ContentIcon.setImageResource(R.drawable.profile72_de);
				if (n.isNotNull(entity.getProfileImageUrl())) {
					NXPImageUtils.displayCircleImageFromUrl(activity, entity.getProfileImageUrl(), this.mViewHolder.ContentIcon);
				}
				// Smaller text on 320px-wide screens
				if (activity.getResources().getDisplayMetrics().widthPixels == 320) {
					// Pixel sizes, not scaled by density.
					this.mViewHolder.ContentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13.0f);
					this.mViewHolder.ContentDatetime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11.0f);
				}
				this.mViewHolder.ContentTitle.setText(entity.getContentTitle());
				this.mViewHolder.ContentName.setText(entity.getWriterName());
				this.mViewHolder.ContentDatetime.setText(entity.getContentDate());
				if (TextUtils.isEmpty(entity.getContent())) {
					// Both branches set visibility because a recycled
					// row may carry the other state.
					this.mViewHolder.ContentDesc.setVisibility(View.GONE);
				} else {
					this.mViewHolder.ContentDesc.setVisibility(View.VISIBLE);
					if (entity.hasMoreContent()) {
						// Highlight and underline the last three characters as a "more" marker
						int length = entity.getContent().length();
						SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
						spannableStringBuilder.append(entity.getContent());
						// The span covers [length-3, length): a 10-character text marks indexes 7
						// to 9, and the content needs at least three characters. Flag 33 is
						// SPAN_EXCLUSIVE_EXCLUSIVE.
						spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#8484e2")), length - 3, length, 33);
						spannableStringBuilder.setSpan(new UnderlineSpan(), length - 3, length, 33);
						this.mViewHolder.ContentDesc.setText(spannableStringBuilder);
					} else {
						this.mViewHolder.ContentDesc.setText(entity.getContent());
					}
				}
				// The comment count is formatted into the feed_content_comment_count string
				// resource.
				this.mViewHolder.ContentCommentCount.setText(String.format(activity.getResources().getString(R.string.feed_content_comment_count), new Object[]{Integer.valueOf(entity.getCommentCount())}));
				// With no content image, the image, the video badge and their layer are all hidden
				// together.
				if (TextUtils.isEmpty(entity.getContentImage())) {
					this.mViewHolder.ContentImage.setVisibility(View.GONE);
					this.mViewHolder.ContentMovieType.setVisibility(View.GONE);
					this.mViewHolder.ContentImageLayer.setVisibility(View.GONE);
				} else {
					this.mViewHolder.ContentImageLayer.setVisibility(View.VISIBLE);
					this.mViewHolder.ContentImage.setVisibility(View.VISIBLE);
					this.mViewHolder.ContentImage.setOnClickListener(clickListener);
					NXPImageUtils.displayImageFromUrl(activity, entity.getContentImage(), this.mViewHolder.ContentImage, new NXPDragController$2(this, 4));
					// Types 11 and 12 are videos
					if (entity.getContentImageType() == 11 || entity.getContentImageType() == 12) {
						this.mViewHolder.ContentMovieType.setVisibility(View.VISIBLE);
					} else {
						this.mViewHolder.ContentMovieType.setVisibility(View.GONE);
					}
				}
				// Tags are what the click listener reads: setTag0 is the object id and setTag1 the
				// writer name on most views. The content image instead carries type, Facebook id,
				// YouTube id and writer name in setTag1 to setTag4. The icon-subject layout is
				// read through setTagPlayId.
				this.mViewHolder.ContentRootView.setTag(R.string.setTagPlayId, entity.getPlayID());
				this.mViewHolder.ContentRootView.setTag(R.string.setTag0, entity.getObjectID());
				this.mViewHolder.ContentRootView.setTag(R.string.setTag1, entity.getWriterName());
				this.mViewHolder.ContentTitle.setTag(R.string.setTagPlayId, entity.getPlayID());
				this.mViewHolder.ContentTitle.setTag(R.string.setTag0, entity.getObjectID());
				this.mViewHolder.ContentTitle.setTag(R.string.setTag1, entity.getWriterName());
				this.mViewHolder.ContentIconSubjectLayout.setTag(R.string.setTagPlayId, entity.getPlayID());
				this.mViewHolder.ContentIconSubjectLayout.setTag(R.string.setTag0, entity.getPlayID());
				this.mViewHolder.ContentIconSubjectLayout.setTag(R.string.setTag1, entity.getWriterName());
				this.mViewHolder.ContentDesc.setTag(R.string.setTagPlayId, entity.getPlayID());
				this.mViewHolder.ContentDesc.setTag(R.string.setTag0, entity.getObjectID());
				this.mViewHolder.ContentDesc.setTag(R.string.setTag1, entity.getWriterName());
				this.mViewHolder.ContentImage.setTag(R.string.setTagPlayId, entity.getPlayID());
				this.mViewHolder.ContentImage.setTag(R.string.setTag0, entity.getObjectID());
				this.mViewHolder.ContentImage.setTag(R.string.setTag1, Integer.valueOf(entity.getContentImageType()));
				this.mViewHolder.ContentImage.setTag(R.string.setTag2, entity.getContentFacebookVideoID());
				this.mViewHolder.ContentImage.setTag(R.string.setTag3, entity.getContentYouTubeID());
				this.mViewHolder.ContentImage.setTag(R.string.setTag4, entity.getWriterName());
				this.mViewHolder.ContentCommentCount.setTag(R.string.setTagPlayId, entity.getPlayID());
				this.mViewHolder.ContentCommentCount.setTag(R.string.setTag0, entity.getObjectID());
				this.mViewHolder.ContentCommentCount.setTag(R.string.setTag1, entity.getWriterName());
				this.mViewHolder.ContentCommentWrite.setTag(R.string.setTagPlayId, entity.getPlayID());
				this.mViewHolder.ContentCommentWrite.setTag(R.string.setTag0, entity.getObjectID());
				this.mViewHolder.ContentCommentWrite.setTag(R.string.setTag1, entity.getWriterName());
				// The same shared instance is attached on every bind, so recycled rows are rewired
				// without new objects.
				this.mViewHolder.ContentRootView.setOnClickListener(clickListener);
				this.mViewHolder.ContentTitle.setOnClickListener(clickListener);
				this.mViewHolder.ContentIconSubjectLayout.setOnClickListener(clickListener);
				this.mViewHolder.ContentDesc.setOnClickListener(clickListener);
				this.mViewHolder.ContentImage.setOnClickListener(clickListener);
				this.mViewHolder.ContentCommentCount.setOnClickListener(clickListener);
				this.mViewHolder.ContentCommentWrite.setOnClickListener(clickListener);
				// Either the comment area or its empty placeholder is shown, and both are set
				// because the row may be recycled.
				if (entity.getAvailableComment()) {
					this.mViewHolder.CommentLayer.setVisibility(View.VISIBLE);
					this.mViewHolder.CommentEmptyLayer.setVisibility(View.GONE);
				} else {
					this.mViewHolder.CommentLayer.setVisibility(View.GONE);
					this.mViewHolder.CommentEmptyLayer.setVisibility(View.VISIBLE);
				}
			} else if (itemViewType == 1) {
				// A banner row's holder fills only ContentBannerImage; its other fields stay null.
				if (convertView[0] == null) {
					this.mViewHolder = new NXPOfficialFriendMainFeedListAdapter$ViewHolder();
					convertView[0] = layoutInflater.inflate(R.layout.listitem_feed_main_row_type_content_banner, viewGroup, false);
					this.mViewHolder.ContentBannerImage = (ImageView) convertView[0].findViewById(R.id.feedContentBannerImage);
					convertView[0].setTag(this.mViewHolder);
				} else {
					this.mViewHolder = (NXPOfficialFriendMainFeedListAdapter$ViewHolder) convertView[0].getTag();
				}
				NXPImageUtils.displayImageFromUrl(activity, entity.getCoverImageUrl(), -1, this.mViewHolder.ContentBannerImage);
				// Banner clicks take the same listener path as root and title clicks, so the same
				// setTag0 and setTag1 pair is stored.
				this.mViewHolder.ContentBannerImage.setTag(R.string.setTagPlayId, entity.getPlayID());
				this.mViewHolder.ContentBannerImage.setTag(R.string.setTag0, entity.getObjectID());
				this.mViewHolder.ContentBannerImage.setTag(R.string.setTag1, entity.getWriterName());
				this.mViewHolder.ContentBannerImage.setOnClickListener(clickListener);
			} else if (itemViewType == 2) {
				// Recommend row (mode 1); a new type 0 listener is attached on each bind.
				if (convertView[0] == null) {
					convertView[0] = layoutInflater.inflate(R.layout.listitem_feed_main_row_type_content_recommend, viewGroup, false);
				}
				((TextView) convertView[0].findViewById(R.id.goOfficialFriend)).setOnClickListener(new NXPOfficialFriendMainFeedClickListener(this, 0));
			} else if (itemViewType == 4) {
				// Error row (mode 3); a new type 1 listener that broadcasts a refresh is attached
				// on each bind.
				if (convertView[0] == null) {
					convertView[0] = layoutInflater.inflate(R.layout.listitem_feed_main_row_type_content_error, viewGroup, false);
				}
				((TextView) convertView[0].findViewById(R.id.refresh_feed)).setOnClickListener(new NXPOfficialFriendMainFeedClickListener(this, 1));
			} else if (itemViewType == 5) {
				// Inspect row (mode 4) is only inflated; it has no data or listeners.
				if (convertView[0] == null) {
					convertView[0] = layoutInflater.inflate(R.layout.listitem_feed_gametab_row_type_content_inspect, viewGroup, false);
				}
			} else {
				// Empty row (mode -1): minimum height = list height − first child height −
				// BOTTOM_MARGIN. For example, 1200 − 400 − 30 gives 770 px.
				if (itemViewType == 6) {
					if (convertView[0] == null) {
						convertView[0] = this.mLayoutInflater.inflate(R.layout.listitem_feed_main_row_type_content_none, viewGroup, false);
					}
					// Fill the space left below the first child of the list
					convertView[0].findViewById(R.id.wrapLayout).setMinimumHeight(viewGroup.getMeasuredHeight() - viewGroup.getChildAt(0).getMeasuredHeight() - bottomMargin);
				} else if (itemViewType == 7) {
					// Init row (mode 5) uses the same height rule as the empty row.
					if (convertView[0] == null) {
						convertView[0] = this.mLayoutInflater.inflate(R.layout.listitem_feed_main_row_type_content_init, viewGroup, false);
					}
					convertView[0].findViewById(R.id.wrapLayout).setMinimumHeight(viewGroup.getMeasuredHeight() - viewGroup.getChildAt(0).getMeasuredHeight() - bottomMargin);
				} else if (convertView[0] == null) {
					convertView[0] = this.mLayoutInflater.inflate(R.layout.listitem_feed_main_row_type_content_loading, viewGroup, false);
				}
			}
		}
        // Either the recycled view or the newly inflated one is returned, after binding for its
        // type.
        return convertView[0];
    }

}
