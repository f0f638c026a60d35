package com.callalin.nxplay;

import android.net.Uri;

/**
 * Content URIs of NXPContentProvider's tables: content://AUTHORITY/<table>. The provider takes the
 * table name from the URI's one path segment (a second segment is a row id), so each class here
 * names one table that NXPContentProvider.DatabaseHelper creates.
 */
public final class NXPSettings {

    public static final String AUTHORITY = "com.callalin.nxplay.provider";

    private NXPSettings() {
    }

    private static Uri table(String name) {
        return Uri.parse("content://" + AUTHORITY + "/" + name);
    }

    public static final class FriendList {
        public static final Uri CONTENT_URI = table("friendList");
    }

    public static final class ContactList {
        public static final Uri CONTENT_URI = table("contactList");
    }

    public static final class ChatRoom {
        public static final Uri CONTENT_URI = table("chatRoom");
    }

    public static final class ChatData {
        public static final Uri CONTENT_URI = table("chatData");
    }

    public static final class NoteRoom {
        public static final Uri CONTENT_URI = table("noteRoom");
    }

    public static final class NoteData {
        public static final Uri CONTENT_URI = table("noteData");
    }

    public static final class ReceiveConfirmChatData {
        public static final Uri CONTENT_URI = table("receiveConfirmChatData");
    }

    public static final class SetInfo {
        public static final Uri CONTENT_URI = table("setInfo");
    }

    public static final class ADList {
        public static final Uri CONTENT_URI = table("adList");
    }

    public static final class IPKList {
        public static final Uri CONTENT_URI = table("iPKList");
    }

    public static final class RewardPerHourAD {
        public static final Uri CONTENT_URI = table("rewardCountPerHourAD");
    }

    public static final class SetTableList {
        public static final Uri CONTENT_URI = table("setTableList");
    }

    public static final class CPHList {
        public static final Uri CONTENT_URI = table("cPHList");
    }

    public static final class IMPErrADInfo {
        public static final Uri CONTENT_URI = table("iMPErrADInfo");
    }

    public static final class CPMRewardInfo {
        public static final Uri CONTENT_URI = table("cPMRewardInfo");
    }

    public static final class NotifyComplete {
        public static final Uri CONTENT_URI = table("notifyComplete");
    }

    public static final class CPXRefreshTime {
        public static final Uri CONTENT_URI = table("cpxRefreshTime");
    }

    public static final class NButtonList {
        public static final Uri CONTENT_URI = table("nButtonList");
    }

    public static final class OfflineADList {
        public static final Uri CONTENT_URI = table("offlineADList");
    }

    public static final class KeywordEventChatData {
        public static final Uri CONTENT_URI = table("keywordEventChatData");
    }

    public static final class KeywordEventJoinData {
        public static final Uri CONTENT_URI = table("keywordEventJoin");
    }

    public static final class DFSessionLogData {
        public static final Uri CONTENT_URI = table("dfLoginData");
    }

    public static final class ExternalADList {
        public static final Uri CONTENT_URI = table("externalAdList");
    }

    public static final class OfficialFriendListForCache {
        public static final Uri CONTENT_URI = table("officialFriendForCache");
    }

    public static final class MyGameForCache {
        public static final Uri CONTENT_URI = table("myGameForCache");
    }

    public static final class GameEventForCache {
        public static final Uri CONTENT_URI = table("gameEventForCache");
    }

    public static final class AccountList {
        public static final Uri CONTENT_URI = table("accountList");
    }

    public static final class ArEventInfo {
        public static final Uri CONTENT_URI = table("arEventInfo");
    }

    public static final class SBFriendList {
        public static final Uri CONTENT_URI = table("sbfriendList");
    }

    public static final class SBGameTags {
        public static final Uri CONTENT_URI = table("gameTags");
    }

    public static final class SBChannelList {
        public static final Uri CONTENT_URI = table("sbChannelList");
    }

    public static final class SBChat {
        public static final Uri CONTENT_URI = table("sbChat");
    }
}
