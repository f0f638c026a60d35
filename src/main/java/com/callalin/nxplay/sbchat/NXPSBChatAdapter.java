/*
 * Adapts a list of Sendbird chat messages for a RecyclerView, choosing one of nine view types from
 * the message class, the sender and the file MIME type, then binding each row with a date header,
 * sender grouping, read count, last-seen marker and send state. New messages reach the list only
 * through insert, which queues a DataSortAndMerge task; its onPostExecute merges them into
 * mMessageList, replaces any pending temp message (id 0) with the same request id, and sends the
 * matching insert, change or remove notices. Send state lives in shared fields: mFailedMessageList
 * marks which temp messages failed, and mTempFileMessageUriTable keeps the local uri of each file
 * still being sent, keyed by request id. Admin message text is parsed from JSON during the merge
 * and cached for AdminMessageHolder. setChannel must come before insert and before the first bind,
 * and the click listeners handed to holders must be set before those holders are created.
 */
package com.callalin.nxplay.sbchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.callalin.nxplay.NXPApplication;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.sbutil.NXPSBChatDBUtils;
import com.callalin.nxplay.sbutil.NXPSBChatUtils;
import com.callalin.nxplay.sbutil.NXPSBDateUtils;
import com.callalin.nxplay.sbutil.NXPSBImageUtils;
import com.callalin.nxplay.sbutil.NXPSBTextUtils;
import com.callalin.nxplay.util.NXPDeviceUtil;
import com.callalin.nxplay.util.NXPLog;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXThreadTask;
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.User;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the raw RecyclerView.Adapter type, so onBindViewHolder casts each holder according to its
 * view type, and every view type must map to exactly one holder class in both onCreateViewHolder
 * and onBindViewHolder.
 */
public class NXPSBChatAdapter extends RecyclerView.Adapter {
	/*----------------------------------------------------------------------------------------------
	 *			interfaces
	 *---------------------------------------------------------------------------------------------*/
	interface OnItemClickListener {
		void onUserMessageItemClick(UserMessage message);
		void onFileMessageItemClick(FileMessage message);
		void onUserProfileItemClick(long userNo);
	}
	/**
	 * Passed in through the adapter constructor, so every holder that takes it gets it.
	 */
	interface OnItemLongClickListener {
		void onUserMessageItemLongClick(UserMessage message, int position);
	}

	/**
	 * Unlike the item click listener, the resend listeners are read from their fields at click
	 * time, so their setters may be called at any point.
	 */
	interface OnFileItemResendClickListener {
		void onItemResendClick(FileMessage fileMessage);
	}
	interface OnItemResendClickListener {
		void onItemResendClick(UserMessage userMessage);
	}
    /**
     * Checked once in the file holders' constructors; holders built before
     * setFileThumbnailClickListener keep no thumbnail click handler.
     */
    interface OnFileThumbnailClickListener {
        void onItemThumbnailClick(FileMessage message);
    }
	/**
	 * Fired from the finally block of each DataSortAndMerge.onPostExecute, after the notices for
	 * that batch, whether the merge succeeded or threw.
	 */
	public interface OnItemLoadCompleteListener { void onLoadComplete(); }


	/*----------------------------------------------------------------------------------------------
	 *			declare value
	 *---------------------------------------------------------------------------------------------*/
	public ArrayList<BaseMessage> mFailedMessageList = new ArrayList<>();
	/**
	 * The rows themselves; DataSortAndMerge is given this same list object and edits it in place,
	 * so getItemCount reflects each edit at once and the notices must match those edits.
	 */
	public List<BaseMessage> mMessageList;

	/**
	 * key : 메세지의 messageId, value : json의 parsing 결과값
	 */
	private Map mMapAdminMessage;

	private Context mContext;
	/**
	 * Supplies the id that getItemViewType compares with each sender's user id to tell own
	 * messages from others.
	 */
	private NXPPrefCtl mPref;
	/**
	 * Set by setChannel; insert ignores its input and merge does nothing while this is null, and
	 * binding row 0 reads its url.
	 */
	private GroupChannel mChannel;

	// temp file message의 requestId별 로컬 uri
	private Hashtable<String, Uri> mTempFileMessageUriTable = new Hashtable<>();
	/**
	 * createdAt of the last message the user saw; 0 turns the last-seen marker off, and any other
	 * value is matched by exact equality in isShowLastSeenHere.
	 */
	private long mLastSeenMessageCreatedAt = 0;

	/**
	 * Read only when a holder is created in onCreateViewHolder.
	 */
	private OnItemClickListener mItemClickListener;
	private OnItemLongClickListener mItemLongClickListener;
	private OnFileItemResendClickListener mFileItemResendClickListener;
	private OnItemResendClickListener mItemResendClickListener;
	private OnFileThumbnailClickListener mFileThumbnailClickListener;
	private OnItemLoadCompleteListener mOnItemLoadCompleteListener;
	/**
	 * Incremented by insert and decremented when the queued task posts its result; isMerging
	 * reports a non-zero count.
	 */
	private int mPendingMerges = 0;

	/**
	 * Within each pair the even value is the own-message type and the odd value the other-sender
	 * type; admin messages have one type for everyone.
	 */
	private final static int VIEW_TYPE_USER_MESSAGE_ME = 10;
	private final static int VIEW_TYPE_USER_MESSAGE_OTHER = 11;

	private final static int VIEW_TYPE_FILE_MESSAGE_ME = 20;
	private final static int VIEW_TYPE_FILE_MESSAGE_OTHER = 21;
	private final static int VIEW_TYPE_IMAGE_FILE_MESSAGE_ME = 22;
	private final static int VIEW_TYPE_IMAGE_FILE_MESSAGE_OTHER = 23;
	private final static int VIEW_TYPE_VIDEO_FILE_MESSAGE_ME = 24;
	private final static int VIEW_TYPE_VIDEO_FILE_MESSAGE_OTHER = 25;

	private final static int VIEW_TYPE_ADMIN_MESSAGE = 30;

	/**
	 * Display density, multiplied into server thumbnail heights; for example 2.0 doubles a 150 dp
	 * height to 300 px.
	 */
	private float mDensity = 1;


	/*----------------------------------------------------------------------------------------------
	 *			lifecycle
	 *---------------------------------------------------------------------------------------------*/

	NXPSBChatAdapter(Context context, OnItemLongClickListener itemLongClickListener) {
		// Only the long-click listener arrives here; every other listener comes from a setter, and
		// mItemClickListener must be set before the first holder is created to take effect.
		mContext = context;
		mMessageList = new ArrayList<>();
		mMapAdminMessage = new HashMap<>();

		mPref = NXPPrefCtl.getInstance(context, "NXP_PREF");

		mDensity = context.getResources().getDisplayMetrics().density;
		mItemLongClickListener = itemLongClickListener;
	}


	/*----------------------------------------------------------------------------------------------
	 *			recyclerview override methods
	 *---------------------------------------------------------------------------------------------*/

	@Override
	public int getItemCount() {
		return mMessageList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The view type follows the message class, then the sender: a message counts as own when
		// its sender's user id equals the id held in mPref.
		Object itemMessage = mMessageList.get(position);

		if (itemMessage instanceof UserMessage) {
			if (((UserMessage) itemMessage).getSender().getUserId().equals(mPref.getNexonSN())) {
				return VIEW_TYPE_USER_MESSAGE_ME;
			} else {
				return VIEW_TYPE_USER_MESSAGE_OTHER;
			}
		} else if (itemMessage instanceof FileMessage) {
			// Compares the MIME type prefix case-insensitively: "IMAGE/PNG" or "image/jpeg" gives
			// an image type, "video/mp4" a video type, and any other type a plain file type.
			if (((FileMessage) itemMessage).getType().toLowerCase().startsWith("image")) {
				if (((FileMessage) itemMessage).getSender().getUserId().equals(mPref.getNexonSN())) {
					return VIEW_TYPE_IMAGE_FILE_MESSAGE_ME;
				} else {
					return VIEW_TYPE_IMAGE_FILE_MESSAGE_OTHER;
				}
			} else if (((FileMessage) itemMessage).getType().toLowerCase().startsWith("video")) {
				if (((FileMessage) itemMessage).getSender().getUserId().equals(mPref.getNexonSN())) {
					return VIEW_TYPE_VIDEO_FILE_MESSAGE_ME;
				} else {
					return VIEW_TYPE_VIDEO_FILE_MESSAGE_OTHER;
				}
			} else {
				if (((FileMessage) itemMessage).getSender().getUserId().equals(mPref.getNexonSN())) {
					return VIEW_TYPE_FILE_MESSAGE_ME;
				} else {
					return VIEW_TYPE_FILE_MESSAGE_OTHER;
				}
			}
		} else if (itemMessage instanceof AdminMessage) {
			return VIEW_TYPE_ADMIN_MESSAGE;
		}

		// Any message class other than user, file and admin maps to -1.
		return -1;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// Own and other text rows use separate layouts because the own row carries resend and
		// sending state while the other row carries profile picture and nickname.
		switch (viewType) {
			case VIEW_TYPE_USER_MESSAGE_ME: {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sbfriend_chat_user_me, parent, false);
				return new MyUserMessageHolder(view, mItemClickListener, mItemLongClickListener);
			}

			case VIEW_TYPE_USER_MESSAGE_OTHER: {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sbfriend_chat_user_other, parent, false);
				return new OtherUserMessageHolder(view, mItemClickListener, mItemLongClickListener);
			}

			// Video and other file messages have no layout of their own: they show in the image
			// file layout, as the file's thumbnail (else the default one).
			case VIEW_TYPE_IMAGE_FILE_MESSAGE_ME:
			case VIEW_TYPE_VIDEO_FILE_MESSAGE_ME:
			case VIEW_TYPE_FILE_MESSAGE_ME: {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sbfriend_chat_file_image_me, parent, false);
				return new MyImageFileMessageHolder(view, mItemClickListener);
			}

			case VIEW_TYPE_IMAGE_FILE_MESSAGE_OTHER:
			case VIEW_TYPE_VIDEO_FILE_MESSAGE_OTHER:
			case VIEW_TYPE_FILE_MESSAGE_OTHER: {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sbfriend_chat_file_image_other, parent, false);
				return new OtherImageFileMessageHolder(view, mItemClickListener);
			}

			case VIEW_TYPE_ADMIN_MESSAGE: {
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_sbfriend_chat_admin, parent, false);
				return new AdminMessageHolder(view);
			}
		}

		return null;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// Works out three display flags from neighbouring messages before binding: whether to show
		// a date header, whether the row continues the previous sender's group, and the send state
		// of a temp message.
		BaseMessage message = mMessageList.get(position);

		// Group messages together by user.
		boolean isContinuous = false;
		boolean isTempMessage = isTempMessage(message);
		Uri tempFileMessageUri = getTempFileMessageUri(message);//temp message에 대해 해당 uri값을 담음
		boolean isFailedMessage = isFailedMessage(message);
		boolean shouldShowDate = false;
		// For rows past the first, a date header appears when the calendar date differs from the
		// row above, and only same-date rows can continue a sender's group.
		if (position > 0) {
			BaseMessage prevMessage = mMessageList.get(position - 1);
			shouldShowDate = !NXPSBDateUtils.hasSameDate(message.getCreatedAt(), prevMessage.getCreatedAt());
			if (shouldShowDate) {
				isContinuous = false;
			} else {
				isContinuous = isContinuous(message, prevMessage);
			}
			// A last-seen marker under the row above breaks the group, so the first message after
			// the marker shows the sender again.
			if (isShowLastSeenHere(position-1)) {
				isContinuous = false;
			}
		} else if (position == 0) {
			// Row 0 has no earlier row in the list, so the header and grouping come from the
			// newest stored message created before it: the local query asks for one message up to
			// createdAt - 1.
			shouldShowDate = true;

			List chatList;
			// Reads mChannel.getUrl() in both branches, so setChannel must have been called before
			// row 0 is bound.
			if (mChannel != null && "DM".equals(mChannel.getCustomType())) {
				// DM은 admin message를 제외하고 이전 메시지를 조회함.
				chatList = NXPSBChatDBUtils.querySBChatListExcludeAdminMessage(NXPApplication.mInstance.getApplicationContext(), mChannel.getUrl(), message.getCreatedAt() - 1, 1);
			} else {
				chatList = NXPSBChatDBUtils.querySBChatList(NXPApplication.mInstance.getApplicationContext(), mChannel.getUrl(), message.getCreatedAt() - 1, 1);
			}

			// With no earlier stored message the date header stays on and the row starts a new
			// group.
			if (!chatList.isEmpty()) {
				BaseMessage chatListPrevMessage = (BaseMessage) chatList.get(0);
				shouldShowDate = !NXPSBDateUtils.hasSameDate(message.getCreatedAt(), chatListPrevMessage.getCreatedAt());

				if (shouldShowDate) {
					isContinuous = false;
				} else {
					isContinuous = isContinuous(message, chatListPrevMessage);
				}
			}
		}

		// MyUserMessageHolder.bind takes isContinuous before shouldShowDate while the other-sender
		// holders take shouldShowDate first; each call below matches its own signature, so keep
		// that order when editing either side.
		switch (holder.getItemViewType()) {
			case VIEW_TYPE_USER_MESSAGE_ME:
				((MyUserMessageHolder) holder).bind(mContext, (UserMessage) message, mChannel, isContinuous, shouldShowDate, isTempMessage, isFailedMessage, position);
				break;

			case VIEW_TYPE_USER_MESSAGE_OTHER:
				((OtherUserMessageHolder) holder).bind(mContext, (UserMessage) message, mChannel, shouldShowDate, isContinuous, position);
				break;

			// Own file rows get send state and the local uri of a file still uploading, while
			// other-sender file rows get grouping instead.
			case VIEW_TYPE_IMAGE_FILE_MESSAGE_ME:
			case VIEW_TYPE_VIDEO_FILE_MESSAGE_ME:
			case VIEW_TYPE_FILE_MESSAGE_ME:
				((MyImageFileMessageHolder) holder).bind(mContext, (FileMessage) message, mChannel, shouldShowDate, isTempMessage, isFailedMessage, tempFileMessageUri, position);
				break;

			case VIEW_TYPE_IMAGE_FILE_MESSAGE_OTHER:
			case VIEW_TYPE_VIDEO_FILE_MESSAGE_OTHER:
			case VIEW_TYPE_FILE_MESSAGE_OTHER:
				((OtherImageFileMessageHolder) holder).bind(mContext, (FileMessage) message, mChannel, shouldShowDate, isContinuous, position);
				break;

			case VIEW_TYPE_ADMIN_MESSAGE:
				((AdminMessageHolder) holder).bind(mContext, message, mChannel, shouldShowDate, position);
				break;
		}
	}


	/*----------------------------------------------------------------------------------------------
	 *			viewHolder
	 *---------------------------------------------------------------------------------------------*/

	private class MyUserMessageHolder extends RecyclerView.ViewHolder {
		/**
		 * Row for a text message sent by the local user: shows sending, failed-with-resend or
		 * sent-with-read-count state, an edited flag, and cuts long text behind a full-text
		 * button.
		 */
		NXPTextView messageText;
		TextView editedText, timeText, readReceiptText, dateText;
		ViewGroup dateLayout;
		ViewGroup urlPreviewContainer;
		TextView urlPreviewSiteNameText;
		TextView urlPreviewTitleText;
		TextView urlPreviewDescriptionText;
		ImageView urlPreviewMainImageView;
		ViewGroup btnWatchFull;
		ImageView btnResend;
		TextView lastSeenMessageMarker;
		View padding;

		MyUserMessageHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
			super(itemView);

			messageText = itemView.findViewById(R.id.text_group_chat_message);
			editedText = itemView.findViewById(R.id.text_group_chat_edited);
			timeText = itemView.findViewById(R.id.text_group_chat_time);
			readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);
			dateText = itemView.findViewById(R.id.text_group_chat_date);
			dateLayout = (ConstraintLayout) itemView.findViewById(R.id.chat_date_layout);
			urlPreviewContainer = itemView.findViewById(R.id.url_preview_container);
			urlPreviewSiteNameText = itemView.findViewById(R.id.text_url_preview_site_name);
			urlPreviewTitleText = itemView.findViewById(R.id.text_url_preview_title);
			urlPreviewDescriptionText = itemView.findViewById(R.id.text_url_preview_description);
			urlPreviewMainImageView = itemView.findViewById(R.id.image_url_preview_main);
			btnResend = itemView.findViewById(R.id.btn_resend);
			padding = itemView.findViewById(R.id.view_group_chat_padding);
			lastSeenMessageMarker = itemView.findViewById(R.id.lastSeenMessageMarker);
			btnWatchFull = itemView.findViewById(R.id.btn_watch_full);

			// The button's plain tag holds the message only while it is failed; bind clears it
			// otherwise, so a click on a recycled button with no tag does nothing.
			btnResend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					UserMessage message = (UserMessage)view.getTag();

					if (mItemResendClickListener != null && message != null) {
						mItemResendClickListener.onItemResendClick(message);
					}
				}
			});
			// The full text travels in the button's tag and is passed to NXPSBChatFullTextActivity
			// under the extra key "text"; a null tag means the message was short and nothing
			// opens.
			btnWatchFull.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String strText = (String) view.getTag();

					if (strText == null) return;

					Intent intent = new Intent(mContext, NXPSBChatFullTextActivity.class);
					intent.putExtra("text", strText);
					mContext.startActivity(intent);
				}
			});

			// The listener is captured here; rows created before setOnItemClickListener have no
			// row click handling.
			if (itemClickListener != null) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						UserMessage message = (UserMessage) view.getTag(R.id.tag_chat_user_message_data);
						itemClickListener.onUserMessageItemClick(message);
					}
				});
			}

			if (itemLongClickListener != null) {
				itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						UserMessage message = (UserMessage)v.getTag(R.id.tag_chat_user_message_data);
						// getAdapterPosition is read at press time, so it reflects moves made by
						// later merges rather than the position stored in the tag during bind.
						int position = getAdapterPosition();

						itemLongClickListener.onUserMessageItemLongClick(message, position);
						return true;
					}
				});
			}
		}

		void bind(Context context, UserMessage message, GroupChannel channel, boolean isContinuous, boolean shouldShowDate, boolean isTempMessage, boolean isFailedMessage, int position) {

			messageText.setTextWithInAppLinkForChat(message.getMessage());

			// Show edited text if message is edited.
			if (message.getUpdatedAt() > 0) {
				editedText.setVisibility(View.VISIBLE);
			} else {
				editedText.setVisibility(View.GONE);
			}

			// Failed is tested before temp because isFailedMessage is only ever true for temp
			// messages, so every failed message is also temp.
			if (isFailedMessage) {
				btnResend.setVisibility(View.VISIBLE);
				timeText.setVisibility(View.GONE);
				readReceiptText.setVisibility(View.GONE);
				btnResend.setTag(message);
			} else if (isTempMessage) {
				// Sending state: the resend tag is cleared and the time text shows the sending
				// string instead of a time.
				btnResend.setTag(null);
				btnResend.setVisibility(View.GONE);
				timeText.setVisibility(View.VISIBLE);
				readReceiptText.setVisibility(View.GONE);
				timeText.setText(R.string.message_sending);
			} else {
				btnResend.setTag(null);
				btnResend.setVisibility(View.GONE);
				timeText.setVisibility(View.VISIBLE);

				// Format time text and set.
				timeText.setText(NXPSBDateUtils.formatTimeWithMarker(message.getCreatedAt()));

				// Check if current message is read by others. If read, show 'Read' text.
				if (channel != null) {
					// getReadReceipt returns a count from the channel; at 0 the text is made
					// INVISIBLE rather than GONE, so it keeps its space in the layout.
					int readReceipt = channel.getReadReceipt(message);

					if (readReceipt > 0) {
						readReceiptText.setVisibility(View.VISIBLE);
						readReceiptText.setText(String.valueOf(readReceipt));
					} else {
						// If not read, make read receipt text view invisible
						readReceiptText.setVisibility(View.INVISIBLE);
					}
				}
			}

			// A continued row (same sender and date as the row above, with no last-seen marker
			// between) drops its top padding so the bubbles stack.
			if ( isContinuous ) {
				padding.setVisibility(View.GONE);
			} else {
				padding.setVisibility(View.VISIBLE);
			}

			// first show date
			if ( shouldShowDate ) {
				dateLayout.setVisibility(View.VISIBLE);
				dateText.setText(NXPSBDateUtils.formatDate(message.getCreatedAt()));
			} else {
				dateLayout.setVisibility(View.GONE);
			}

			// url preview는 표시하지 않음.
			urlPreviewContainer.setVisibility(View.GONE);

			// byte check
			if (message.getMessage().getBytes().length > 800) {
				// getBytes uses the platform default charset, UTF-8 on Android, so 300 Hangul
				// syllables take 900 bytes and pass the 800 limit: the shown text is cut by
				// NXPSBTextUtils.subStrByte and the full text goes into the button tag.
				messageText.setTextWithInAppLinkForChat(NXPSBTextUtils.subStrByte(message.getMessage(), 800));
				btnWatchFull.setVisibility(View.VISIBLE);
				btnWatchFull.setTag(message.getMessage());
			} else {
				messageText.setTextWithInAppLinkForChat(message.getMessage());
				btnWatchFull.setVisibility(View.GONE);
				btnWatchFull.setTag(null);
			}


			if (!isTempMessage) {
				if (isShowLastSeenHere(position)) {
					lastSeenMessageMarker.setVisibility(View.VISIBLE);
				} else {
					lastSeenMessageMarker.setVisibility(View.GONE);
				}
			}

			// The click and long-click listeners read back the message tag. The position tag
			// is the one from the last bind.
			itemView.setTag(R.id.tag_chat_user_message_data, message);
			itemView.setTag(R.id.tag_chat_user_message_position, position);
		}
	}

	/**
	 * Row for a text message from someone else: profile picture and nickname start each group, and
	 * the profile area reports the sender's id when clicked.
	 */
	private class OtherUserMessageHolder extends RecyclerView.ViewHolder {
		TextView nicknameText, timeText, readReceiptText, editedText, dateText;
		NXPTextView messageText;
		ViewGroup dateLayout, profileLayout;
		ViewGroup urlPreviewContainer;
		TextView urlPreviewSiteNameText;
		TextView urlPreviewTitleText;
		TextView urlPreviewDescriptionText;
		ImageView urlPreviewMainImageView;
		ViewGroup btnWatchFull;
		ImageView profileImage;
		TextView lastSeenMessageMarker;

		public OtherUserMessageHolder(View itemView, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
			super(itemView);

			messageText = itemView.findViewById(R.id.text_group_chat_message);
			editedText = itemView.findViewById(R.id.text_group_chat_edited);
			timeText = itemView.findViewById(R.id.text_group_chat_time);
			nicknameText = itemView.findViewById(R.id.text_group_chat_nickname);
			profileImage = itemView.findViewById(R.id.image_group_chat_profile);
			profileLayout = itemView.findViewById(R.id.group_chat_profile_layout);
			readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);
			dateText = itemView.findViewById(R.id.text_group_chat_date);
			dateLayout = (ConstraintLayout) itemView.findViewById(R.id.chat_date_layout);
			urlPreviewContainer = itemView.findViewById(R.id.url_preview_container);
			urlPreviewSiteNameText = itemView.findViewById(R.id.text_url_preview_site_name);
			urlPreviewTitleText = itemView.findViewById(R.id.text_url_preview_title);
			urlPreviewDescriptionText = itemView.findViewById(R.id.text_url_preview_description);
			urlPreviewMainImageView = itemView.findViewById(R.id.image_url_preview_main);
			btnWatchFull = itemView.findViewById(R.id.btn_watch_full);
			lastSeenMessageMarker = itemView.findViewById(R.id.lastSeenMessageMarker);

			// Same full-text handling as the own-message row, reading the text from the button's
			// tag.
			btnWatchFull.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String strText = (String) view.getTag();

					if (strText == null) return;

					Intent intent = new Intent(mContext, NXPSBChatFullTextActivity.class);
					intent.putExtra("text", strText);
					mContext.startActivity(intent);
				}
			});

			// Both the profile and row handlers depend on itemClickListener, so without it neither
			// area reacts to clicks.
			if (itemClickListener != null) {

				profileLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The tag is the sender's user id set in bind; an empty tag is ignored,
						// and any other value must be a decimal number for Long.parseLong.
						String data = (String) view.getTag();
						if (TextUtils.isEmpty(data)) {
							return;
						}

						itemClickListener.onUserProfileItemClick(Long.parseLong(data));
					}
				});

				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						UserMessage message = (UserMessage) view.getTag(R.id.tag_chat_user_message_data);

						if (message == null) return;

						itemClickListener.onUserMessageItemClick(message);
					}
				});
			}

			if (itemLongClickListener != null) {
				itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						UserMessage message = (UserMessage) v.getTag(R.id.tag_chat_user_message_data);
						int position = getAdapterPosition();

						// A null tag means the row was never bound; the press is consumed either
						// way so no plain click follows it.
						if (message != null) {
							itemLongClickListener.onUserMessageItemLongClick(message, position);
							return true;
						}

						return true;
					}
				});
			}
		}

		void bind(Context context, UserMessage message, GroupChannel channel, boolean shouldShowDate, boolean isContinuous, int position) {

			// read receipt
			if (channel != null) {
				// Shows the channel's read count for this message, or keeps the space empty when
				// it is 0.
				int readReceipt = channel.getReadReceipt(message);

				if (readReceipt > 0) {
					readReceiptText.setVisibility(View.VISIBLE);
					readReceiptText.setText(String.valueOf(readReceipt));
				} else {
					// If not read, make read receipt text view invisible
					readReceiptText.setVisibility(View.INVISIBLE);
				}
			}

			// date.
			if (shouldShowDate) {
				dateLayout.setVisibility(View.VISIBLE);
				dateText.setText(NXPSBDateUtils.formatDate(message.getCreatedAt()));
			} else {
				dateLayout.setVisibility(View.GONE);
			}

			// Continued rows hide avatar and nickname so only the first message of a run from one
			// sender shows them.
			if (isContinuous) {
				profileLayout.setVisibility(View.GONE);
				nicknameText.setVisibility(View.GONE);
			} else {
				profileLayout.setVisibility(View.VISIBLE);
				String strProfileUrl = message.getSender().getProfileUrl();
				if (strProfileUrl != null && !strProfileUrl.equals("")) {
					displayProfile(message.getSender().getProfileUrl(), profileImage);
				}

				nicknameText.setVisibility(View.VISIBLE);
				nicknameText.setText(message.getSender().getNickname());
			}

			// Same 800-byte cut and full-text button as the own-message row.
			if (message.getMessage().getBytes().length > 800) {
				messageText.setTextWithInAppLinkForChat(NXPSBTextUtils.subStrByte(message.getMessage(), 800));
				btnWatchFull.setVisibility(View.VISIBLE);
				btnWatchFull.setTag(message.getMessage());
			} else {
				messageText.setTextWithInAppLinkForChat(message.getMessage());
				btnWatchFull.setVisibility(View.GONE);
				btnWatchFull.setTag(null);
			}
			timeText.setText(NXPSBDateUtils.formatTimeWithMarker(message.getCreatedAt()));

			// Show edited text if message is edited.
			if (message.getUpdatedAt() > 0) {
				editedText.setVisibility(View.VISIBLE);
			} else {
				editedText.setVisibility(View.GONE);
			}

			urlPreviewContainer.setVisibility(View.GONE);

			if (isShowLastSeenHere(position)) {
				lastSeenMessageMarker.setVisibility(View.VISIBLE);
			} else {
				lastSeenMessageMarker.setVisibility(View.GONE);
			}

			// Stored for the profile click handler, which parses it back into a number.
			profileLayout.setTag(message.getSender().getUserId());

			itemView.setTag(R.id.tag_chat_user_message_data, message);
			itemView.setTag(R.id.tag_chat_user_message_position, position);
		}
	}

	/**
	 * Row for admin messages; its text comes from mMapAdminMessage, filled when the message passed
	 * through merge, not from the message object itself.
	 */
	private class AdminMessageHolder extends RecyclerView.ViewHolder {
		private TextView messageText, dateText;
		private ViewGroup dateLayout;
		private ViewGroup messageLayout;
		private ViewGroup chatAdminLayout;

		AdminMessageHolder(View itemView) {
			super(itemView);

			messageText = itemView.findViewById(R.id.text_group_chat_message);
			dateText = itemView.findViewById(R.id.text_group_chat_date);
			dateLayout = (ConstraintLayout) itemView.findViewById(R.id.chat_date_layout);
			messageLayout = itemView.findViewById(R.id.chat_message_layout);
			chatAdminLayout = itemView.findViewById(R.id.chat_admin_layout);
		}

		void bind(Context context, BaseMessage message, GroupChannel channel, boolean showDate, int position) {
			// Map keys are boxed Long message ids and getMessageId boxes to Long here as well, so
			// the lookup matches; an id that parseAdminMessage never stored yields null text.
			messageText.setText((String) mMapAdminMessage.get(message.getMessageId()));

			// 두 번째 위치의 admin message가 첫 번째 메시지와 같으면 전부 숨김
			if (message instanceof AdminMessage) {
				// When the admin message in row 1 has the same id as row 0, the whole row is
				// hidden; every other bind sets the layouts visible again, because a holder hidden
				// here can be reused for another message.
				if (position == 1) {
					if ( mMessageList.get(0).getMessageId() == message.getMessageId() ) {
						dateLayout.setVisibility(View.GONE);
						messageLayout.setVisibility(View.GONE);
						chatAdminLayout.setVisibility(View.GONE);
						return;
					}
					chatAdminLayout.setVisibility(View.VISIBLE);
					messageLayout.setVisibility(View.VISIBLE);
				} else {
					chatAdminLayout.setVisibility(View.VISIBLE);
					messageLayout.setVisibility(View.VISIBLE);
				}
			}
			// Show the date if the message was sent on a different date than the previous message.
			if (showDate) {
				dateLayout.setVisibility(View.VISIBLE);
				dateText.setText(NXPSBDateUtils.formatDate(message.getCreatedAt()));
			} else {
				dateLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 내가 보낸 image file message용 view holder.
	 */
	private class MyImageFileMessageHolder extends RecyclerView.ViewHolder {
		/**
		 * Own file row used for images, videos and other files alike: shows a thumbnail, with an
		 * overlay (viewDisabled) and a spinning progress view while sending or after a failure.
		 */
		TextView timeText, readReceiptText, dateText;
		ImageView fileThumbnailImage;
		ViewGroup dateLayout;
		ImageView btnResend;
		View viewDisabled, circleProgressBar;
		TextView lastSeenMessageMarker;
		Animation animation;
		View defaultThumbnailView;


		public MyImageFileMessageHolder(View itemView, OnItemClickListener itemClickListener) {
			super(itemView);

			timeText = itemView.findViewById(R.id.text_group_chat_time);
            fileThumbnailImage = itemView.findViewById(R.id.image_group_chat_file_thumbnail);
			readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);
			circleProgressBar = itemView.findViewById(R.id.circle_progress);
			dateText = itemView.findViewById(R.id.text_group_chat_date);
			dateLayout = (ConstraintLayout) itemView.findViewById(R.id.chat_date_layout);
			btnResend = itemView.findViewById(R.id.btn_resend);
			viewDisabled = itemView.findViewById(R.id.view_disabled);
			lastSeenMessageMarker = itemView.findViewById(R.id.lastSeenMessageMarker);
			defaultThumbnailView = itemView.findViewById(R.id.image_group_chat_file_thumbnail_default);

			// Loaded once per holder and attached to the progress view each time a sending message
			// is bound.
			animation = AnimationUtils.loadAnimation(mContext, R.anim.chat_image_progress);

			// Like the text row, the plain tag holds the message only while failed, and the
			// listener field is read at click time.
			btnResend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					FileMessage message = (FileMessage) view.getTag();

					if (message == null) return;

					if (mFileItemResendClickListener != null) {
						mFileItemResendClickListener.onItemResendClick(message);
					}
				}
			});

			// The row click reads the plain tag, which bind sets to the FileMessage; the thumbnail
			// click reads a keyed tag on the image view instead, so the two never collide.
			if (itemClickListener != null) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FileMessage message = (FileMessage) view.getTag();

						if (message == null) return;

						itemClickListener.onFileMessageItemClick(message);
					}
				});
			}

			// mFileThumbnailClickListener is checked here at construction, so
			// setFileThumbnailClickListener must come before holders exist.
			if (mFileThumbnailClickListener != null) {
				fileThumbnailImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FileMessage message = (FileMessage) view.getTag(R.id.tag_chat_file_message_data);

						if (message == null) return;

						mFileThumbnailClickListener.onItemThumbnailClick(message);
					}
				});
			}
		}

		/**
		 * Loads strUrl into imageView at most once per url: the url is kept as a keyed tag so
		 * rebinding the same row does not restart the load. A positive imageHeight is applied
		 * before loading. The send flags are captured for the callback, which sets the overlay
		 * once the bitmap arrives.
		 */
		private void displayImage(String strUrl, final ImageView imageView, int imageHeight, final boolean isFailedMessage, final boolean isTempMessage) {
			// An empty url shows the no-file drawable and clears the url tag, so a later non-empty
			// url will load normally.
			if (TextUtils.isEmpty(strUrl)) {
				imageView.setImageResource(R.drawable.img_none_file);
				imageView.setTag(R.id.tag_chat_file_message_image_url, null);
				return;
			}

			// 이미 같은 url을 표시 중이면 다시 불러오지 않음.
			if (imageView.getTag(R.id.tag_chat_file_message_image_url) != null && imageView.getTag(R.id.tag_chat_file_message_image_url).equals(strUrl)) {
				return;
			}

			// Clears the previous bitmap and shows the default thumbnail view until the load
			// resolves, so a recycled row does not show another message's image meanwhile.
			imageView.setImageDrawable(null);
			defaultThumbnailView.setVisibility(View.VISIBLE);

			// A height of 0 keeps whatever height the layout already has.
			if (imageHeight > 0) {
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.height = imageHeight;
				imageView.setLayoutParams(layoutParams);
			}

            // Returning true from onLoadFailed tells Glide the failure is handled, so no error
            // drawable is set and the image stays empty; clearing the url tag lets the next bind
            // retry. Returning false from onResourceReady lets Glide put the bitmap into the view.
            NXPSBImageUtils.displayImageFromUrl(mContext, strUrl, imageView, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
					defaultThumbnailView.setVisibility(View.VISIBLE);
					viewDisabled.setVisibility(View.GONE);
					circleProgressBar.setVisibility(View.GONE);
					imageView.setImageDrawable(null);
					imageView.setTag(R.id.tag_chat_file_message_image_url, null);
					return true;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
					defaultThumbnailView.setVisibility(View.GONE);

					if (isFailedMessage) {
						viewDisabled.setVisibility(View.VISIBLE);
						circleProgressBar.setVisibility(View.GONE);
					} else if (isTempMessage) {
						viewDisabled.setVisibility(View.VISIBLE);
						circleProgressBar.setVisibility(View.VISIBLE);
					} else {
						viewDisabled.setVisibility(View.GONE);
						circleProgressBar.setVisibility(View.GONE);
					}
                    return false;
                }
            });

			imageView.setTag(R.id.tag_chat_file_message_image_url, strUrl);
		}

		/**
		 * Chooses the thumbnail source in order: the local uri while sending, then the first
		 * server thumbnail, then the file url itself.
		 */
		void bind(Context context, FileMessage message, GroupChannel channel, boolean shouldShowDate, boolean isTempMessage, boolean isFailedMessage, Uri tempFileMessageUri, int position) {

			int thumbnailHeight = 0;

			// time, read receipt.
			timeText.setText(NXPSBDateUtils.formatTimeWithMarker(message.getCreatedAt()));
			// Same order as the text row, because a failed message is also temp.
			if (isFailedMessage) {
				btnResend.setVisibility(View.VISIBLE);
				btnResend.setTag(message);
				timeText.setVisibility(View.GONE);
				readReceiptText.setVisibility(View.GONE);
				circleProgressBar.setVisibility(View.GONE);
				viewDisabled.setVisibility(View.VISIBLE);
			} else if (isTempMessage) {
				btnResend.setVisibility(View.GONE);
				btnResend.setTag(null);
				readReceiptText.setVisibility(View.GONE);
				timeText.setVisibility(View.VISIBLE);
				timeText.setText(R.string.message_sending);
				viewDisabled.setVisibility(View.VISIBLE);
				circleProgressBar.setAnimation(animation);
				circleProgressBar.setVisibility(View.VISIBLE);
			} else {
				btnResend.setVisibility(View.GONE);
				btnResend.setTag(null);
				timeText.setVisibility(View.VISIBLE);

				// Format time text and set.
				timeText.setText(NXPSBDateUtils.formatTimeWithMarker(message.getCreatedAt()));

				// Check if current message is read by others. If read, show 'Read' text.
				if (channel != null) {
					int readReceipt = channel.getReadReceipt(message);

					if (readReceipt > 0) {
						readReceiptText.setVisibility(View.VISIBLE);
						readReceiptText.setText(String.valueOf(readReceipt));
					} else {
						// If not read, make read receipt text view invisible
						readReceiptText.setVisibility(View.INVISIBLE);
					}
				}
			}

			// first show date
			if ( shouldShowDate ) {
				dateLayout.setVisibility(View.VISIBLE);
				dateText.setText(NXPSBDateUtils.formatDate(message.getCreatedAt()));
			} else {
				dateLayout.setVisibility(View.GONE);
			}

			// A sending message shows the uri stored by addTempFileMessageInfo; getData is read as
			// a height-to-width ratio, so "0.75" gives 0.75 times the pixel size of 200 dp. A
			// non-empty getData must parse as a float.
			if (isTempMessage && tempFileMessageUri != null) {
				if ( !TextUtils.isEmpty(message.getData()) ) {
					thumbnailHeight = (int) (Float.parseFloat(message.getData()) * NXPDeviceUtil.dipToPix(context,200));
				}
				displayImage(tempFileMessageUri.toString(), fileThumbnailImage, thumbnailHeight, isFailedMessage, isTempMessage);
			} else {
				ArrayList<FileMessage.Thumbnail> thumbnails = (ArrayList<FileMessage.Thumbnail>) message.getThumbnails();

				if (thumbnails.size() > 0) {
					String strFileThumbnail = thumbnails.get(0).getUrl();
					// Height scales a 200 dp wide box: maxHeight 480 and maxWidth 640 give 480 *
					// 200 / 640 = 150, times density 2.0 = 300 px.
					thumbnailHeight = (int) (thumbnails.get(0).getMaxHeight() * 200 / thumbnails.get(0).getMaxWidth() * mDensity);
					displayImage(strFileThumbnail, fileThumbnailImage, thumbnailHeight, isFailedMessage, isTempMessage);
				} else {
					if ( !TextUtils.isEmpty(message.getData()) ) {
						thumbnailHeight = (int) (Float.parseFloat(message.getData()) * NXPDeviceUtil.dipToPix(context,200));
					}
					// With no server thumbnail the file url itself is loaded, sized from getData
					// in the same way as a sending message.
					displayImage(message.getUrl(), fileThumbnailImage, thumbnailHeight, isFailedMessage, isTempMessage);
				}
			}

			if (!isTempMessage) {
				if (isShowLastSeenHere(position)) {
					lastSeenMessageMarker.setVisibility(View.VISIBLE);
				} else {
					lastSeenMessageMarker.setVisibility(View.GONE);
				}
			}

			// Plain tag for the row click, keyed tag for the thumbnail click.
			itemView.setTag(message);
			fileThumbnailImage.setTag(R.id.tag_chat_file_message_data, message);
		}
	}

	/**
	 * File row from another sender: same thumbnail loading as the own row without any send state,
	 * plus avatar and nickname at the start of each group.
	 */
	private class OtherImageFileMessageHolder extends RecyclerView.ViewHolder {
		TextView timeText, nicknameText, readReceiptText, dateText;
		ViewGroup dateLayout, profileLayout;
		ImageView fileThumbnailImage, profileImage;
		TextView lastSeenMessageMarker;
		View defaultThumbnailView;

		public OtherImageFileMessageHolder(View itemView, OnItemClickListener itemClickListener) {
			super(itemView);

			timeText = itemView.findViewById(R.id.text_group_chat_time);
			nicknameText = itemView.findViewById(R.id.text_group_chat_nickname);
			profileLayout = itemView.findViewById(R.id.group_chat_profile_layout);
			profileImage = itemView.findViewById(R.id.image_group_chat_profile);
			fileThumbnailImage = itemView.findViewById(R.id.image_group_chat_file_thumbnail);

			dateText = itemView.findViewById(R.id.text_group_chat_date);
			dateLayout = (ConstraintLayout) itemView.findViewById(R.id.chat_date_layout);
			lastSeenMessageMarker = itemView.findViewById(R.id.lastSeenMessageMarker);
			readReceiptText = itemView.findViewById(R.id.text_group_chat_read_receipt);

			defaultThumbnailView = itemView.findViewById(R.id.image_group_chat_file_thumbnail_default);

			// As in the text row, both the row and the profile handlers depend on
			// itemClickListener being set before this holder is created.
			if (itemClickListener != null) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FileMessage message = (FileMessage) view.getTag();

						if (message == null) return;

						itemClickListener.onFileMessageItemClick(message);
					}
				});
				profileLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String data = (String) view.getTag();
						if (TextUtils.isEmpty(data)) {
							return;
						}

						itemClickListener.onUserProfileItemClick(Long.parseLong(data));
					}
				});
			}

			if (mFileThumbnailClickListener != null) {
				fileThumbnailImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						FileMessage message = (FileMessage) view.getTag(R.id.tag_chat_file_message_data);

						if (message == null) return;

						mFileThumbnailClickListener.onItemThumbnailClick(message);
					}
				});
			}
		}

		/**
		 * Same url-tag caching as the own row but with no overlay; onLoadFailed returns false, so
		 * Glide still applies any error drawable the request carries, and the url tag is cleared
		 * for a retry.
		 */
		private void displayImage(String strUrl, final ImageView imageView, int imageHeight) {
			if (TextUtils.isEmpty(strUrl)) {
				imageView.setImageResource(R.drawable.img_none_file);
				imageView.setTag(R.id.tag_chat_file_message_image_url, null);
				return;
			}

			// 이미 같은 url을 표시 중이면 다시 불러오지 않음.
			if (imageView.getTag(R.id.tag_chat_file_message_image_url) != null && imageView.getTag(R.id.tag_chat_file_message_image_url).equals(strUrl)) {
				return;
			}

			imageView.setImageDrawable(null);
			defaultThumbnailView.setVisibility(View.VISIBLE);

			if (imageHeight > 0) {
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.height = imageHeight;
				imageView.setLayoutParams(layoutParams);
			}

            NXPSBImageUtils.displayImageFromUrl(mContext, strUrl, imageView, new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
					defaultThumbnailView.setVisibility(View.VISIBLE);
					imageView.setTag(R.id.tag_chat_file_message_image_url, null);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
					defaultThumbnailView.setVisibility(View.GONE);
                    return false;
                }
            });

			imageView.setTag(R.id.tag_chat_file_message_image_url, strUrl);
		}

		void bind(Context context, FileMessage message, GroupChannel channel, boolean shouldShowDate, boolean isContinuous, int position) {

			int thumbnailHeight = 0;

			timeText.setText(NXPSBDateUtils.formatTimeWithMarker(message.getCreatedAt()));

			// read receipt
			if (channel != null) {
				int readReceipt = channel.getReadReceipt(message);

				if (readReceipt > 0) {
					readReceiptText.setVisibility(View.VISIBLE);
					readReceiptText.setText(String.valueOf(readReceipt));
				} else {
					// If not read, make read receipt text view invisible
					readReceiptText.setVisibility(View.INVISIBLE);
				}
			}

			// date.
			if ( shouldShowDate ) {
				dateLayout.setVisibility(View.VISIBLE);
				dateText.setText(NXPSBDateUtils.formatDate(message.getCreatedAt()));
			} else {
				dateLayout.setVisibility(View.GONE);
			}

			if (isContinuous) {
				profileLayout.setVisibility(View.GONE);
				nicknameText.setVisibility(View.GONE);
			} else {
				profileLayout.setVisibility(View.VISIBLE);

				String strProfileUrl = message.getSender().getProfileUrl();

				if (strProfileUrl != null && !strProfileUrl.equals("")) {
					displayProfile(message.getSender().getProfileUrl(), profileImage);
				}

				nicknameText.setVisibility(View.VISIBLE);
				nicknameText.setText(message.getSender().getNickname());
			}

			// Picks the first server thumbnail and sizes it to a 200 dp wide box as in the own
			// row; with none, the file url is used and the height comes from getData.
			ArrayList<FileMessage.Thumbnail> thumbnails = (ArrayList<FileMessage.Thumbnail>) message.getThumbnails();
			String imageUrl = "";
			if (thumbnails.size() > 0) {
				imageUrl = thumbnails.get(0).getUrl();
				thumbnailHeight = (int) (thumbnails.get(0).getMaxHeight() * 200 / thumbnails.get(0).getMaxWidth() * mDensity);
			} else {
				if ( !TextUtils.isEmpty(message.getData()) ) {
					thumbnailHeight = (int) (Float.parseFloat(message.getData()) * NXPDeviceUtil.dipToPix(context,200));
				}
				imageUrl = message.getUrl();
			}

			displayImage(imageUrl, fileThumbnailImage, thumbnailHeight);

			if (isShowLastSeenHere(position)) {
				lastSeenMessageMarker.setVisibility(View.VISIBLE);
			} else {
				lastSeenMessageMarker.setVisibility(View.GONE);
			}

			itemView.setTag(message);
			fileThumbnailImage.setTag(R.id.tag_chat_file_message_data, message);

			// The sender's user id, read back and parsed by the profile click handler.
			profileLayout.setTag(message.getSender().getUserId());
		}
	}


	/*----------------------------------------------------------------------------------------------
	 *			method
	 *---------------------------------------------------------------------------------------------*/

	/**
	 * Groups messages from the same sender together.
	 *
	 * @param current  The current baseMessage being evaluated.
	 * @param previous The baseMessage that was sent before the current baseMessage.
	 */
	private boolean isContinuous(BaseMessage current, BaseMessage previous) {
		boolean isContinuous = false;

		if (current == null || previous == null) return false;

		// Two admin messages in a row count as one group; an admin message next to a user or file
		// message never does, as only those two classes yield a sender.
		if (current instanceof AdminMessage && previous instanceof AdminMessage) {
			return true;
		}

		User currentSender = null;

		if (current instanceof UserMessage) {
			currentSender = ((UserMessage) current).getSender();
		} else if (current instanceof FileMessage) {
			currentSender = ((FileMessage) current).getSender();
		}

		User previousSender = null;

		if (previous instanceof UserMessage) {
			previousSender = ((UserMessage) previous).getSender();
		} else if (previous instanceof FileMessage) {
			previousSender = ((FileMessage) previous).getSender();
		}

		if (currentSender != null && previousSender != null) {
			// Grouping compares user ids only, so one sender's text and file messages group
			// together.
			isContinuous = currentSender.getUserId().equals(previousSender.getUserId());
		}

		return isContinuous;
	}

	/**
	 * A message is temp while it has no server id, that is its id is 0; getIndexOfMessage and
	 * merge rely on the same test.
	 */
	public boolean isTempMessage(BaseMessage item) {
		return item.getMessageId() == 0;
	}

	/**
	 * Finds a temp message in mFailedMessageList by request id; a confirmed message is never
	 * reported failed, whatever the list holds.
	 */
	public boolean isFailedMessage(BaseMessage item) {
		ArrayList baseMessages;

		if (!isTempMessage(item)) {
			return false;
		}
		if (item instanceof UserMessage) {
			baseMessages = mFailedMessageList;

			for (int i = 0; i < baseMessages.size(); ++i) {
				if (getRequestId(((BaseMessage) baseMessages.get(i))).equals(((UserMessage) item)
						.getRequestId())) {
					return true;
				}
			}
		} else if (item instanceof FileMessage) {
			baseMessages = mFailedMessageList;

			for (int j = 0; j < baseMessages.size(); ++j) {
				if (getRequestId(((BaseMessage) baseMessages.get(j))).equals(((FileMessage) item)
						.getRequestId())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * The marker sits under the row whose createdAt equals mLastSeenMessageCreatedAt, but never on
	 * the last row: with 5 rows, position 4 fails 5 - 1 > 4, so a match on the newest row shows
	 * nothing.
	 */
	private boolean isShowLastSeenHere(int position) {
		if (mLastSeenMessageCreatedAt != 0 && getItemCount() - 1 > position) {
			if (mLastSeenMessageCreatedAt == mMessageList.get(position).getCreatedAt()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Only temp file messages can have an entry; Hashtable.get throws on a null key, so a temp
	 * file message must carry a request id.
	 */
	public Uri getTempFileMessageUri(BaseMessage message) {
		if (!isTempMessage(message)) {
			return null;
		}

		if (!(message instanceof FileMessage)) {
			return null;
		}

		String requestId = ((FileMessage) message).getRequestId();
		return mTempFileMessageUriTable.get(requestId);
	}


	/**
	 * Finds where an incoming confirmed message already sits as a temp row, scanning from the end.
	 * An empty list or an incoming temp message gives -1. Only temp rows are compared: first by
	 * request id, then, when the incoming request id is empty, file messages by name. Example:
	 * list [A, B, temp r1] and incoming confirmed r1 returns 2.
	 */
	public int getIndexOfMessage(List list, BaseMessage message) {
		// Optimization. Search the list from the end as we're likely to append messages

		if (list.isEmpty() || message.getMessageId() == 0) {
			return -1;
		}

		for (int i = list.size() - 1; i >= 0; i--) {
			BaseMessage m = (BaseMessage) list.get(i);

			// only temp messages in the list are matched
			if (m.getMessageId() == 0) {
				String id1 = getRequestId(message);
				String id2 = getRequestId(m);

				if (id2.equals(id1)) {
					return i;
				} else if (TextUtils.isEmpty(id1)) {
					if (message instanceof FileMessage && m instanceof FileMessage) {
						// without a requestId, file messages are matched by name
						if (((FileMessage) m).getName().equals(((FileMessage) message).getName())) {
							return i;
						}
					}
				}
			}
		}

		return -1;
	}

	/**
	 * Gives the SDK request id of user and file messages, and "" for admin messages and any other
	 * class.
	 */
	private String getRequestId(BaseMessage message) {
		String id = "";

		if (message instanceof AdminMessage) {
			return id;
		}

		if (message instanceof UserMessage) {
			id = ((UserMessage) message).getRequestId();
		} else if (message instanceof FileMessage) {
			id = ((FileMessage) message).getRequestId();
		}

		return id;
	}

	/*----------------------------------------------------------------------------------------------
	 *			method - parse admin message
	 *---------------------------------------------------------------------------------------------*/
	private void parseAdminMessage(long messageId, String source) {

		// Builds display text from the admin message's JSON and stores it under messageId. For
		// USER_JOIN and USER_LEAVE each user adds ", nickname 님" and substring(2) drops the first
		// separator, so users A and B give "A 님, B 님" followed by the string resource.
		// CHANNEL_CHANGE uses the requester's nickname and changes[0].new. Other types store
		// nothing, and a JSONException is printed with nothing stored.
		try {
			JSONObject json = new JSONObject(source);
			String M;
			String type = json.getString("type");
			JSONArray users;

			StringBuffer stringBuffer = new StringBuffer();
			if (!type.equals("CHANNEL_CHANGE")) {
				users = json.getJSONArray("users");
				for (int i = 0; i < users.length(); i++) {
					JSONObject user = users.getJSONObject(i);
					stringBuffer.append(", " + user.getString("nickname") + " 님");
				}
			}

			if (type.equals("USER_JOIN")) {
				M = stringBuffer.append(mContext.getResources().getString(R.string.sbfriend_chat_participate_message)).toString();

				mMapAdminMessage.put(messageId, M.substring(2));
			} else if (type.equals("USER_LEAVE")) {
				M = stringBuffer.append(mContext.getResources().getString(R.string.sbfriend_chat_leave_message)).toString();

				mMapAdminMessage.put(messageId, M.substring(2));
			} else if (type.equals("CHANNEL_CHANGE")) {
				JSONArray changes = json.getJSONArray("changes");
				// Its value is discarded, but getString still throws when "old" is absent, which
				// ends the parse with nothing stored.
				changes.getJSONObject(0).getString("old");
				String newname = changes.getJSONObject(0).getString("new");
				String requesterNick = json.getJSONObject("requester").getString("nickname");

				M = stringBuffer.append( requesterNick+" 님이 대화방 이름을 "+newname+"(으)로 변경했습니다." ).toString();

				mMapAdminMessage.put(messageId, M);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/*----------------------------------------------------------------------------------------------
	 *			method - list item manipulation
	 *---------------------------------------------------------------------------------------------*/
	void clear() {
		// Empties only the rows; failed messages, cached admin text and temp uris stay.
		mMessageList.clear();

		notifyDataSetChanged();
	}

	/**
	 * Needs a channel and a non-empty list. The merge happens later in the task's onPostExecute,
	 * so the new rows are not in mMessageList when insert returns; the pending count lets callers
	 * check that with isMerging.
	 */
	synchronized void insert(List messageList) {
		if(messageList==null){return;}
		if(mChannel==null){return;}
		if(messageList.isEmpty()) {return;}

		mPendingMerges++;
		new DataSortAndMerge(mMessageList, messageList).execute();
	}

	/** True while an insert is still queued, its messages not yet in the list. */
	boolean isMerging() {
		return mPendingMerges > 0;
	}

	/**
	 * Adds the message and rebinds every row so its row switches to the resend state;
	 * isFailedMessage matches by request id, so the message should be a temp message carrying one.
	 */
	public void markMessageFailed(BaseMessage message) {
		mFailedMessageList.add(message);
		notifyDataSetChanged();
	}

	/**
	 * Drops the message from the failed list and from the rows by equals, and for a file message
	 * also its temp uri, then rebinds every row.
	 */
	public void removeFailedMessage(BaseMessage message) {
		if (message instanceof UserMessage) {
			mFailedMessageList.remove(message);
			mMessageList.remove(message);
		} else if (message instanceof FileMessage) {
			mFailedMessageList.remove(message);
			mTempFileMessageUriTable.remove(((FileMessage) message).getRequestId());
			mMessageList.remove(message);
		}
		notifyDataSetChanged();
	}

	public void markAllMessagesAsRead() {
		if (mChannel != null) {
			mChannel.markAsRead();
		}
	}

	@Override
	public long getItemId(int position) {
		// All temp messages report 0 here, as they have no server id yet.
		return mMessageList.get(position).getMessageId();
	}

	void addTempFileMessageInfo(FileMessage message, Uri uri) {
		// Records the local uri for a file being sent so its row can show it before upload;
		// Hashtable rejects a null request id or uri.
		mTempFileMessageUriTable.put(message.getRequestId(), uri);
	}


	/*----------------------------------------------------------------------------------------------
	 *			method - display profile
	 *---------------------------------------------------------------------------------------------*/
	private void displayProfile(String strUrl, final ImageView imageView) {
		// On failure shows the no-profile drawable and returns true so Glide does not replace it;
		// on success returning false lets Glide set the bitmap.
		NXPSBImageUtils.displayProfileFromUrl(mContext, strUrl, imageView, new RequestListener<Bitmap>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
				imageView.setImageResource(R.drawable.img_profile_none);
				return true;
			}

			@Override
			public boolean onResourceReady(Bitmap resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				return false;
			}
		});
	}


	/*----------------------------------------------------------------------------------------------
	 *			method - set value
	 *---------------------------------------------------------------------------------------------*/
	void setChannel(GroupChannel channel) {
		mChannel = channel;
	}
	public void setFileItemResendClickListener(OnFileItemResendClickListener fileItemResendClickListener) {
		mFileItemResendClickListener = fileItemResendClickListener;
	}
    public void setFileThumbnailClickListener(OnFileThumbnailClickListener fileThumbnailClickListener) {
        mFileThumbnailClickListener = fileThumbnailClickListener;
    }
	public void setItemResendClickListener(OnItemResendClickListener itemResendClickListener) {
		mItemResendClickListener = itemResendClickListener;
	}
	/**
	 * Takes effect when each row is next bound; rows already on screen keep their marker until
	 * then.
	 */
	public void setLastSeenMessageCreatedAt(long lastSeenMessageCreatedAt) {
		mLastSeenMessageCreatedAt = lastSeenMessageCreatedAt;
	}
	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		mItemClickListener = itemClickListener;
	}
	public void setOnItemLoadCompleteListener(OnItemLoadCompleteListener onItemLoadCompleteListener) {
		mOnItemLoadCompleteListener = onItemLoadCompleteListener;
	}


	/*----------------------------------------------------------------------------------------------
	 *			class
	 *---------------------------------------------------------------------------------------------*/
	private class DataSortAndMerge extends NXThreadTask<Integer, Integer, Integer> {
		/**
		 * Holds mMessageList itself, so every edit in merge changes the adapter's rows directly.
		 */
		private List originalMsgList;
		private List newMsgList;
		/**
		 * Notices recorded by merge in the order the edits happened: 1 insert, 2 change, 3 remove.
		 * Stays null when merge returns early.
		 */
		private ArrayList<NXPSBChatNotifyInfo> notifyList;
		private boolean isAllNotifyChanged = false;

		public DataSortAndMerge(List originalMsgList, List newMsgList) {
			this.originalMsgList = originalMsgList;
			this.newMsgList = newMsgList;

			// More than 100 new messages are announced with one notifyDataSetChanged instead of
			// one notice per edit.
			isAllNotifyChanged = newMsgList != null && newMsgList.size() > 100;
		}

		@Override
		protected Integer doInBackground(Integer[] objects) {
			// No background work is done; the whole merge runs in onPostExecute.
			return null;
		}

		/**
		 * Runs on the main thread just before the notifications, so the list view is told of each
		 * change as the list makes it and getItemCount never counts rows it has not been told of.
		 */
		private void merge() {
			// Each new message either replaces or moves a temp row with the same request id, or is
			// inserted at the index NXPSBChatUtils.findIndexOfMessage gives.
			if (mChannel == null || newMsgList == null || newMsgList.isEmpty()) return;

			notifyList = new ArrayList<>();

			for (BaseMessage newMessage : (List<BaseMessage>) newMsgList) {

				// parse admin message
				if (newMessage instanceof AdminMessage) {

					// Admin messages in DM channels are skipped entirely and never shown; in other
					// channels their text is parsed before the message is placed.
					if ("DM".equals(mChannel.getCustomType())) {
						continue;
					} else {
						parseAdminMessage(newMessage.getMessageId(), newMessage.getData());
					}
				}

				// 이미 목록에 있는 temp message인지 확인
				int startIndex = getIndexOfMessage(originalMsgList, newMessage);
				if (startIndex != -1) {
					//createdAt으로 리스트의 순서 변경

					int endIndex = getItemCount() - 1;

					// endIndex is the last index of this same list. A temp row that is not last
					// moves only if the next row is older than the confirmed message: [A10, T,
					// B20, C30] with T confirmed at 25 removes index 1, scans from 2 and inserts
					// before C30, giving [A10, B20, N25, C30] with a remove at 1 and an insert at
					// 2.
					if (startIndex < endIndex) {
						if (((BaseMessage) originalMsgList.get(startIndex + 1)).getCreatedAt() < newMessage.getCreatedAt()) {
							originalMsgList.remove(startIndex);
							notifyList.add(new NXPSBChatNotifyInfo(startIndex, 3));

							int i;
							for (i = startIndex + 1; i < endIndex; i++) {
								if (((BaseMessage) originalMsgList.get(i)).getCreatedAt() > newMessage.getCreatedAt()) {
									originalMsgList.add(i, newMessage);
									notifyList.add(new NXPSBChatNotifyInfo(i, 1));
									break;
								}
							}
							// No later row is newer: after the removal endIndex equals the list
							// size, so add(i) appends at the end.
							if (i >= endIndex) {
								originalMsgList.add(i, newMessage);
								notifyList.add(new NXPSBChatNotifyInfo(i, 1));
							}
							// startIndex now points at the message's new row, which the neighbour
							// refresh below relies on.
							startIndex = i;
						} else {
							// The next row is not older, so the confirmed message takes the temp
							// row's place without moving.
							originalMsgList.set(startIndex, newMessage);
							notifyList.add(new NXPSBChatNotifyInfo(startIndex, 2));
						}
					} else {
						// The temp row is the last one, so it is replaced in place.
						originalMsgList.set(startIndex, newMessage);
						notifyList.add(new NXPSBChatNotifyInfo(startIndex, 2));
					}
				} else {
					// Not a pending temp row: findIndexOfMessage chooses the insert index, and a
					// result of -5 skips the message.
					startIndex = NXPSBChatUtils.findIndexOfMessage(originalMsgList, newMessage);

					if (startIndex == -5) continue;

					originalMsgList.add(startIndex, newMessage);
					notifyList.add(new NXPSBChatNotifyInfo(startIndex, 1));
				}

				// Confirmed messages also refresh their neighbours, because each row's date
				// header, grouping and marker are computed from the row above it.
				if (!isTempMessage(newMessage)) {
					if (startIndex > 0) {
						notifyList.add(new NXPSBChatNotifyInfo(startIndex - 1, 2));
					}

					// This is the same as startIndex + 1 < size, so the next item is refreshed
					// whenever it exists.
					if (startIndex < originalMsgList.size() - 1) {
						notifyList.add(new NXPSBChatNotifyInfo(startIndex + 1, 2));
					}
				}
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Counted down before merging so isMerging turns false even if merge throws.
			mPendingMerges--;
			try {
				merge();
				if (notifyList == null) {
					// merge returned before building notifyList because there was no
					// channel or no messages. The listener is cleared so the finally block does
					// not fire it. It stays unset until setOnItemLoadCompleteListener is called
					// again.
					mOnItemLoadCompleteListener = null;
				} else if (isAllNotifyChanged) {
					notifyDataSetChanged();
				} else {
					// Notices are sent in recording order, so each index refers to the list as it
					// stood right after the matching edit.
					for (NXPSBChatNotifyInfo vo : notifyList) {
						int status = vo.status;
						if (status == 1) {
							notifyItemInserted(vo.index);
						} else if (status == 2) {
							notifyItemChanged(vo.index);
						} else if (status == 3) {
							notifyItemRemoved(vo.index);
						}
					}
				}

			} catch (Exception ex) {
				// An exception stops the notices for this batch; rows already edited stay as merge
				// left them.
				NXPLog.error(ex.getMessage());
			} finally {
				// Fires after each batch, including one that threw, unless the early-return branch
				// cleared the listener.
				if (mOnItemLoadCompleteListener != null) mOnItemLoadCompleteListener.onLoadComplete();
			}
		}
	}
}
