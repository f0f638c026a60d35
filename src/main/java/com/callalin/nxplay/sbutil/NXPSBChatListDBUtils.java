/*
 * Keeps a cached list of group channels through the provider at
 * NXPSettings.SBChannelList.CONTENT_URI, one row per channel URL holding the serialized channel,
 * the time of its last message and a preview text for it. updateOrInsertSBChatList is the single
 * write path, and batches go through it too: it reads existing rows, trims duplicates, derives the
 * preview and then updates or inserts. When a channel carries no last message, queryLastMessage
 * takes the preview from the per-message table written by NXPSBChatDBUtils. Readers rebuild
 * GroupChannel objects from the payload or return the stored preview columns, and provider errors
 * are caught and printed.
 */
package com.callalin.nxplay.sbutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPSBLastMessageInfo;
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class NXPSBChatListDBUtils {
    /**
     * Returns every cached channel, with the most recent last message first. A payload that fails
     * to rebuild or cast to GroupChannel throws inside the try, so the list stops at that row.
     */
    public static List<GroupChannel> querySBChatList(Context context){
        List<GroupChannel> list = new ArrayList<>();
        Cursor c = null;
        String orderBy = "last_message_ts DESC";
        try {
            c = context.getContentResolver().query(NXPSettings.SBChannelList.CONTENT_URI,
                    null,
                    null,
                    null,
                    orderBy);
            if (c != null && c.moveToFirst()) {
                do {
                    list.add((GroupChannel) BaseChannel.buildFromSerializedData(c.getBlob(c.getColumnIndexOrThrow("payload"))));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Returns the rebuilt channel for the URL, or null when no row exists or reading fails. If
     * duplicate rows exist, the one with the newest last_message_ts is used.
     */
    public static GroupChannel querySBChatChannel(Context context, String channelUrl){
        GroupChannel channel = null;
        Cursor c = null;
        String orderBy = "last_message_ts DESC LIMIT 1";
        try {
            c = context.getContentResolver().query(NXPSettings.SBChannelList.CONTENT_URI,
                    null,
                    "channel_url = ?",
                    new String[]{channelUrl},
                    orderBy);
            if (c != null && c.moveToFirst()) {
                channel = (GroupChannel) BaseChannel.buildFromSerializedData(c.getBlob(c.getColumnIndexOrThrow("payload")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return channel;
    }

    /**
     * Reads only the stored preview columns without rebuilding the payload. Returns null when the
     * channel has no row, and lastMessage may be null when the row was written without preview
     * text.
     */
    public static NXPSBLastMessageInfo getLastMessageInfo(Context context, String channelUrl){
        NXPSBLastMessageInfo info = null;
        Cursor c = null;
        String orderBy = "last_message_ts DESC LIMIT 1";
        try {
            c = context.getContentResolver().query(NXPSettings.SBChannelList.CONTENT_URI,
                    null,
                    "channel_url = ?",
                    new String[]{channelUrl},
                    orderBy);
            if (c != null && c.moveToFirst()) {
                info = new NXPSBLastMessageInfo();
                info.lastMessageTS = c.getLong(c.getColumnIndexOrThrow("last_message_ts"));
                info.lastMessage = c.getString(c.getColumnIndexOrThrow("last_message"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return info;
    }

    /**
     * Each channel runs its own query and write, so the cost grows with the list size. A failure
     * on one channel is caught inside its call and does not stop the rest.
     */
    public static void insertSBChatList(Context context, List<GroupChannel> list){
        if(list == null || list.isEmpty())
            return;
        for(GroupChannel item : list){
            updateOrInsertSBChatList(context, item);
        }
    }

    public static void deleteAllSBChatList(Context context){
        try {
            context.getContentResolver().delete(NXPSettings.SBChannelList.CONTENT_URI, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URL returns early, so no delete runs with an empty argument.
     */
    public static void deleteSBChatList(Context context, String channelUrl){
        if(TextUtils.isEmpty(channelUrl))
            return;
        try {
            context.getContentResolver().delete(NXPSettings.SBChannelList.CONTENT_URI,
                    "channel_url=?",
                    new String[]{channelUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateOrInsertSBChatList(Context context, GroupChannel channel) {
        // The same one-element argument array serves the lookup and the later update.
        String[] selectionArgs = {channel.getUrl()};
        Cursor c = null;
        byte[] payload = null;
        try {
            c = context.getContentResolver().query(NXPSettings.SBChannelList.CONTENT_URI,
                    null,
                    "channel_url = ?",
                    selectionArgs,
                    null);

            if (c != null && c.moveToFirst()) {
                // A non-null payload marks that a row already exists, and this decides between
                // update and insert below.
                payload = c.getBlob(c.getColumnIndexOrThrow("payload"));

                if(c.getCount() > 1) {
                    //한개만 쓸 적은 지우고 하나만 남게 하기.
                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    // Keeps only the row the unsorted cursor returned first and deletes the others
                    // for this URL, so the update below touches exactly one row. Example: if the
                    // cursor lists _id 4 and then 9, row 9 is deleted.
                    context.getContentResolver().delete(NXPSettings.SBChannelList.CONTENT_URI,
                            "channel_url=? and _id!=?",
                            new String[]{channel.getUrl(), String.valueOf(id)});
                }
            }
            ContentValues cv = new ContentValues();
            cv.put("channel_url", channel.getUrl());
            BaseMessage lastMessage = channel.getLastMessage();
            // Preview rules: a UserMessage gives its text, and any other non-admin message gives
            // the file-message string resource. An AdminMessage sets no last_message column, so an
            // update keeps the previous preview.
            if (lastMessage != null) {
                cv.put("last_message_ts", lastMessage.getCreatedAt());
                if (lastMessage instanceof UserMessage) {
                    cv.put("last_message", ((UserMessage) lastMessage).getMessage());
                } else if (!(lastMessage instanceof AdminMessage)) {
                    cv.put("last_message", context.getString(R.string.group_channel_list_file_message_text));
                }
            }
            else {
                // With no last message on the channel, the newest non-admin message in the chat
                // table supplies the time and the preview. If that table has none for the URL,
                // neither column is set.
                NXPSBLastMessageInfo info = queryLastMessage(context, channel.getUrl());
                if (info != null) {
                    cv.put("last_message_ts", info.lastMessageTS);
                    cv.put("last_message", info.lastMessage);
                }
            }
            cv.put("payload", channel.serialize());

            // The update matches by URL, which is a single row after the duplicate delete above.
            if(payload != null) {
                context.getContentResolver().update(NXPSettings.SBChannelList.CONTENT_URI, cv,
                        "channel_url = ?",
                        selectionArgs);
            }
            else {
                context.getContentResolver().insert(NXPSettings.SBChannelList.CONTENT_URI, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Reads the newest row for the URL from the per-message table, skipping message_type 1, which
     * NXPSBChatDBUtils stores for AdminMessage. It builds the preview with the same rules as
     * updateOrInsertSBChatList and returns null when no such row exists or the query fails.
     */
    public static NXPSBLastMessageInfo queryLastMessage(Context context, String channelUrl){
        NXPSBLastMessageInfo info = null;
        Cursor c = null;
        String orderBy = "last_message_ts DESC LIMIT 1";
        try {
            c = context.getContentResolver().query(NXPSettings.SBChat.CONTENT_URI,
                    null,
                    "channel_url = ? and message_type != 1",
                    new String[]{channelUrl},
                    orderBy);
            if (c != null && c.moveToFirst()) {
                info = new NXPSBLastMessageInfo();
                info.lastMessageTS = c.getLong(c.getColumnIndexOrThrow("last_message_ts"));
                BaseMessage lastMessage =  BaseMessage.buildFromSerializedData(c.getBlob(c.getColumnIndexOrThrow("payload")));
                if (lastMessage instanceof UserMessage) {
                    info.lastMessage = ((UserMessage) lastMessage).getMessage();
                } else if (!(lastMessage instanceof AdminMessage)) {
                    info.lastMessage = context.getString(R.string.group_channel_list_file_message_text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return info;
    }
}
