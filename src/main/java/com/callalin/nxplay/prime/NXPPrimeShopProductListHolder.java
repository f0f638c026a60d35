package com.callalin.nxplay.prime;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of one prime shop row. NXPPrimeShopProductListAdapter fills the fields when it
 * creates the holder; mContext is the row's context and mMetaInfoResourceUrl the image base URL
 * at that time.
 */
public final class NXPPrimeShopProductListHolder extends RecyclerView.ViewHolder {
    public Context mContext;
    public String mMetaInfoResourceUrl;
    public RelativeLayout product_layout;
    public ImageView iv_shop_hot;
    public ImageView iv_shop_new;
    public ImageView iv_shop_event;
    public ImageView iv_shop_deadline;
    public ImageView iv_shop_bonus;
    public ImageView iv_shop_item;
    public ImageView iv_shop_soldout;
    public TextView tv_shop_itemtitle;
    public TextView tv_shop_itemprice;
    public TextView tv_shop_itemorgprice;
    public TextView tv_shop_salesText;
    public TextView tv_shop_usePlace;

    public NXPPrimeShopProductListHolder(View itemView) {
        super(itemView);
    }
}
