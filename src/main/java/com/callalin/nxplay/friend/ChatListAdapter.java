package com.callalin.nxplay.friend;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.fsn.cauly.ads.IpAddressHelper;
import com.fsn.cauly.ads.ObjectUtils;
import com.fsn.cauly.ads.MessageTextHelper;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.ChatRoomInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.nxplay.util.RoundedDrawable;

import java.util.ArrayList;
import java.util.Date;

/**
 * Binds one ChatRoomInfo per row from mChatIRoomList. Rows are recycled, so every field of a row
 * is set on each call; otherwise a reused row would keep values from an earlier room.
 */
public final class ChatListAdapter extends BaseAdapter {
    public ArrayList mChatIRoomList;
    public final NXPChatListActivity mContext;

    public ChatListAdapter(NXPChatListActivity context, ArrayList roomList) {
        this.mContext = context;
        this.mChatIRoomList = roomList;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty. getItem and getView still expect a non-null list whenever
        // the count is above zero.
        return this.mChatIRoomList == null ? 0 : this.mChatIRoomList.size();
    }

    @Override
    public final Object getItem(int position) {
        return (ChatRoomInfo) this.mChatIRoomList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so nothing should tell rows apart by item id.
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ChatDataHolder chat_data_holder;
        ChatRoomInfo chat_room_info = (ChatRoomInfo) this.mChatIRoomList.get(position);
        // The holder is created only with a freshly inflated view. A recycled view gets its holder
        // back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.chat_list_layout, null);
            chat_data_holder = new ChatDataHolder();
            chat_data_holder.ivThumbnail = (ImageView) convertView.findViewById(R.id.ivThumbnail);
            chat_data_holder.tvChatName = (TextView) convertView.findViewById(R.id.tvChatName);
            chat_data_holder.tvChatMsg = (TextView) convertView.findViewById(R.id.tvChatMsg);
            chat_data_holder.tvChatCnt = (TextView) convertView.findViewById(R.id.tvChatCnt);
            chat_data_holder.tvChatTime = (TextView) convertView.findViewById(R.id.tvChatTime);
            convertView.setTag(chat_data_holder);
        } else {
            chat_data_holder = (ChatDataHolder) convertView.getTag();
        }
        // An alarm flag of 1 clears the icon, and any other value shows the notice-off icon. Both
        // branches are needed because a recycled row keeps its previous icon.
        if (chat_room_info.getIsSetAlarmOn() == 1) {
            chat_data_holder.tvChatName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            chat_data_holder.tvChatName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(this.mContext.getResources(), R.drawable.notice_off_list_icon, null), null);
        }
        if (ObjectUtils.isNotNull(chat_room_info.name)) {
            chat_data_holder.tvChatName.setText(chat_room_info.name);
        } else {
            chat_data_holder.tvChatName.setText(R.string.loading);
        }
        String messageText = MessageTextHelper.getTextByMessageType(this.mContext, chat_room_info.getMessageType(), chat_room_info.message);
        // Carriage returns are dropped and newlines become spaces, so "hi\r\nthere" shows as "hi
        // there".
        if (!TextUtils.isEmpty(messageText))
            messageText = messageText.replaceAll("\\r", "").replaceAll("\\n", " ");
        chat_data_holder.tvChatMsg.setText(messageText);
        if (chat_room_info.unReadCount == 0) {
            // INVISIBLE keeps the badge's space in the layout.
            chat_data_holder.tvChatCnt.setVisibility(View.INVISIBLE);
        } else {
            chat_data_holder.tvChatCnt.setText("" + chat_room_info.unReadCount);
            chat_data_holder.tvChatCnt.setVisibility(View.VISIBLE);
        }
        if (ObjectUtils.isNotNull(chat_room_info.time)) {
            // The time string is parsed as a 17-digit value, running from a four-digit year down
            // to milliseconds.
            Date date = NXPUtil.DateStringToDateFormat(chat_room_info.time, "yyyyMMddHHmmssSSS");
            String timeText = "";
            // Results 1, 2 and 3 show a clock time, the "yesterday" string or yy.MM.dd. Any other
            // result leaves the time blank.
            switch (IpAddressHelper.diffOfDate(date)) {
                case 1:
                    timeText = IpAddressHelper.formattedDate(date, "aa h:mm");
                    break;
                case 2:
                    timeText = this.mContext.getString(R.string.chatroom_yesterday);
                    break;
                case 3:
                    timeText = IpAddressHelper.formattedDate(date, "yy.MM.dd");
                    break;
            }
            chat_data_holder.tvChatTime.setText(timeText);
        } else {
            chat_data_holder.tvChatTime.setText("");
        }
        // Room type 2 always shows the bundled message icon. It falls back to the default profile
        // image only when the drawable lookup returns null.
        if (chat_room_info.roomType == 2) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(this.mContext.getResources(), R.drawable.message94_icon, null);
            if (bitmapDrawable != null) {
                chat_data_holder.ivThumbnail.setImageDrawable(new RoundedDrawable(bitmapDrawable.getBitmap()));
                return convertView;
            }
            chat_data_holder.ivThumbnail.setImageResource(R.drawable.profile94_de);
            return convertView;
        }
        if (ObjectUtils.isNotNull(chat_room_info.thumbnail)) {
            // This room shows the bundled app icon instead of its thumbnail URL
            if (chat_room_info.roomId.equals("6b94b4e1f9b1f291edca19a81977cbc9")) {
                Bitmap bitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.nexonplay);
                chat_data_holder.ivThumbnail.setImageDrawable(new RoundedDrawable(bitmap));
                return convertView;
            }
            NXPImageUtils.displayCircleImageFromUrl(this.mContext, chat_room_info.thumbnail, chat_data_holder.ivThumbnail);
            return convertView;
        }
        // This is reached when the room has no thumbnail.
        chat_data_holder.ivThumbnail.setImageResource(R.drawable.profile94_de);
        return convertView;
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored rather than passed to the base class.
        if (observer != null)
            super.unregisterDataSetObserver(observer);
    }
}
