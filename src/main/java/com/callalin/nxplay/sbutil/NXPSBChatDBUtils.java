/*
 * Stores and reads chat messages through the content provider at NXPSettings.SBChat.CONTENT_URI,
 * one row per message holding its id, channel URL, creation time in last_message_ts, a numeric
 * message_type and the serialized message as a payload blob. Readers page backwards in time: they
 * take rows at or before a timestamp, newest first with a row cap, and rebuild the messages from
 * the payload in oldest-first order. insertSBChat asks getMessageId first so a message already
 * stored for that channel is not written again, while insertSBChatList writes every row it is
 * given in one bulk insert. Each provider call catches and prints its exceptions, so callers get
 * an empty or partial list, zero or no change instead of an error.
 */
package com.callalin.nxplay.sbutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.callalin.nxplay.NXPSettings;
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class NXPSBChatDBUtils {
    /**
     * Returns up to limit messages of channelUrl created at or before ts, inclusive, oldest first.
     * The cap is appended to the sort-order string so it applies after sorting newest first.
     * Example: with stored times 10, 20, 30 and 40, ts 35 and limit 3, the cursor yields 30, 20,
     * 10 and the list becomes [10, 20, 30].
     */
    public static List<BaseMessage> querySBChatList(Context context, String channelUrl, long ts, int limit){
        List<BaseMessage> list = new ArrayList<>();
        Cursor c = null;
        String orderBy = "last_message_ts DESC LIMIT " + limit;
        try {
            c = context.getContentResolver().query(NXPSettings.SBChat.CONTENT_URI,
                    null,
                    "channel_url=? and last_message_ts<=?",
                    new String[]{channelUrl, String.valueOf(ts)},
                    orderBy);
            if (c != null && c.moveToFirst()) {
                do {
                    // Inserting at index 0 reverses the newest-first cursor order, so the returned
                    // list is chronological.
                    list.add(0, BaseMessage.buildFromSerializedData(c.getBlob(c.getColumnIndexOrThrow("payload"))));
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            // An exception ends the loop early, so the caller gets only the messages read before
            // it.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return list;
    }

    /**
     * Same paging and ordering as querySBChatList, but skips rows with message_type 1, the code
     * insertSBChat stores for AdminMessage.
     */
    public static List<BaseMessage> querySBChatListExcludeAdminMessage(Context context, String channelUrl, long ts, int limit){
        List<BaseMessage> list = new ArrayList<>();
        Cursor c = null;
        String orderBy = "last_message_ts DESC LIMIT " + limit;
        try {
            c = context.getContentResolver().query(NXPSettings.SBChat.CONTENT_URI,
                    null,
                    "channel_url=? and "
                            + "last_message_ts<=? and "
                            + "message_type!=1",
                    new String[]{channelUrl, String.valueOf(ts)},
                    orderBy);
            if (c != null && c.moveToFirst()) {
                do {
                    list.add(0, BaseMessage.buildFromSerializedData(c.getBlob(c.getColumnIndexOrThrow("payload"))));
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

    public static void insertSBChat(Context context, BaseMessage msg){
        // A non-zero result means a row with this channel and message id already exists, so the
        // message is skipped rather than stored twice.
        long messageId = getMessageId(context, msg.getChannelUrl(), msg.getMessageId());
        if(messageId != 0)
            return;
        ContentValues cv = new ContentValues(5);
        cv.put("message_id", msg.getMessageId());
        cv.put("channel_url", msg.getChannelUrl());
        cv.put("last_message_ts", msg.getCreatedAt());
        cv.put("payload", msg.serialize());
        // Stored type codes are 2 for UserMessage, 3 for FileMessage, 1 for AdminMessage and 0 for
        // any other subclass; the queries that exclude admin messages filter on 1.
        int type = 0;
        if(msg instanceof  UserMessage)
            type = 2;
        else if(msg instanceof FileMessage)
            type = 3;
        else if(msg instanceof AdminMessage)
            type = 1;
        cv.put("message_type", type);

        try {
            context.getContentResolver().insert(NXPSettings.SBChat.CONTENT_URI, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one row per message with the same columns and type codes as insertSBChat, but makes
     * no existing-row lookup. Returns the count bulkInsert reports, or 0 for a null or empty list
     * or when the insert throws.
     */
    public static int insertSBChatList(Context context, List<BaseMessage> list){
        if(list == null || list.isEmpty())
            return 0;

        ContentValues[] cvs = new ContentValues[list.size()];

        for(int i = 0; i < cvs.length; i++){
            BaseMessage msg = list.get(i);

            ContentValues cv = new ContentValues(4);
            cv.put("message_id", msg.getMessageId());
            cv.put("channel_url", msg.getChannelUrl());
            cv.put("last_message_ts", msg.getCreatedAt());
            cv.put("payload", msg.serialize());
            int type = 0;
            if(msg instanceof UserMessage)
                type = 2;
            else if(msg instanceof FileMessage)
                type = 3;
            else if(msg instanceof AdminMessage)
                type = 1;
            cv.put("message_type", type);
            cvs[i] = cv;

        }

        try {
            return context.getContentResolver().bulkInsert(NXPSettings.SBChat.CONTENT_URI, cvs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static void deleteAllSBChat(Context context){
        try {
            context.getContentResolver().delete(NXPSettings.SBChat.CONTENT_URI, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteSBChat(Context context, String channelUrl){
        try {
            context.getContentResolver().delete(NXPSettings.SBChat.CONTENT_URI,
                    "channel_url=?",
                    new String[]{channelUrl});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the channel's rows created at or before ts, inclusive, the same bound the paging
     * queries use.
     */
    public static void deleteSBChat(Context context, String channelUrl, long ts){
        try {
            context.getContentResolver().delete(NXPSettings.SBChat.CONTENT_URI,
                    "channel_url=? and "
                            + "last_message_ts<=?",
                    new String[]{channelUrl, String.valueOf(ts)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the newest creation time stored for the channel, or 0 when it has no rows or the
     * query fails.
     */
    public static long getMaxMessageTS(Context context, String channelUrl) {
        long ts = 0;
        Cursor c = null;
        String orderBy = "last_message_ts DESC LIMIT " + 1;
        try {
            c = context.getContentResolver().query(NXPSettings.SBChat.CONTENT_URI,
                    null,
                    "channel_url=?",
                    new String[]{channelUrl},
                    orderBy);
            if (c != null && c.moveToFirst()) {
                ts = c.getLong(c.getColumnIndexOrThrow("last_message_ts"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ts;
    }


    /**
     * Returns the stored message_id when the channel already holds that id, and 0 otherwise;
     * insertSBChat treats 0 as not found.
     */
    public static long getMessageId(Context context, String channelUrl, long messageId) {
        long ts = 0;
        Cursor c = null;
        String orderBy = "last_message_ts DESC LIMIT " + 1;
        try {
            c = context.getContentResolver().query(NXPSettings.SBChat.CONTENT_URI,
                    null,
                    "channel_url=? and "
                            + "message_id=?",
                    new String[]{channelUrl, String.valueOf(messageId)},
                    orderBy);
            if (c != null && c.moveToFirst()) {
                ts = c.getLong(c.getColumnIndexOrThrow("message_id"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ts;
    }


}
