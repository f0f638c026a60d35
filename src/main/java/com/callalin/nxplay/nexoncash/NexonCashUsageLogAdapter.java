/*
 * Binds usage log entries to rows of listitem_nxcash_log for a ListView. Each row's views are
 * looked up once and kept in a ViewHolder stored as the row's tag, and recycled rows reuse that
 * holder. getView reads each entry through getItem and writes its date, status, service and item
 * name, and amount.
 */
package com.callalin.nxplay.nexoncash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPCashUsageHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class NexonCashUsageLogAdapter extends BaseAdapter
{
    private Context mContext;
    private List mLogs;
    private ViewHolder mViewHolder;
    private LayoutInflater mLayoutInflater;

    public NexonCashUsageLogAdapter(Context context, List lsit)
    {
        this.mContext = context;
        // A null list is swapped for an empty ArrayList, so mLogs is never null in the other
        // methods.
        this.mLogs = lsit == null ? new ArrayList() : lsit;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // The reported count is never below 1. An empty list gives 1, and four entries give 4.
        if (mLogs.size() == 0)
        {
            return 1;
        }
        return mLogs.size();
    }

    @Override
    public NXPCashUsageHistoryEntity.UsageEntity getItem(int position)
    {
        // A raw cast, so every element of the list must be a UsageEntity.
        return (NXPCashUsageHistoryEntity.UsageEntity) mLogs.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated and its holder built. A recycled row gets its holder back from the
        // tag. mViewHolder always holds the holder of the row bound last.
        if (convertView == null)
        {
            // Replaces the inflater from the constructor with one taken from mContext.
            mLayoutInflater = LayoutInflater.from(mContext);
            convertView = mLayoutInflater.inflate(R.layout.listitem_nxcash_log, null);
            mViewHolder = new ViewHolder();

            mViewHolder.mViewDataNotNull = convertView.findViewById(R.id.viewDataNotNull);
            mViewHolder.mTextUsageDate = (TextView) convertView.findViewById(R.id.textDate);
            mViewHolder.mTextUsageStatus = (TextView) convertView.findViewById(R.id.textStatus);
            mViewHolder.mTextItemName = (TextView) convertView.findViewById(R.id.textName);
            mViewHolder.mTextUsageAmount = (TextView) convertView.findViewById(R.id.textAmount);
            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        NXPCashUsageHistoryEntity.UsageEntity item = getItem(position);
        mViewHolder.mTextUsageDate.setText(item.getUsageDate());
        mViewHolder.mTextUsageStatus.setText(item.usageStatus);
        // The service name goes in brackets before the item name. Service "A" and item "B" give
        // "[A] B".
        mViewHolder.mTextItemName.setText("[" + item.serviceName + "] " + item.itemName);
        // Shows the value from getUsageAmount followed by the suffix 원.
        mViewHolder.mTextUsageAmount.setText(item.getUsageAmount() + "원");
        return convertView;
    }

    private class ViewHolder
    {
        public View mViewDataNotNull;
        public TextView mTextUsageDate;
        public TextView mTextUsageStatus;
        public TextView mTextItemName;
        public TextView mTextUsageAmount;
    }
}
