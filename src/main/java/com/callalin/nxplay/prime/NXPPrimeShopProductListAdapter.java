/*
 * Binds prime shop product entries to RecyclerView rows. onCreateViewHolder inflates a row, caches
 * its child views in a holder and wires a click that opens the product detail screen.
 * onBindViewHolder fills the badges, image, prices, sales text and place of use from an
 * NXPPrimeShopProductListInfo. The product number travels from bind to click through a view tag,
 * and a null entry leaves an invisible placeholder row that ignores clicks. arrData is set by the
 * owner, and mMetaInfoResourceUrl is copied into each holder when that holder is created.
 */
package com.callalin.nxplay.prime;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.entity.NXPADInfo;
import com.callalin.nxplay.entity.NXPPrimeShopProductListInfo;
import com.callalin.nxplay.util.NXPImageUtils;
import com.callalin.nxplay.util.NXPRockUtil;

import org.xml.sax.XMLReader;

import java.util.ArrayList;

public final class NXPPrimeShopProductListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of NXPPrimeShopProductListInfo entries, possibly including nulls. It must be set
     * before the adapter is attached, since getItemCount reads its size.
     */
    public ArrayList arrData;
    /**
     * Image base URL. It is copied into each holder at creation, so changing it later reaches only
     * holders created afterwards.
     */
    public String mMetaInfoResourceUrl;

    @Override
    public int getItemCount() {
        return this.arrData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NXPPrimeShopProductListHolder holder = (NXPPrimeShopProductListHolder) viewHolder;
        NXPPrimeShopProductListInfo info = (NXPPrimeShopProductListInfo) this.arrData.get(position);
        String metaInfoResourceUrl = holder.mMetaInfoResourceUrl;
        ImageView itemImage = holder.iv_shop_item;
        View productLayout = holder.product_layout;
        TextView usePlaceText = holder.tv_shop_usePlace;
        TextView orgPriceText = holder.tv_shop_itemorgprice;
        TextView salesTextView = holder.tv_shop_salesText;
        ImageView soldOutImage = holder.iv_shop_soldout;
        TextView priceText = holder.tv_shop_itemprice;
        ImageView hotImage = holder.iv_shop_hot;
        ImageView newImage = holder.iv_shop_new;
        ImageView deadlineImage = holder.iv_shop_deadline;
        ImageView bonusImage = holder.iv_shop_bonus;
        ImageView eventImage = holder.iv_shop_event;
        Context context = holder.mContext;
        // A null entry skips to the end of the method: the row is made invisible but keeps its
        // space, and its product tag is cleared.
        if (info != null) {
            productLayout.setVisibility(View.VISIBLE);
            // The product number tag is what the row's click listener reads to open the detail
            // screen.
            holder.itemView.setTag(R.string.shoplist_setTag2, Integer.valueOf(info.productNo));
            holder.itemView.setTag(R.string.shoplist_setTag3, info.productName);
            // ic1 picks one corner badge: 1 shows the new tag, 2 the hot tag, and any other value
            // shows neither.
            int ic1 = info.ic1;
            if (ic1 != 1) {
                if (ic1 != 2) {
                    newImage.setVisibility(View.GONE);
                    hotImage.setVisibility(View.GONE);
                } else {
                    newImage.setVisibility(View.GONE);
                    hotImage.setVisibility(View.VISIBLE);
                }
            } else {
                newImage.setVisibility(View.VISIBLE);
                hotImage.setVisibility(View.GONE);
            }
            // ic2 picks at most one of three badges: 1 event, 2 bonus, 3 deadline. Any other value
            // hides all three.
            int ic2 = info.ic2;
            if (ic2 != 1) {
                if (ic2 != 2) {
                    if (ic2 != 3) {
                        eventImage.setVisibility(View.GONE);
                        bonusImage.setVisibility(View.GONE);
                        deadlineImage.setVisibility(View.GONE);
                    } else {
                        eventImage.setVisibility(View.GONE);
                        bonusImage.setVisibility(View.GONE);
                        deadlineImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    eventImage.setVisibility(View.GONE);
                    bonusImage.setVisibility(View.VISIBLE);
                    deadlineImage.setVisibility(View.GONE);
                }
            } else {
                eventImage.setVisibility(View.VISIBLE);
                bonusImage.setVisibility(View.GONE);
                deadlineImage.setVisibility(View.GONE);
            }
            itemImage.setVisibility(View.VISIBLE);
            // The image address is base URL + resourceID + "_shoplist_se.png"; for example, base
            // "img/" and resourceID 42 give "img/42_shoplist_se.png". With an empty base URL no
            // image is requested.
            if (TextUtils.isEmpty(metaInfoResourceUrl) == false) {
                NXPImageUtils.displayImageFromUrl(context, metaInfoResourceUrl + info.resourceID + "_shoplist_se.png", itemImage, R.drawable.shoplist_default);
            }
            holder.tv_shop_itemtitle.setText(info.productName);
            String salesText = info.salesText;
            // Blank or whitespace-only sales text hides both the sales label and the sold-out
            // mark. Otherwise the label shows, and the sold-out mark appears only when status is
            // 3. The price is formatted the same way on every path; for example, 12500 becomes
            // "12,500" followed by the point unit string.
            if (salesText == null || salesText.trim().equals("")) {
                salesTextView.setVisibility(View.GONE);
                soldOutImage.setVisibility(View.GONE);
                String pointUnit = context.getString(R.string.playlock_point_initial);
                priceText.setText(String.format("%,d" + pointUnit, Integer.valueOf(info.price)));
            } else {
                if (info.status == 3) {
                    String pointUnit = context.getString(R.string.playlock_point_initial);
                    priceText.setText(String.format("%,d" + pointUnit, Integer.valueOf(info.price)));
                    soldOutImage.setVisibility(View.VISIBLE);
                } else {
                    String pointUnit = context.getString(R.string.playlock_point_initial);
                    priceText.setText(String.format("%,d" + pointUnit, Integer.valueOf(info.price)));
                    soldOutImage.setVisibility(View.GONE);
                }
                salesTextView.setVisibility(View.VISIBLE);
                salesTextView.setText(info.salesText);
            }
            // A positive cost is shown as the struck-through original price. A cost of 0 or less
            // hides that text.
            if (info.cost > 0) {
                orgPriceText.setVisibility(View.VISIBLE);
                StringBuilder orgPriceHtml = new StringBuilder("<s>");
                String pointUnit = context.getString(R.string.playlock_point_initial);
                orgPriceHtml.append(String.format("%,d" + pointUnit, info.cost));
                orgPriceHtml.append("</s>");
                String orgPriceSource = orgPriceHtml.toString();
                NXPADInfo recommendADInfo = NXPRockUtil.recommendADInfo;
                orgPriceText.setText(Html.fromHtml(orgPriceSource, null, new Html.TagHandler() {
                    @Override
                    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                        // strike-through for <s> where the platform parser leaves it to the handler
                        if (!"s".equalsIgnoreCase(tag)) {
                            return;
                        }
                        // On the opening tag, a zero-width marker span records where the struck
                        // text starts. On the closing tag, the newest StrikethroughSpan is
                        // replaced by one covering that start up to the current end, unless the
                        // range is empty.
                        int length = output.length();
                        if (opening) {
                            output.setSpan(new StrikethroughSpan(), length, length, Spanned.SPAN_MARK_MARK);
                        } else {
                            StrikethroughSpan[] spans = output.getSpans(0, length, StrikethroughSpan.class);
                            if (spans.length > 0) {
                                StrikethroughSpan span = spans[spans.length - 1];
                                int start = output.getSpanStart(span);
                                output.removeSpan(span);
                                if (start != length) {
                                    output.setSpan(new StrikethroughSpan(), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }
                        }
                    }
                }));
            } else {
                orgPriceText.setVisibility(View.GONE);
            }
            String usePlace = info.usePlace;
            // Unlike salesText, usePlace is not trimmed, so whitespace-only text is still shown.
            if (usePlace == null || usePlace.equals("")) {
                usePlaceText.setVisibility(View.GONE);
                return;
            }
            usePlaceText.setText(info.usePlace);
            usePlaceText.setVisibility(View.VISIBLE);
            return;
        }
        productLayout.setVisibility(View.INVISIBLE);
        holder.itemView.setTag(R.string.shoplist_setTag2, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each row view is looked up once and kept in the holder, so binding needs no
        // findViewById. The hot and new drawables do not vary per product, so they are set here
        // rather than in bind.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.playlock_shop_listview_layout, viewGroup, false);
        String metaInfoResourceUrl = this.mMetaInfoResourceUrl;
        final NXPPrimeShopProductListHolder holder = new NXPPrimeShopProductListHolder(itemView);
        holder.mContext = itemView.getContext();
        holder.product_layout = (RelativeLayout) itemView.findViewById(R.id.ly_product);
        holder.iv_shop_hot = (ImageView) itemView.findViewById(R.id.iv_shop_hot);
        holder.iv_shop_new = (ImageView) itemView.findViewById(R.id.iv_shop_new);
        holder.iv_shop_event = (ImageView) itemView.findViewById(R.id.iv_shop_event);
        holder.iv_shop_deadline = (ImageView) itemView.findViewById(R.id.iv_shop_deadline);
        holder.iv_shop_bonus = (ImageView) itemView.findViewById(R.id.iv_shop_bonus);
        holder.iv_shop_item = (ImageView) itemView.findViewById(R.id.iv_shop_item);
        holder.iv_shop_soldout = (ImageView) itemView.findViewById(R.id.iv_shop_soldout);
        holder.tv_shop_itemtitle = (TextView) itemView.findViewById(R.id.tv_shop_itemtitle);
        holder.tv_shop_itemprice = (TextView) itemView.findViewById(R.id.tv_shop_itemprice);
        holder.tv_shop_itemorgprice = (TextView) itemView.findViewById(R.id.tv_shop_org_itemprice);
        holder.tv_shop_salesText = (TextView) itemView.findViewById(R.id.tv_shop_salesText);
        holder.tv_shop_usePlace = (TextView) itemView.findViewById(R.id.tv_shop_useplace);
        holder.iv_shop_hot.setImageResource(R.drawable.tag_hot_prime);
        holder.iv_shop_new.setImageResource(R.drawable.tag_new_prime);
        holder.mMetaInfoResourceUrl = metaInfoResourceUrl;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows bound to a null entry carry no tag, so their clicks do nothing. Otherwise
                // only the product number is sent to the detail screen, without a category.
                Object productNo = v.getTag(R.string.shoplist_setTag2);
                if (productNo == null) {
                    return;
                }
                Intent intent = new Intent(holder.mContext, NXPPrimeShopProductInfoActivity.class);
                intent.putExtra("productno", ((Integer) productNo).intValue());
                holder.mContext.startActivity(intent);
            }
        });
        return holder;
    }
}
