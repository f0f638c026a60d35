/*
 * Binds a list of shop product records to rows of a ListView, one row per element, reusing row
 * views through a ViewHolder kept in each row's tag. getView reads the element at the row's
 * position and does several things: it shows or hides badge icons from two code fields, loads the
 * product image from a base URL held in NXPPrefCtl, and writes prices with thousands grouping. It
 * also fills the optional sale and place texts. Either constructor, or direct field assignment as
 * NXPPointShopFragment does, must set arrData, pref, mContext and inflater before the ListView
 * asks for a count or a row.
 */
package com.callalin.nxplay.pointshop;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fsn.cauly.Y.u1;
import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPShopProductListInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPPrefCtl;
import com.callalin.nxplay.util.NXPRockUtilTagHandler;

import java.util.List;

public final class NXPPointShopProductListAdapter extends BaseAdapter {
    /**
     * Elements are cast to NXPShopProductListInfo in getView; a null element is allowed and yields
     * an invisible row.
     */
    public List arrData;
    public NXPPrefCtl pref;
    public FragmentActivity mContext;
    /**
     * Overwritten by every getView call, so it holds the record of the row bound last, not of any
     * selected row.
     */
    public NXPShopProductListInfo info;
    /**
     * Used only when the ListView hands over no recycled view to reuse.
     */
    public LayoutInflater inflater;

    /** Filled field by field by its owner (NXPPointShopFragment). */
    public NXPPointShopProductListAdapter() {
    }

    /** The list page of one category (NXPPointShopProductListFragment): its products, shown as given. */
    public NXPPointShopProductListAdapter(FragmentActivity context, NXPPrefCtl pref, List arrData, int mainCategory) {
        this.mContext = context;
        this.pref = pref;
        this.arrData = arrData;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Caches the findViewById results once per inflated row, so recycled rows skip the lookups.
     */
    static class ViewHolder {
        RelativeLayout product_layout;
        ImageView iv_shop_hot;
        ImageView iv_shop_new;
        ImageView iv_shop_event;
        ImageView iv_shop_deadline;
        ImageView iv_shop_bonus;
        ImageView iv_shop_item;
        ImageView iv_shop_soldout;
        TextView tv_shop_itemtitle;
        TextView tv_shop_itemprice;
        TextView tv_shop_itemorgprice;
        TextView tv_shop_salesText;
        TextView tv_shop_usePlace;
    }

    @Override
    public final int getCount() {
        // Row count is the list size, null entries included, so arrData must already be set.
        return this.arrData.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        final NXPPrefCtl prefCtl = this.pref;
        final Context context = this.mContext;

        if (view == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the ListView itself adds the returned row to its
            // parent.
            view = inflater.inflate(R.layout.playlock_shop_listview_layout, parent, false);

            holder.product_layout = view.findViewById(R.id.ly_product);
            holder.iv_shop_hot = view.findViewById(R.id.iv_shop_hot);
            holder.iv_shop_new = view.findViewById(R.id.iv_shop_new);
            holder.iv_shop_event = view.findViewById(R.id.iv_shop_event);
            holder.iv_shop_deadline = view.findViewById(R.id.iv_shop_deadline);
            holder.iv_shop_bonus = view.findViewById(R.id.iv_shop_bonus);
            holder.iv_shop_item = view.findViewById(R.id.iv_shop_item);
            holder.iv_shop_soldout = view.findViewById(R.id.iv_shop_soldout);
            holder.tv_shop_itemtitle = view.findViewById(R.id.tv_shop_itemtitle);
            holder.tv_shop_itemprice = view.findViewById(R.id.tv_shop_itemprice);
            holder.tv_shop_itemorgprice = view.findViewById(R.id.tv_shop_org_itemprice);
            holder.tv_shop_salesText = view.findViewById(R.id.tv_shop_salesText);
            holder.tv_shop_usePlace = view.findViewById(R.id.tv_shop_useplace);

            // The plain tag holds the holder; the keyed tags set later sit apart and do not
            // replace it.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        info = (NXPShopProductListInfo) arrData.get(position);

        // A null entry keeps its slot, and INVISIBLE (not GONE) keeps the row's height.
        if (info != null) {
            holder.product_layout.setVisibility(View.VISIBLE);
            // Keyed tags put the product number and name on the clickable layout, so a handler
            // that receives only the view can read them.
            holder.product_layout.setTag(R.string.shoplist_setTag0, 0);
            holder.product_layout.setTag(R.string.shoplist_setTag2, info.productNo);
            holder.product_layout.setTag(R.string.shoplist_setTag3, info.productName);
            holder.product_layout.setOnClickListener(new u1(this, 27));

            // Every branch sets both badges because rows are recycled. For example, ic1 = 2 shows
            // hot and hides new, while 0 or any unknown value hides both.
            switch (info.ic1) {
                case 1: //new
                    holder.iv_shop_new.setVisibility(View.VISIBLE);
                    holder.iv_shop_hot.setVisibility(View.GONE);
                    break;
                case 2: //hot
                    holder.iv_shop_new.setVisibility(View.GONE);
                    holder.iv_shop_hot.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.iv_shop_new.setVisibility(View.GONE);
                    holder.iv_shop_hot.setVisibility(View.GONE);
                    break;
            }
            // At most one of event, bonus or deadline is shown; each branch resets all three for
            // the same recycling reason.
            switch (info.ic2) {
                case 1: //event
                    holder.iv_shop_event.setVisibility(View.VISIBLE);
                    holder.iv_shop_bonus.setVisibility(View.GONE);
                    holder.iv_shop_deadline.setVisibility(View.GONE);
                    break;
                case 2: //bonus
                    holder.iv_shop_event.setVisibility(View.GONE);
                    holder.iv_shop_bonus.setVisibility(View.VISIBLE);
                    holder.iv_shop_deadline.setVisibility(View.GONE);
                    break;
                case 3: //deadline
                    holder.iv_shop_event.setVisibility(View.GONE);
                    holder.iv_shop_bonus.setVisibility(View.GONE);
                    holder.iv_shop_deadline.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.iv_shop_event.setVisibility(View.GONE);
                    holder.iv_shop_bonus.setVisibility(View.GONE);
                    holder.iv_shop_deadline.setVisibility(View.GONE);
                    break;
            }
            // Image URL is the base URL, the resourceID and "_shoplist_se.png". With a null or
            // empty base no load starts and the view keeps whatever image it held before.
            holder.iv_shop_item.setVisibility(View.VISIBLE);
            if(prefCtl.getMetaInfoResourceUrl() != null && prefCtl.getMetaInfoResourceUrl().equals("") == false)
                NXPImageUtils.displayImageFromUrl(context, prefCtl.getMetaInfoResourceUrl() + info.resourceID + "_shoplist_se.png", -1, holder.iv_shop_item);
            holder.tv_shop_itemtitle.setText(info.productName);

            // The sold-out mark appears only when salesText is non-blank and status is 3. The
            // price text is the same in every branch: %,d uses the default locale's grouping, so
            // 12500 becomes "12,500" followed by the point-unit string.
            if (info.salesText != null && !(info.salesText.trim()).equals("")) {
                switch (info.status) {
                    case 3:
                        holder.tv_shop_itemprice.setText(String.format("%,d" + context.getString(R.string.playlock_point_initial), info.price));
                        holder.iv_shop_soldout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        holder.tv_shop_itemprice.setText(String.format("%,d" + context.getString(R.string.playlock_point_initial), info.price));
                        holder.iv_shop_soldout.setVisibility(View.GONE);
                        break;
                }
                holder.tv_shop_salesText.setVisibility(View.VISIBLE);
                holder.tv_shop_salesText.setText(info.salesText);
            } else {
                holder.tv_shop_salesText.setVisibility(View.GONE);
                holder.iv_shop_soldout.setVisibility(View.GONE);
                holder.tv_shop_itemprice.setText(String.format("%,d" + context.getString(R.string.playlock_point_initial), info.price));
            }

            if (info.cost > 0) {
                holder.tv_shop_itemorgprice.setVisibility(View.VISIBLE);
                // A positive cost shows as the original price, struck through by the <s> tag. A
                // cost of zero or less hides this text.
                holder.tv_shop_itemorgprice.setText(Html.fromHtml("<s>" + String.format("%,d" + context.getString(R.string.playlock_point_initial), info.cost) + "</s>", null, new NXPRockUtilTagHandler()));
            } else {
                holder.tv_shop_itemorgprice.setVisibility(View.GONE);
            }
            // Unlike salesText, this is not trimmed, so a value of only spaces is still shown.
            if (info.usePlace != null && info.usePlace.equals("") == false) {
                holder.tv_shop_usePlace.setText(info.usePlace);
                holder.tv_shop_usePlace.setVisibility(View.VISIBLE);
            } else {
                holder.tv_shop_usePlace.setVisibility(View.GONE);
            }
        } else {
            holder.product_layout.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}
