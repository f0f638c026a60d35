package com.callalin.nxplay.chat.event;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fsn.cauly.Y.a0;
import com.fsn.cauly.Y.n;
import com.callalin.nxplay.R;
import com.callalin.nxplay.chat.ChatInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Message list of a keyword event chat: the keywords the user sent (row type 0) and the event's
 * answers, whose playID is the official friend's (mTargetPlayID, row type 1). The owner sets
 * mChatList, mContext, mInflater, mTargetPlayID and mReadDate before rows are drawn. The rows
 * reuse the one-to-one chat's layouts; a row's clickable parts carry its position as tag for the
 * screen's resend and image handlers.
 */
public final class KeywordEventChatAdapter extends ArrayAdapter {
    public ArrayList mChatList;
    public NXPKeywordEventChatActivity mContext;
    public LayoutInflater mInflater;
    public String mReadDate;
    public String mTargetPlayID;

    public KeywordEventChatAdapter(Context context, int resource, List list) {
        super(context, resource, list);
    }

    @Override
    public final ChatInfo getItem(int position) {
        return (ChatInfo) this.mChatList.get(position);
    }

    /**
     * The newest message whose msgID equals chatKey, or null.
     */
    public final ChatInfo getItemByChatKey(String chatKey) {
        ArrayList chatList = this.mChatList;
        for (int i = chatList.size() - 1; i >= 0; i--) {
            String msgID = ((ChatInfo) chatList.get(i)).msgID;
            if (n.isNotNull(msgID) && msgID.equals(chatKey))
                return (ChatInfo) chatList.get(i);
        }
        return null;
    }

    @Override
    public final int getCount() {
        if (this.mChatList == null)
            return 0;
        return this.mChatList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        String playID = getItem(position).playID;
        return playID != null && playID.equals(this.mTargetPlayID) ? 1 : 0;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        View view = convertView;
        if (view == null || !Integer.valueOf(viewType).equals(view.getTag(R.id.official_friend_chat_list_view_type))) {
            view = this.mInflater.inflate(viewType == 0 ? R.layout.activity_chat_listview_send_layout
                    : R.layout.activity_chat_listview_receive_layout, null);
            view.setTag(R.id.official_friend_chat_list_view_type, Integer.valueOf(viewType));
        }
        ChatInfo info = getItem(position);
        Date date = NXPUtil.DateStringToDateFormat(info.time, "yyyyMMddHHmmssSSS");
        String timeText = a0.formattedDate(date, "aa h:mm");

        // The date header shows above the first row and wherever the day changes; rows not yet
        // sent (status 1 or 2) never get one.
        View dateLayout = view.findViewById(R.id.dateLayout);
        TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
        if (dateLayout != null) {
            dateLayout.setVisibility(View.GONE);
            boolean newDay = position == 0 || !a0.formattedDate(NXPUtil.DateStringToDateFormat(getItem(position - 1).time, "yyyyMMddHHmmssSSS"), "yyyyMMdd")
                    .equals(a0.formattedDate(date, "yyyyMMdd"));
            if (info.status == 0 && newDay) {
                dateLayout.setVisibility(View.VISIBLE);
                tvDate.setText(a0.formattedDate(date, "yyyy'년' MM'월' dd'일' EE'요일'"));
            }
        }

        if (viewType == 0) {
            TextView tvMyChatMsg = (TextView) view.findViewById(R.id.tvMyChatMsg);
            TextView tvMyTime = (TextView) view.findViewById(R.id.tvMyTime);
            ImageView ivAlaram = (ImageView) view.findViewById(R.id.ivAlaram);
            ProgressBar miniProgress = (ProgressBar) view.findViewById(R.id.miniProgress);
            TextView tvRead = (TextView) view.findViewById(R.id.tvRead);
            tvMyChatMsg.setText(info.message);
            tvMyTime.setText(timeText);
            // Status 1 failed (the warning icon resends), 2 sending, 0 sent.
            ivAlaram.setTag(Integer.valueOf(position));
            ivAlaram.setVisibility(info.status == 1 ? View.VISIBLE : View.GONE);
            miniProgress.setVisibility(info.status == 2 ? View.VISIBLE : View.GONE);
            tvMyTime.setVisibility(info.status == 0 ? View.VISIBLE : View.GONE);
            if (tvRead != null) {
                tvRead.setVisibility(info.status == 0 ? View.VISIBLE : View.GONE);
                // Read once the partner's read time is at or after the message's time.
                tvRead.setText(n.isNotNull(this.mReadDate) && info.time.compareTo(this.mReadDate) < 1
                        ? R.string.chatview_read_complete : R.string.chatview_send_complete);
            }
            return view;
        }

        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvChatMsg = (TextView) view.findViewById(R.id.tvChatMsg);
        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
        ImageView ivThumbnail = (ImageView) view.findViewById(R.id.ivThumbnail);
        ImageView ivChatImage = (ImageView) view.findViewById(R.id.ivChatImage);
        tvName.setText(info.name);
        tvTime.setText(timeText);
        tvChatMsg.setText(info.message);
        tvChatMsg.setVisibility(n.isNotNull(info.message) ? View.VISIBLE : View.GONE);
        if (ivThumbnail != null) {
            ivThumbnail.setTag(Integer.valueOf(position));
            ivThumbnail.setImageResource(R.drawable.official72_de);
            if (n.isNotNull(info.thumbnail)) {
                NXPImageUtils.displayCircleImageFromUrl(this.mContext, info.thumbnail, ivThumbnail);
            }
        }
        if (ivChatImage != null) {
            ivChatImage.setTag(Integer.valueOf(position));
            if (info.imageData != null) {
                ivChatImage.setVisibility(View.VISIBLE);
                ivChatImage.setImageBitmap(info.imageData);
            } else if (n.isNotNull(info.imageURL)) {
                ivChatImage.setVisibility(View.VISIBLE);
                ivChatImage.setImageBitmap(null);
                NXPImageUtils.displayImageFromUrl(this.mContext, info.imageURL, ivChatImage, R.drawable.talk_thumb_small);
            } else {
                ivChatImage.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }
}
