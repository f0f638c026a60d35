package com.callalin.nxplay.friend;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one chat list row (ChatListAdapter), kept in the row's tag. */
final class ChatDataHolder {
    ImageView ivThumbnail;
    TextView tvChatName;
    TextView tvChatMsg;
    TextView tvChatCnt;
    TextView tvChatTime;
}
