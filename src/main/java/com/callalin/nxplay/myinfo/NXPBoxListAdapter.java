/*
 * Feeds a list view with lottery box rows that each show an image, a name and a quantity, and
 * passes row taps to a listener. getView reuses rows through a ViewHolder stored in each view's
 * tag. For every row it first resets the image to a default, then loads a remote image when the
 * preferences hold a non-empty resource base URL. The data list is kept by reference, and a null
 * list is replaced with an empty one.
 */
package com.callalin.nxplay.myinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPShopLotteryEntity;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPrefCtl;

import java.util.ArrayList;
import java.util.List;

public class NXPBoxListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Raw list whose elements are cast to NXPShopLotteryEntity in getView, so an element of any
     * other type throws a ClassCastException there.
     */
    private List mShopLotteryData;
    private NXPPrefCtl mNXPPrefCtl;
    private OnViewItemClickListener mOnViewItemClickListener;

    public interface OnViewItemClickListener {
        void OnItemClick(NXPShopLotteryEntity item);
    }

    class ViewHolder {
        View lyViewItem;
        ImageView iv_lottery_item;
        TextView tv_lottery_itemtitle;
        TextView tv_lottery_count;
    }

    public NXPBoxListAdapter(Context context, NXPPrefCtl nxpPrefCtl, List shopLotteryData, OnViewItemClickListener onViewItemClickListener) {
        mContext = context;
        mNXPPrefCtl = nxpPrefCtl;
        mOnViewItemClickListener = onViewItemClickListener;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (shopLotteryData == null) mShopLotteryData = new ArrayList();
        else mShopLotteryData = shopLotteryData;
    }

    @Override
    public int getCount() {
        return mShopLotteryData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NXPShopLotteryEntity entity = (NXPShopLotteryEntity) mShopLotteryData.get(position);

        View v = convertView;
        ViewHolder holder;

        // A new row inflates the layout once and caches its child views in the holder. A recycled
        // row takes the holder back from its tag instead of searching the views again.
        if (v == null) {
            holder = new ViewHolder();
            v = mInflater.inflate(R.layout.playlock_lottery_listview_layout, parent, false);
            holder.lyViewItem = v.findViewById(R.id.lyViewItem);
            holder.iv_lottery_item = (ImageView) v.findViewById(R.id.iv_lottery_item);
            holder.tv_lottery_itemtitle = (TextView) v.findViewById(R.id.tv_lottery_itemtitle);
            holder.tv_lottery_count = (TextView) v.findViewById(R.id.tv_lottery_count);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The default image is set before any URL load, so a recycled row never keeps the previous
        // item's picture when no base URL is configured.
        holder.iv_lottery_item.setImageResource(R.drawable.box_inventorylist_default);
        if (mNXPPrefCtl.getMetaInfoResourceUrl() != null && !mNXPPrefCtl.getMetaInfoResourceUrl().equals("")) {
            // The URL is the base URL followed by resourceID and "_inventorylist.png", so base
            // "b/" with id 7 gives "b/7_inventorylist.png".
            NXPImageUtils.displayImageFromUrl(mContext, String.format("%s%s_inventorylist.png", mNXPPrefCtl.getMetaInfoResourceUrl(), entity.resourceID), holder.iv_lottery_item);
        }
        holder.tv_lottery_itemtitle.setText(entity.lotteryName);
        holder.tv_lottery_count.setText(String.format(mContext.getString(R.string.playlock_lottery_count), entity.lotteryQuantity));

        // The click listener is set again on every bind, so a recycled row reports the entity now
        // at its position and not the one it was first built for. When no listener was given, taps
        // are ignored.
        holder.lyViewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewItemClickListener != null) mOnViewItemClickListener.OnItemClick(entity);
            }
        });
        return v;
    }
}
