package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.base.R;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.presentation.media.BuzzMediaViewInternal;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewInternal;
import com.bumptech.glide.Glide;

import java.util.Arrays;

/**
 * One page per ad of the interstitial: the ad's icon, title, description, media, price and call to
 * action, all clickable as the ad; the sheet fills the price and the feed entry.
 */
public final class InterstitialPagerAdapter extends ListAdapter<NativeAd, InterstitialPagerAdapter.PageViewHolder> {
    private final BuzzInterstitialBottomSheet activity;

    public InterstitialPagerAdapter(BuzzInterstitialBottomSheet activity, DiffUtil.ItemCallback<NativeAd> diffCallback) {
        super(diffCallback);
        this.activity = activity;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.buzz_interstitial_view_pager_item, parent, false);
        return new PageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        NativeAd nativeAd = getItem(position);
        Creative creative = nativeAd.getAd().getCreative();
        holder.titleText.setText(nativeAd.getTitle());
        holder.descriptionText.setText(creative == null ? null : creative.getDescription());
        String iconUrl = creative == null ? null : creative.getIconUrl();
        if (iconUrl == null || iconUrl.isEmpty()) {
            holder.iconImage.setImageDrawable(null);
        } else {
            Glide.with(holder.iconImage.getContext()).load(iconUrl).into(holder.iconImage);
        }
        holder.adView.setMediaView(holder.mediaView);
        holder.adView.setNativeAd(nativeAd);
        holder.adView.setClickableViews(Arrays.asList(holder.mediaView, holder.titleText, holder.descriptionText,
                holder.iconImage, holder.ctaText));
        activity.bindPriceViews(nativeAd.getAd(), holder.productPriceText, holder.productDiscountedPriceText,
                holder.productDiscountRateText, holder.viewOriginalPriceText);
        activity.bindFeedEntry(holder.feedEntryContainer, nativeAd);
    }

    @Override
    public void onViewRecycled(@NonNull PageViewHolder holder) {
        holder.adView.clearClickableViews();
        holder.adView.setNativeAd(null);
    }

    public static final class PageViewHolder extends RecyclerView.ViewHolder {
        final NativeAdViewInternal adView;
        final BuzzMediaViewInternal mediaView;
        final ImageView iconImage;
        final TextView titleText;
        final TextView descriptionText;
        final TextView productPriceText;
        final TextView productDiscountedPriceText;
        final TextView productDiscountRateText;
        final TextView viewOriginalPriceText;
        final TextView ctaText;
        final LinearLayout feedEntryContainer;

        PageViewHolder(@NonNull View itemView) {
            super(itemView);
            adView = (NativeAdViewInternal) itemView;
            mediaView = itemView.findViewById(R.id.interstitialMediaView);
            iconImage = itemView.findViewById(R.id.interstitialIconImage);
            titleText = itemView.findViewById(R.id.interstitialTitleText);
            descriptionText = itemView.findViewById(R.id.interstitialDescriptionText);
            productPriceText = itemView.findViewById(R.id.productPriceText);
            productDiscountedPriceText = itemView.findViewById(R.id.productDiscountedPriceText);
            productDiscountRateText = itemView.findViewById(R.id.productDiscountRateText);
            viewOriginalPriceText = itemView.findViewById(R.id.viewOriginalPriceText);
            ctaText = itemView.findViewById(R.id.interstitialCtaText);
            feedEntryContainer = itemView.findViewById(R.id.interstitialFeedEntryContainer);
        }
    }
}
