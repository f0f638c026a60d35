/*
 * Binds charge log entries to rows of listitem_nxcash_log for a ListView. Each row's views are
 * looked up once and kept in a ViewHolder stored as the row's tag, and recycled rows reuse that
 * holder. getView reads each entry through getItem and writes its date, status, type name and
 * amount.
 */
package com.callalin.nxplay.nexoncash;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPCashChargeHistoryEntity;

import java.util.ArrayList;
import java.util.List;

public class NexonCashChargeLogAdapter extends BaseAdapter
{
    private Context mContext;
    private List mLogs;
    private ViewHolder mViewHolder;
    private LayoutInflater mLayoutInflater;

    public NexonCashChargeLogAdapter(Context context, List lsit)
    {
        this.mContext = context;
        // A null list is swapped for an empty ArrayList, so mLogs is never null in the other
        // methods.
        this.mLogs = lsit == null ? new ArrayList() : lsit;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        // The reported count is never below 1. An empty list gives 1, and three entries give 3.
        if (mLogs.size() == 0)
        {
            return 1;
        }
        return mLogs.size();
    }

    @Override
    public NXPCashChargeHistoryEntity.ChargeEntity getItem(int position)
    {
        // A raw cast, so every element of the list must be a ChargeEntity.
        return (NXPCashChargeHistoryEntity.ChargeEntity) mLogs.get(position);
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
            mViewHolder.mTextChargeDate = (TextView) convertView.findViewById(R.id.textDate);
            mViewHolder.mTextChargeStatus = (TextView) convertView.findViewById(R.id.textStatus);
            mViewHolder.mTextChargeTypeName = (TextView) convertView.findViewById(R.id.textName);
            mViewHolder.mTextChargeAmount = (TextView) convertView.findViewById(R.id.textAmount);
            convertView.setTag(mViewHolder);
        }
        else
        {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        NXPCashChargeHistoryEntity.ChargeEntity item = getItem(position);
        mViewHolder.mTextChargeDate.setText(item.getChargeDate());
        mViewHolder.mTextChargeStatus.setText(item.chargeStatus);
        mViewHolder.mTextChargeTypeName.setText(item.chargeTypeName);
        // Shows the value from getChargeAmount followed by the suffix 원.
        mViewHolder.mTextChargeAmount.setText(item.getChargeAmount() + "원");
        
        return convertView;
    }

    private class ViewHolder
    {
        public View mViewDataNotNull;
        public TextView mTextChargeDate;
        public TextView mTextChargeStatus;
        public TextView mTextChargeTypeName;
        public TextView mTextChargeAmount;
    }
}
