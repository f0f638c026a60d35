package com.callalin.nxplay.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.util.NXPUtil;
import com.fsn.cauly.Y.a0;

import java.util.Date;
import java.util.List;

/**
 * Rows of two lists, by kind: 0 the notes of a note room (NoteInfo; sent notes on the right with
 * their state, received ones on the left), 1 the chat rooms of the edit screen (the given row
 * layout).
 */
public final class NoteAdapter extends ArrayAdapter {
    public Context mContext;
    public List mNoteList;
    public LayoutInflater mInflater;
    public final int mResource;
    public final int mKind;

    @SuppressWarnings("unchecked")
    public NoteAdapter(Context context, int resource, int kind, List list) {
        super(context, resource, list);
        this.mContext = context;
        this.mResource = resource;
        this.mKind = kind;
        this.mNoteList = list;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mNoteList == null ? 0 : mNoteList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNoteList.get(position);
    }

    public NoteInfo getNoteInfo(int position) {
        return (NoteInfo) mNoteList.get(position);
    }

    /** The loaded note with this row id, or null. */
    public NoteInfo getItemByID(int id) {
        if (mNoteList == null) {
            return null;
        }
        for (Object item : mNoteList) {
            if (item instanceof NoteInfo && ((NoteInfo) item).id == id) {
                return (NoteInfo) item;
            }
        }
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (mKind != 0) {
            return 0;
        }
        return getNoteInfo(position).direction == 1 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mKind != 0) {
            // The edit screen's room row: the room's name, and the leave button that carries the
            // row's position (NXPEditChatRoomActivity.onEditBtnClick reads it).
            View row = convertView != null ? convertView : mInflater.inflate(mResource, parent, false);
            setText(row, R.id.tvChatName, ((com.callalin.nxplay.entity.ChatRoomInfo) mNoteList.get(position)).getName());
            View edit = row.findViewById(R.id.btnChatEdit);
            if (edit != null) {
                edit.setTag(Integer.valueOf(position));
            }
            return row;
        }
        NoteInfo info = getNoteInfo(position);
        boolean sent = info.direction == 1;
        View view = convertView != null ? convertView
                : mInflater.inflate(sent ? R.layout.activity_chat_listview_send_layout : R.layout.activity_chat_listview_receive_layout, null);
        // The date shows above the first note and wherever the day changes; notes not yet sent
        // (status other than 0) never get one.
        View dateLayout = view.findViewById(R.id.dateLayout);
        if (dateLayout != null) {
            Date date = NXPUtil.DateStringToDateFormat(info.time, "yyyyMMddHHmmssSSS");
            boolean newDay = position == 0 || !a0.formattedDate(NXPUtil.DateStringToDateFormat(getNoteInfo(position - 1).time, "yyyyMMddHHmmssSSS"), "yyyyMMdd")
                    .equals(a0.formattedDate(date, "yyyyMMdd"));
            dateLayout.setVisibility(info.status == 0 && newDay ? View.VISIBLE : View.GONE);
            setText(view, R.id.tvDate, a0.formattedDate(date, "yyyy'년' MM'월' dd'일' EE'요일'"));
        }
        if (sent) {
            setText(view, R.id.tvMyChatMsg, info.message);
            setText(view, R.id.tvMyTime, info.status == 0 ? formatTime(info.time) : "");
            View progress = view.findViewById(R.id.miniProgress);
            if (progress != null) {
                progress.setVisibility(info.status == 2 ? View.VISIBLE : View.GONE);
            }
            View warning = view.findViewById(R.id.ivAlaram);
            if (warning != null) {
                // A failed note offers a resend; the warning carries the note's row id.
                warning.setVisibility(info.status != 0 && info.status != 2 ? View.VISIBLE : View.GONE);
                warning.setTag(Integer.valueOf(info.id));
            }
        } else {
            setText(view, R.id.tvName, info.name);
            setText(view, R.id.tvChatMsg, info.message);
            setText(view, R.id.tvTime, formatTime(info.time));
        }
        return view;
    }

    private static void setText(View row, int id, String text) {
        View view = row.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    /** "HH:mm" of a yyyyMMddHHmmssSSS time. */
    private static String formatTime(String time) {
        if (time == null || time.length() < 12) {
            return "";
        }
        return time.substring(8, 10) + ":" + time.substring(10, 12);
    }
}
