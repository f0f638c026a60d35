/*
 * Renders the official-account chat room list for a ListView, one ChatRoomInfo per row. getView
 * reuses row views through a ChatDataHolder kept in the view tag. It fills in the name, the
 * alarm-off marker, the last message, the unread badge, a relative time and the thumbnail. Data is
 * replaced wholesale through refreshAdapter, which redraws the list.
 */
package com.callalin.nxplay.main;

import android.content.Context;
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

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.ChatRoomInfo;
import com.callalin.nxplay.util.NXPChattingUtil;
import com.callalin.nxplay.util.NXPCommonUtil;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPStringUtil;
import com.callalin.nxplay.util.NXPUtil;
import com.callalin.nxplay.util.RoundedDrawable;

import java.util.ArrayList;
import java.util.Date;

/**
 * 공식계정 채팅 리스트 아답터
 */
public class NXPOfficialChatListAdapter extends BaseAdapter {
    private final Context mContext;

    /**
     * Raw list cast to ChatRoomInfo on each read; it may be null, which getCount treats as empty.
     */
    private ArrayList mChatIRoomList;

    /**
     * 생성자
     * @param context
     * @param chatList
     */
    public NXPOfficialChatListAdapter(Context context, ArrayList chatList) {
        mContext = context;
        mChatIRoomList = chatList;
    }

    /**
     * 리스트 데이터 갱신
     * @param chatList
     */
    public void refreshAdapter(ArrayList chatList) {
        // Swaps in the new list by reference and redraws at once; passing null empties the list.
        mChatIRoomList = chatList;
        notifyDataSetChanged();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is ignored instead of being passed on to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    @Override
    public int getCount() {
        if(mChatIRoomList == null)
            return 0;
        return mChatIRoomList.size();
    }

    @Override
    public ChatRoomInfo getItem(int position) {
        return (ChatRoomInfo)mChatIRoomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChatDataHolder holder;

        ChatRoomInfo chatRoomInfo = (ChatRoomInfo) mChatIRoomList.get(position);

        // A new row is inflated only when ListView offers no view to recycle, and the holder kept
        // in the tag spares repeated findViewById calls on reuse. Inflating with a null parent
        // means the root's layout params from XML are not applied.
        if (view == null) {
            LayoutInflater infalInflater = LayoutInflater.from(mContext);
            view = infalInflater.inflate(R.layout.chat_list_layout, null);
            holder = new ChatDataHolder();

            holder.ivThumbnail = (ImageView)view.findViewById(R.id.ivThumbnail);
            holder.tvChatName = (TextView)view.findViewById(R.id.tvChatName);
            holder.tvChatMsg = (TextView)view.findViewById(R.id.tvChatMsg);
            holder.tvChatCnt = (TextView)view.findViewById(R.id.tvChatCnt);
            holder.tvChatTime = (TextView)view.findViewById(R.id.tvChatTime);

            view.setTag(holder);
        } else {
            holder = (ChatDataHolder)view.getTag();
        }

        // 채팅방의 알림이 ON인경우 오른쪽 OFF 아이콘 표시안함
        if (chatRoomInfo.getIsSetAlarmOn() == 1) {
            // Clearing all compound drawables is needed for recycled rows that showed the off icon
            // before.
            holder.tvChatName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            holder.tvChatName.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.notice_off_list_icon, null), null);
        }

        // 채팅방 이름
        if(NXPStringUtil.isNotNull(chatRoomInfo.name)) {
            holder.tvChatName.setText(chatRoomInfo.name);
        } else {
            holder.tvChatName.setText(R.string.loading);
        }

        // 채팅 마지막 메세지
        String chatmsg = NXPChattingUtil.getTextByMessageType(mContext, chatRoomInfo.getMessageType(), chatRoomInfo.message);
        if (!TextUtils.isEmpty(chatmsg)) {
            // Carriage returns are dropped and line feeds become spaces, so "a\r\nb" shows as "a
            // b" on one line.
            chatmsg = chatmsg.replaceAll("\\r", "");
            chatmsg = chatmsg.replaceAll("\\n", " ");
        }

        holder.tvChatMsg.setText(chatmsg);

        // 읽지않은 메세지 갯수
        if(chatRoomInfo.unReadCount == 0) {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // when the count drops to zero.
            holder.tvChatCnt.setVisibility(View.INVISIBLE);
        } else {
            holder.tvChatCnt.setText(""+chatRoomInfo.unReadCount);
            holder.tvChatCnt.setVisibility(View.VISIBLE);
        }

        String displayTime = "";
        if (NXPStringUtil.isNotNull(chatRoomInfo.time)) {
            // 날짜 차이에 따라 시간, 어제, 날짜 중 하나로 표시
            Date chatTime = NXPUtil.DateStringToDateFormat(chatRoomInfo.time, "yyyyMMddHHmmssSSS");
            // The stored time must follow the pattern yyyyMMddHHmmssSSS to be parsed before the
            // comparison.
            int nDiffOfDate = NXPCommonUtil.diffOfDate(chatTime);

            // Results 1, 2 and 3 pick the clock time, the yesterday label and a yy.MM.dd date; any
            // other result leaves displayTime empty.
            switch(nDiffOfDate) {
                case 1 :
                    displayTime = NXPCommonUtil.formattedDate(chatTime, "aa h:mm");
                    break;
                case 2 :
                    displayTime = mContext.getString(R.string.chatroom_yesterday);
                    break;
                case 3 :
                    displayTime = NXPCommonUtil.formattedDate(chatTime,"yy.MM.dd");
                    break;
            }

            holder.tvChatTime.setText(displayTime);
        } else {
            holder.tvChatTime.setText("");
        }

        // 채팅방 타입에 따라 아이콘 표시
        if( chatRoomInfo.roomType == 2 ){

            // Room type 2 always uses the bundled message icon, rounded. The cast assumes that
            // resource is a BitmapDrawable, and a null result falls back to the default profile
            // image.
            BitmapDrawable iconDrawable = (BitmapDrawable) ResourcesCompat.getDrawable(mContext.getResources(),R.drawable.message94_icon, null);

            if( iconDrawable != null ){
                RoundedDrawable drawable = new RoundedDrawable(iconDrawable.getBitmap());
                holder.ivThumbnail.setImageDrawable(drawable);
            } else {
                holder.ivThumbnail.setImageResource(R.drawable.profile94_de);
            }
        } else if (NXPStringUtil.isNotNull(chatRoomInfo.thumbnail) ) {
            // 채팅방 썸네일 이미지 (특정 채팅방은 고정된 이미지를 사용)
            String mCsRoomId = "6b94b4e1f9b1f291edca19a81977cbc9";
            // One fixed room id gets a bundled image instead of its own thumbnail URL; calling
            // equals on roomId requires roomId to be non-null.
            if (chatRoomInfo.roomId.equals(mCsRoomId)) {
                Bitmap icon = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.nexonplay);
                RoundedDrawable drawable = new RoundedDrawable(icon);
                holder.ivThumbnail.setImageDrawable(drawable);
            } else {
                // The default image is set before the URL load is requested, so the view starts
                // from it rather than from the previous room's picture.
                holder.ivThumbnail.setImageResource(R.drawable.profile94_de);
                NXPImageUtils.displayCircleImageFromUrl(mContext, chatRoomInfo.thumbnail, holder.ivThumbnail);
            }
        }else {
            holder.ivThumbnail.setImageResource(R.drawable.profile94_de);
        }

        return view;
    }

    /**
     * 리스트 아이템 뷰 홀더
     */
    class ChatDataHolder {
        private ImageView ivThumbnail;
        private TextView tvChatName;
        private TextView tvChatMsg;
        private TextView tvChatCnt;
        private TextView tvChatTime;
    }
}
