package com.callalin.nxplay.event;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.nxplay.entity.NXPBoardEventListEntity;

import java.util.List;

/**
 * Rows of the event list: one title a row, in the server's order.
 */
public final class NXPEventActivity$NXPEventListAdapter extends BaseAdapter {
    public final Context mContext;
    public final List<NXPBoardEventListEntity.EventListEntity> mList;

    public NXPEventActivity$NXPEventListAdapter(Context context, List<NXPBoardEventListEntity.EventListEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(mContext, android.R.layout.simple_list_item_1, null);
        NXPBoardEventListEntity.EventListEntity item = mList.get(position);
        row.setText(item == null ? "" : item.title);
        return row;
    }
}
