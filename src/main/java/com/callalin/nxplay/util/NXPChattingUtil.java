/*
 * Queries and writes the chat and note (message room) tables through the content provider, and
 * maps message types to preview text. Chat rows are filtered by chatRoomID, with eventCode added
 * for the keyword-event table. Note rooms are keyed by an ID that joins the two parties' serial
 * numbers and the game code. The two createNoteRoom overloads build that ID in one direction and
 * split it back in the other, so their formats must stay in step. Each overload inserts a room the
 * first time it is seen and updates its names after that.
 */
package com.callalin.nxplay.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.callalin.nxplay.NXPFirebaseMessagingService;
import com.callalin.nxplay.NXPSettings;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPAPINexonComNoteGroup;

public abstract class NXPChattingUtil
{
    /**
     * Finds the highest _ID among the room's messages by sorting on _ID descending with "limit 1"
     * added to the sort order. Returns 0 when the room has no rows or the query fails; a null
     * cursor throws inside the try and also gives 0.
     */
    public static int getLatestDBID(Context context, String chatRoomID)
    {
        int id = 0;

        try
        {
            Cursor c = context.getContentResolver().query(NXPSettings.ChatData.CONTENT_URI, null, "chatRoomID = ?", new String[] { chatRoomID },
                    BaseColumns._ID + " desc limit 1");

            if (c.moveToFirst())
            {
                id = c.getInt(c.getColumnIndexOrThrow(BaseColumns._ID));
            }

            c.close();
        }
        catch (Exception ignored)
        {

        }

        return id;
    }

    /**
     * Same as getLatestDBID, but only over rows that match both the room and the event code.
     */
    public static int getKeywordEventLatestDBID(Context context, String chatRoomID, String eventcode)
    {
        int id = 0;

        try
        {
            Cursor c = context.getContentResolver().query(NXPSettings.KeywordEventChatData.CONTENT_URI, null, "chatRoomID = ? and eventCode = ?",
                    new String[] { chatRoomID, eventcode }, BaseColumns._ID + " desc limit 1");

            if (c.moveToFirst())
            {
                id = c.getInt(c.getColumnIndexOrThrow(BaseColumns._ID));
            }

            c.close();
        }
        catch (Exception ignored)
        {

        }

        return id;
    }

    /**
     * Counts rows by fetching them in full. Unlike the latest-ID methods there is no try block, so
     * provider exceptions reach the caller; a null cursor gives 0.
     */
    public static int getTotalCount(Context context, String chatRoomID)
    {
        int cnt = 0;

        Cursor c = context.getContentResolver().query(NXPSettings.ChatData.CONTENT_URI, null, "chatRoomID = ?", new String[] { chatRoomID }, null);

        if (c != null)
        {
            cnt = c.getCount();
            c.close();
        }

        return cnt;
    }

    public static int getKeywordEventTotalCount(Context context, String chatRoomID, String eventcode)
    {
        int cnt = 0;

        Cursor c = context.getContentResolver().query(NXPSettings.KeywordEventChatData.CONTENT_URI, null, "chatRoomID = ? and eventCode = ?",
                new String[] { chatRoomID, eventcode }, null);

        if (c != null)
        {
            cnt = c.getCount();
            c.close();
        }

        return cnt;
    }

    /**
     * Types 2 and 52 show a photo placeholder and types 101 to 104 a skill-talk placeholder. Every
     * other type shows the message text, with null turned into "".
     */
    public static String getTextByMessageType(Context context, int type, String cmessage)
    {
        String text = "";

        // 사진 메시지
        if (type == 2 || type == 52)
        {
            text = context.getString(R.string.chatroom_include_photo);
        }
        // 스킬톡 메시지
        else if (type == 101 || type == 102
                || type == 103 || type == 104)
        {
            text = context.getString(R.string.chatroom_include_skilltalk);
        }
        else
        {
            text = cmessage;

            if (TextUtils.isEmpty(text))
            {
                text = "";
            }
        }

        return text;
    }

    /**
     * Same counting approach as getTotalCount, applied to the note table and keyed by noteRoomID.
     */
    public static int getNoteTotalCount(Context context, String noteRoomID)
    {
        int cnt = 0;

        Cursor c = context.getContentResolver().query(NXPSettings.NoteData.CONTENT_URI, null, "noteRoomID = ?", new String[] { noteRoomID }, null);

        if (c != null)
        {
            cnt = c.getCount();
            c.close();
        }

        return cnt;
    }

    // 쪽지방 생성
    public static String createNoteRoom(Context context, NXPAPINexonComNoteGroup data)
    {
        String noteRoomID = "";

        try
        {
            // 쪽지방 ID 생성
            noteRoomID = data.sNexonSN + "." + data.sCharacterSN + "-" + data.rNexonSN + "." + data.rCharacterSN + "@" + data.gameCode;

            ContentResolver cr = context.getContentResolver();

            Cursor c = cr.query(NXPSettings.NoteRoom.CONTENT_URI, null, "noteRoomID=?", new String[] { noteRoomID }, null);

            // exist is true when at least one room row already has this ID.
            boolean exist = c.moveToFirst();

            c.close();

            if (exist == false)
            {
                ContentValues values = new ContentValues();
                // The first sighting stores every column, including the serial numbers that are
                // also encoded in the ID.
                values.put("noteRoomID", noteRoomID);
                values.put("targetNexonSN", data.sNexonSN);
                values.put("targetCharacterSN", data.sCharacterSN);
                values.put("targetCharacterNickName", data.sCharacterNickname);
                values.put("nexonSN", data.rNexonSN);
                values.put("characterSN", data.rCharacterSN);
                values.put("characterNickname", data.rCharacterNickname);
                values.put("gameName", data.gameName);
                values.put("gameCode", data.gameCode);

                context.getContentResolver().insert(NXPSettings.NoteRoom.CONTENT_URI, values);
            }
            else
            {
                ContentValues updateValues = new ContentValues();

                // An existing room only has its nicknames and game name refreshed; its serial
                // numbers never change because they are part of the ID.
                updateValues.put("targetCharacterNickName", data.sCharacterNickname);
                updateValues.put("characterNickname", data.rCharacterNickname);
                updateValues.put("gameName", data.gameName);

                context.getContentResolver().update(NXPSettings.NoteRoom.CONTENT_URI, updateValues, "noteRoomID = ?",
                        new String[] { noteRoomID });

                // The broadcast goes out only when this room is the one recorded in
                // NXPFirebaseMessagingService.currentNoteRoomID, so that open room can show the
                // new nicknames.
                if (NXPFirebaseMessagingService.currentNoteRoomID.equals(noteRoomID) == true)
                {
                    NXPUtil.sendNXPBroadCast(context, "com.callalin.nxplay.chatting.action.UPDATE_NOTE_NICKNAME");
                }
            }
        }
        catch (Exception ignored)
        {

        }

        // Returns the built ID even when a later provider call failed, because the ID is assigned
        // before the first query.
        return noteRoomID;
    }

    // 쪽지방 생성
    public static void createNoteRoom(Context context, final String noteRoomID, String gameName, String targetCharacterNickname,
            String characterNickname)
    {
        if (TextUtils.isEmpty(noteRoomID) == true)
        {
            return;
        }

        try
        {
            // Splits on '.', '@' and '-', so "11.22-33.44@g" becomes [11, 22, 33, 44, g], the
            // reverse of the ID built by the other overload. With fewer than five parts the index
            // throws, the exception is swallowed, and nothing is written.
            String[] token = noteRoomID.split("[.@\\-]");

            String targetNexonSN = token[0];
            String targetCharacterSN = token[1];
            String nexonSN = token[2];
            String characterSN = token[3];
            String gameCode = token[4];

            ContentResolver cr = context.getContentResolver();

            Cursor c = cr.query(NXPSettings.NoteRoom.CONTENT_URI, null, "noteRoomID=?", new String[] { noteRoomID }, null);

            boolean exist = c.moveToFirst();

            c.close();

            if (exist == false)
            {
                ContentValues values = new ContentValues();
                values.put("noteRoomID", noteRoomID);
                values.put("targetNexonSN", targetNexonSN);
                values.put("targetCharacterSN", targetCharacterSN);
                values.put("targetCharacterNickName", targetCharacterNickname);
                values.put("nexonSN", nexonSN);
                values.put("characterSN", characterSN);
                values.put("characterNickname", characterNickname);
                values.put("gameName", gameName);
                values.put("gameCode", gameCode);

                context.getContentResolver().insert(NXPSettings.NoteRoom.CONTENT_URI, values);
            }
            else
            {
                ContentValues updateValues = new ContentValues();

                // Unlike the other overload, the update here sends no broadcast.
                updateValues.put("targetCharacterNickName", targetCharacterNickname);
                updateValues.put("characterNickname", characterNickname);
                updateValues.put("gameName", gameName);

                context.getContentResolver().update(NXPSettings.NoteRoom.CONTENT_URI, updateValues, "noteRoomID = ?",
                        new String[] { noteRoomID });
            }
        }
        catch (Exception ignored)
        {

        }
    }
}
