package com.callalin.nxplay.friend;

/** A chat partner who is not in the friend list: the name and thumbnail the server gave for its playID. */
public final class NXPChatListActivity$FriendInfo {
    public final String nickName;
    public final String thumbURL;

    public NXPChatListActivity$FriendInfo(String nickName, String thumbURL) {
        this.nickName = nickName;
        this.thumbURL = thumbURL;
    }
}
