/*
 * Backs the chat list. Each ChatInfo in mChatList is classified into one of five row layouts by
 * sender and message type, and getView inflates or reuses a row and fills it. Rows from
 * mTargetPlayID use the receive layouts, and rows from anyone else use the send layouts. Shared
 * steps run first for every row: a date header when the day changes and a spacer on the first row.
 * Official messages (types 51 to 60) can carry a JSON landing object that adds a direct-link
 * button handled by ChatAdapter$1, and remote images load with ChatAdapter$3 or ChatAdapter$2 as
 * listeners.
 */
package com.callalin.nxplay.chat;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.n;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.nxplay.util.RoundedDrawable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.callalin.nxplay.util.NXPDeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatAdapter extends ArrayAdapter {
    /**
     * Backing list read by getCount, getItem and getView, separate from the list handed to the
     * ArrayAdapter constructor.
     */
    public ArrayList mChatList;
    /**
     * Chat screen used for resources, content queries and image loading, and as the source of the
     * thumbnail, name, withdrawal and block data for the keyword-event launch.
     */
    public NXPChatActivity mContext;
    /**
     * Read by ChatAdapter$3 to size chat images, so it needs to be set before a remote image
     * finishes loading.
     */
    public DisplayMetrics displayMetrics;
    /**
     * Used by createConvertView, so it must be set before the first getView.
     */
    public LayoutInflater mInflater;
    /**
     * Sent rows whose time string compares at or below this value are labelled as read.
     */
    public String mReadDate;
    /**
     * Play ID of the chat partner; it decides send versus receive layouts and keys the
     * keyword-event join lookup.
     */
    public String mTargetPlayID;

    public ChatAdapter(Context context, int resource, List list) {
        super(context, resource, list);
    }

    /**
     * Maps a view type from getItemViewType to its layout: 0 send, 1 receive, 2 send skill, 3
     * receive skill, 4 receive none; any other value returns null.
     */
    public final View createConvertView(int viewType) {
        LayoutInflater layoutInflater = this.mInflater;
        switch (viewType) {
            case 0:
                return layoutInflater.inflate(R.layout.activity_chat_listview_send_layout, null);
            case 1:
                return layoutInflater.inflate(R.layout.activity_chat_listview_receive_layout, null);
            case 2:
                return layoutInflater.inflate(R.layout.activity_chat_listview_send_skill_layout, null);
            case 3:
                return layoutInflater.inflate(R.layout.activity_chat_listview_receive_skill_layout, null);
            case 4:
                return layoutInflater.inflate(R.layout.activity_chat_listview_receive_none_layout, null);
            default:
                return null;
        }
    }

    @Override
    public final ChatInfo getItem(int position) {
        // position must lie within mChatList, which is not checked here.
        return (ChatInfo) this.mChatList.get(position);
    }

    /**
     * The loop runs from the end, so if several entries share a msgID the newest one is returned;
     * null means no entry matched.
     */
    public final ChatInfo getItemByChatKey(String chatKey) {
        ArrayList chatList = this.mChatList;
        // search from the newest message backwards
        for (int i = chatList.size() - 1; i >= 0; i--) {
            String msgID = ((ChatInfo) chatList.get(i)).msgID;
            if (n.isNotNull(msgID) && msgID.equals(chatKey))
                return (ChatInfo) chatList.get(i);
        }
        return null;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so the list shows no rows until mChatList is set.
        if (this.mChatList == null)
            return 0;
        return this.mChatList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        String targetPlayID = this.mTargetPlayID;
        ChatInfo chatInfo = (ChatInfo) this.mChatList.get(position);
        int messageType = chatInfo.messageType;
        String playID = chatInfo.playID;
        // Types 101 to 104 give the skill layouts (3 from the target, else 2); types 1-4, 9,
        // 51-55, 59 and 60 give 1 from the target, else 0; any other type gives 4 from the target,
        // else 0. For example, type 102 from mTargetPlayID is 3, and type 7 from another player is
        // 0.
        switch (messageType) {
            default:
                switch (messageType) {
                    default:
                        if (playID.equals(targetPlayID))
                            return 4;
                        return 0;
                    case 101:
                    case 102:
                    case 103:
                    case 104:
                        break;
                }
                if (playID.equals(targetPlayID))
                    return 3;
                return 2;
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 59:
            case 60:
                break;
        }
        if (playID.equals(targetPlayID))
            return 1;
        return 0;
    }

    public final String getThumbnailURL(int position) {
        ChatInfo chatInfo = getItem(position);
        int messageType = chatInfo.messageType;
        // Official image types 52-55, 59 and 60 use NXPUtil.getThumUrl with the "_ms" suffix.
        // Types 2-4 and 102-104 keep the text before "::" and swap the "__imgtype__" marker for
        // "thumbnail", e.g. x/__imgtype__/y.jpg::z becomes x/thumbnail/y.jpg. Every other type
        // gets an empty string.
        switch (messageType) {
            case 52:
            case 53:
            case 54:
            case 55:
            case 59:
            case 60:
                if (!TextUtils.isEmpty(chatInfo.imageURL))
                    return NXPUtil.getThumUrl(chatInfo.imageURL, "_ms");
                // An empty result makes getView skip the remote load for official images.
                return "";
            case 2:
            case 3:
            case 4:
            case 102:
            case 103:
            case 104:
                break;
            default:
                return "";
        }
        String imageURL = chatInfo.imageURL;
        if (!n.isNotNull(imageURL))
            return "";
        return imageURL.substring(0, imageURL.indexOf("::")).replace("__imgtype__", "thumbnail");
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        NXPChatActivity chatActivity = this.mContext;
        int viewType = getItemViewType(position);
        // Rows store themselves and their view type as tags. A recycled row is reused only when
        // its stored type matches; otherwise a fresh layout is inflated, since each type has
        // different child views.
        if (convertView == null) {
            view = createConvertView(viewType);
            view.setTag(R.id.official_friend_chat_list_view, view);
            view.setTag(R.id.official_friend_chat_list_view_type, Integer.valueOf(viewType));
        } else if (convertView.getTag(R.id.official_friend_chat_list_view_type) != null && Integer.parseInt(convertView.getTag(R.id.official_friend_chat_list_view_type).toString()) == viewType) {
            view = (View) convertView.getTag(R.id.official_friend_chat_list_view);
        } else {
            view = createConvertView(viewType);
        }
        ChatInfo info = getItem(position);
        View dateLayout = view.findViewById(R.id.dateLayout);
        View dummyLayout = view.findViewById(R.id.dummyLayout);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        // Header and spacer are reset first because a recycled row may still show them from an
        // earlier position.
        dateLayout.setVisibility(View.GONE);
        dummyLayout.setVisibility(View.GONE);
        // info.time is parsed with the 17-digit yyyyMMddHHmmssSSS pattern, and the same date feeds
        // the hour label, the long date header and the day comparison below.
        Date date = NXPUtil.DateStringToDateFormat(info.time, "yyyyMMddHHmmssSSS");
        String timeText = a0.formattedDate(date, "aa h:mm");
        String dateText = a0.formattedDate(date, "yyyy'년' MM'월' dd'일' EE'요일'");
        if (position == 0)
            dummyLayout.setVisibility(View.VISIBLE);
        // Rows with a non-zero status never show a date header, even at position 0.
        if (info.status != 0) {
            dateLayout.setVisibility(View.GONE);
        } else if (position == 0) {
            dateLayout.setVisibility(View.VISIBLE);
            tvDate.setText(dateText);
        } else {
            // show the date header only when the day changes from the previous message
            Date prevDate = NXPUtil.DateStringToDateFormat(getItem(position - 1).time, "yyyyMMddHHmmssSSS");
            String day = a0.formattedDate(date, "yyyyMMdd");
            // Only the yyyyMMdd parts are compared, so two messages minutes apart on either side
            // of midnight still get a new header.
            if (!a0.formattedDate(prevDate, "yyyyMMdd").equals(day)) {
                dateLayout.setVisibility(View.VISIBLE);
                tvDate.setText(dateText);
            }
        }

        // Send row: the alarm icon, progress bars, time and read label are hidden first so that
        // status alone decides which one a recycled row shows.
        if (viewType == 0) {
            ImageView ivMyChatImage = (ImageView) view.findViewById(R.id.ivMyChatImage);
            NXPTextView tvMyChatMsg = (NXPTextView) view.findViewById(R.id.tvMyChatMsg);
            TextView tvMyTime = (TextView) view.findViewById(R.id.tvMyTime);
            ImageView ivAlaram = (ImageView) view.findViewById(R.id.ivAlaram);
            ProgressBar miniProgress = (ProgressBar) view.findViewById(R.id.miniProgress);
            Button myGameInstallBtn = (Button) view.findViewById(R.id.myGameInstallBtn);
            ProgressBar uploadProgress = (ProgressBar) view.findViewById(R.id.uploadProgress);
            TextView tvRead = (TextView) view.findViewById(R.id.tvRead);
            ivAlaram.setTag(Integer.valueOf(position));
            myGameInstallBtn.setTag(Integer.valueOf(position));
            miniProgress.setVisibility(View.GONE);
            uploadProgress.setVisibility(View.GONE);
            tvMyTime.setVisibility(View.GONE);
            ivAlaram.setVisibility(View.GONE);
            tvRead.setVisibility(View.GONE);
            String message = info.message;
            // An in-memory bitmap on the ChatInfo is shown directly; without one the image view is
            // hidden.
            if (info.imageData != null) {
                ivMyChatImage.setVisibility(View.VISIBLE);
                ivMyChatImage.setImageBitmap(info.imageData);
                ivMyChatImage.setTag(Integer.valueOf(position));
            } else {
                ivMyChatImage.setVisibility(View.GONE);
            }
            // Status 1 shows only the alarm icon and status 2 only the progress bar; any other
            // status shows the time and a read or sent label.
            if (info.status == 1) {
                ivAlaram.setVisibility(View.VISIBLE);
            } else if (info.status == 2) {
                miniProgress.setVisibility(View.VISIBLE);
            } else {
                tvMyTime.setVisibility(View.VISIBLE);
                if (n.isNotNull(this.mReadDate)) {
                    // compareTo(...) < 1 means the message time string is at or before mReadDate,
                    // so equal times count as read; with no read date, every message is labelled
                    // as sent.
                    if (info.time.compareTo(this.mReadDate) < 1) {
                        tvRead.setText(R.string.chatview_read_complete);
                    } else {
                        tvRead.setText(R.string.chatview_send_complete);
                    }
                } else {
                    tvRead.setText(R.string.chatview_send_complete);
                }
                tvRead.setVisibility(View.VISIBLE);
            }
            tvMyChatMsg.setTextWithInAppLinkForChat(message);
            tvMyTime.setText(timeText);
            // Type 9 rows get a taller top padding, 14.5 dp instead of 7.5 dp, and show the
            // install button; the padding is set on every bind because a recycled row may carry
            // the other value.
            if (info.messageType == 9) {
                int topPadding = NXPDeviceUtil.dipToPix(chatActivity, 14.5D);
                tvMyChatMsg.setPadding(tvMyChatMsg.getPaddingLeft(), topPadding, tvMyChatMsg.getPaddingRight(), tvMyChatMsg.getPaddingBottom());
                myGameInstallBtn.setVisibility(View.VISIBLE);
            } else {
                int topPadding = NXPDeviceUtil.dipToPix(chatActivity, 7.5D);
                tvMyChatMsg.setPadding(tvMyChatMsg.getPaddingLeft(), topPadding, tvMyChatMsg.getPaddingRight(), tvMyChatMsg.getPaddingBottom());
                myGameInstallBtn.setVisibility(View.GONE);
            }
            // Message text is hidden when it is empty, for example on a row that holds only an
            // image.
            if (message != null && message.length() != 0) {
                tvMyChatMsg.setVisibility(View.VISIBLE);
            } else {
                tvMyChatMsg.setVisibility(View.GONE);
            }
            return view;
        }

        // Receive row: text, time, buttons, thumbnail and image are all rebound so that a recycled
        // row keeps nothing from its earlier message.
        if (viewType == 1) {
            String targetPlayID = this.mTargetPlayID;
            ImageView ivThumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);
            TextView tvName = (TextView) view.findViewById(R.id.tvName);
            NXPTextView tvChatMsg = (NXPTextView) view.findViewById(R.id.tvChatMsg);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            Button gameInstallBtn = (Button) view.findViewById(R.id.gameInstallBtn);
            ImageView ivChatImage = (ImageView) view.findViewById(R.id.ivChatImage);
            ImageView ivChatImageOfficial = (ImageView) view.findViewById(R.id.ivChatImageOfficial);
            Button prizewinnerCheckBtn = (Button) view.findViewById(R.id.prizewinnerCheckBtn);
            Button goDirectLinkBtn = (Button) view.findViewById(R.id.goDirectLinkBtn);
            TextView notificationBadge = (TextView) view.findViewById(R.id.notification_badge);
            ivThumbnail.setTag(Integer.valueOf(position));
            gameInstallBtn.setTag(Integer.valueOf(position));
            prizewinnerCheckBtn.setTag(Integer.valueOf(position));
            ivChatImage.setTag(Integer.valueOf(position));
            ivChatImageOfficial.setTag(Integer.valueOf(position));
            String name = info.name;
            String thumbnail = info.thumbnail;
            String extraData = info.extraData;
            Bitmap imageData = info.imageData;
            int messageType = info.messageType;
            tvName.setText(name);
            String message = info.message;
            if (n.isNotNull(message)) {
                tvChatMsg.setTextWithInAppLinkForChat(message);
                tvChatMsg.setVisibility(View.VISIBLE);
            } else {
                tvChatMsg.setVisibility(View.GONE);
            }
            tvTime.setText(timeText);
            if (messageType == 9) {
                int topPadding = NXPDeviceUtil.dipToPix(chatActivity, 14.5D);
                tvChatMsg.setPadding(tvChatMsg.getPaddingLeft(), topPadding, tvChatMsg.getPaddingRight(), tvChatMsg.getPaddingBottom());
                gameInstallBtn.setVisibility(View.VISIBLE);
            } else {
                int topPadding = NXPDeviceUtil.dipToPix(chatActivity, 7.5D);
                tvChatMsg.setPadding(tvChatMsg.getPaddingLeft(), topPadding, tvChatMsg.getPaddingRight(), tvChatMsg.getPaddingBottom());
                gameInstallBtn.setVisibility(View.GONE);
            }
            if (messageType == 55) {
                prizewinnerCheckBtn.setVisibility(View.VISIBLE);
            } else {
                prizewinnerCheckBtn.setVisibility(View.GONE);
            }
            if (messageType == 60) {
                notificationBadge.setVisibility(View.VISIBLE);
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
            // Hidden by default; only official types 51 to 60 with a usable landingType make it
            // visible again.
            goDirectLinkBtn.setVisibility(View.GONE);
            if (messageType >= 51 && messageType <= 60) {
                if (extraData != null && !extraData.equals("")) {
                    try {
                        JSONObject landingObj = new JSONObject(extraData);
                        if (landingObj.has("landingType")) {
                            int landingType = landingObj.getInt("landingType");
                            // A landingType of 0 or below, or of 36, gives no button.
                            if (landingType > 0 && landingType != 36) {
                                String[] directLinkNames = chatActivity.getResources().getStringArray(R.array.arrOfficialChatDirectLink);
                                String btnName = "";
                                if (landingObj.has("landingBtnName"))
                                    btnName = landingObj.getString("landingBtnName");
                                if (n.isNotNull(btnName)) {
                                    goDirectLinkBtn.setText(btnName);
                                } else if (directLinkNames.length >= landingType) {
                                    goDirectLinkBtn.setText(directLinkNames[landingType - 1]);
                                }
                                // For type 19, a feedBtnName in landingInfo replaces the label,
                                // but a landingBtnName still wins because it is applied again
                                // afterwards.
                                if (landingType == 19 && landingObj.has("landingInfo")) {
                                    JSONObject landingInfo = landingObj.getJSONObject("landingInfo");
                                    if (landingInfo != null && landingInfo.has("feedBtnName"))
                                        goDirectLinkBtn.setText(landingInfo.getString("feedBtnName"));
                                    if (n.isNotNull(btnName))
                                        goDirectLinkBtn.setText(btnName);
                                } else if (landingType == 20 && landingObj.has("landingInfo")) {
                                    JSONObject landingInfo = landingObj.getJSONObject("landingInfo");
                                    if (landingInfo != null && landingInfo.has("eventCode")) {
                                        // Looks up whether the user joined this keyword event with
                                        // the current partner; no matching row counts as not
                                        // joined, and isJoin 1 switches the label to the joined
                                        // text.
                                        Cursor cursor = chatActivity.getContentResolver().query(NXPSettings.KeywordEventJoinData.CONTENT_URI, null, "nxpFriendPlayID= ? and eventCode=?", new String[]{targetPlayID, landingInfo.getString("eventCode")}, null);
                                        int isJoin = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndexOrThrow("isJoin")) : 0;
                                        cursor.close();
                                        if (isJoin == 1)
                                            goDirectLinkBtn.setText(R.string.chatview_keyword_event_join);
                                    }
                                }
                                // These landing types keep the button hidden. Every other type
                                // shows it, pads the message to make room, and wires ChatAdapter$1
                                // with classId 0 to handle the tap.
                                switch (landingType) {
                                    case 1:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 21:
                                    case 22:
                                    case 23:
                                    case 24:
                                    case 25:
                                    case 30:
                                    case 31:
                                    case 35:
                                        goDirectLinkBtn.setVisibility(View.GONE);
                                        break;
                                    default:
                                        goDirectLinkBtn.setVisibility(View.VISIBLE);
                                        int topPadding = NXPDeviceUtil.dipToPix(chatActivity, 14.5D);
                                        tvChatMsg.setPadding(tvChatMsg.getPaddingLeft(), topPadding, tvChatMsg.getPaddingRight(), tvChatMsg.getPaddingBottom());
                                        goDirectLinkBtn.setOnClickListener(new ChatAdapter$1(this, 0, info, landingObj));
                                        break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The placeholder matches the row kind (official or personal) and stays in place
                // when the row has no thumbnail URL.
                ivThumbnail.setImageResource(R.drawable.official72_de);
            } else {
                ivThumbnail.setImageResource(R.drawable.profile72_de);
            }
            if (n.isNotNull(thumbnail)) {
                // this play ID uses the bundled app icon instead of its remote thumbnail
                if (targetPlayID.equals("6b94b4e1f9b1f291edca19a81977cbc9")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(chatActivity.getResources(), R.drawable.nexonplay);
                    ivThumbnail.setImageDrawable(new RoundedDrawable(bitmap));
                } else {
                    NXPImageUtils.displayCircleImageFromUrl(chatActivity, thumbnail, ivThumbnail);
                }
            }
            // A local bitmap wins over imageURL. Official types use the separate official image
            // view and other types the regular one, and the unused view is hidden.
            if (imageData != null) {
                if (messageType >= 51 && messageType <= 60) {
                    ivChatImage.setVisibility(View.GONE);
                    ivChatImageOfficial.setVisibility(View.VISIBLE);
                    ivChatImageOfficial.setImageBitmap(imageData);
                } else {
                    ivChatImageOfficial.setVisibility(View.GONE);
                    ivChatImage.setVisibility(View.VISIBLE);
                    ivChatImage.setImageBitmap(imageData);
                }
            } else if (n.isNotNull(info.imageURL)) {
                if (messageType >= 51 && messageType <= 60) {
                    ivChatImage.setVisibility(View.GONE);
                    ivChatImageOfficial.setVisibility(View.VISIBLE);
                    // Clearing the bitmap and zeroing the layout bounds keep a recycled row from
                    // showing its previous image while the thumbnail loads.
                    ivChatImageOfficial.setImageBitmap(null);
                    ivChatImageOfficial.layout(0, 0, 0, 0);
                    String thumbnailURL = getThumbnailURL(position);
                    if (!TextUtils.isEmpty(thumbnailURL))
                        NXPImageUtils.displayImageFromUrl(chatActivity, thumbnailURL, ivChatImageOfficial, new ChatAdapter$2(ivChatImageOfficial, 0));
                } else {
                    ivChatImageOfficial.setVisibility(View.GONE);
                    ivChatImage.setVisibility(View.VISIBLE);
                    ivChatImage.setImageBitmap(null);
                    // ChatAdapter$3 with classId 0 resizes ivChatImage to the loaded bitmap, or
                    // falls back to a default drawable when the load fails.
                    NXPImageUtils.displayImageFromUrl(chatActivity, getThumbnailURL(position), ivChatImage, new ChatAdapter$3(this, ivChatImage, 0));
                }
            } else {
                ivChatImage.setVisibility(View.GONE);
                ivChatImageOfficial.setVisibility(View.GONE);
            }
            return view;
        }

        // Send-skill row shows no message content; status handling matches the send row, returning
        // early for status 1 and 2 so that the time and read label stay hidden.
        if (viewType == 2) {
            TextView tvMyTime = (TextView) view.findViewById(R.id.tvMyTime);
            ImageView ivAlaram = (ImageView) view.findViewById(R.id.ivAlaram);
            ProgressBar miniProgress = (ProgressBar) view.findViewById(R.id.miniProgress);
            TextView tvRead = (TextView) view.findViewById(R.id.tvRead);
            ivAlaram.setTag(Integer.valueOf(position));
            miniProgress.setVisibility(View.GONE);
            tvMyTime.setVisibility(View.GONE);
            ivAlaram.setVisibility(View.GONE);
            tvRead.setVisibility(View.GONE);
            if (info.status == 1) {
                ivAlaram.setVisibility(View.VISIBLE);
                return view;
            }
            if (info.status == 2) {
                miniProgress.setVisibility(View.VISIBLE);
                return view;
            }
            tvMyTime.setVisibility(View.VISIBLE);
            tvMyTime.setText(timeText);
            if (n.isNotNull(this.mReadDate)) {
                if (info.time.compareTo(this.mReadDate) < 1) {
                    tvRead.setText(R.string.chatview_read_complete);
                } else {
                    tvRead.setText(R.string.chatview_send_complete);
                }
            } else {
                tvRead.setText(R.string.chatview_send_complete);
            }
            tvRead.setVisibility(View.VISIBLE);
            return view;
        }

        // Receive-skill row sets only the time and the thumbnail; the placeholder is set in both
        // paths so that a recycled row never keeps another user's picture.
        if (viewType == 3) {
            ImageView ivThumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            ivThumbnail.setTag(Integer.valueOf(position));
            tvTime.setText(timeText);
            String thumbnail = info.thumbnail;
            if (!n.isNotNull(thumbnail) || thumbnail.equals("")) {
                ivThumbnail.setImageResource(R.drawable.profile72_de);
                return view;
            }
            ivThumbnail.setImageResource(R.drawable.profile72_de);
            NXPImageUtils.displayCircleImageFromUrl(chatActivity, thumbnail, ivThumbnail);
        }
        // Type 4 rows reach this point with only the date header and spacer bound.
        return view;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed to the superclass.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }

    @Override
    public final int getViewTypeCount() {
        // Must equal the number of layouts in createConvertView and the number of values
        // getItemViewType returns, which is five.
        return 5;
    }
}
