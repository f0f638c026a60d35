/*
 * Shows the native ads cached for one interstitial unit as a horizontally paged, snapping list
 * inside a bottom-sheet activity. onCreate reads the unit id from the launching intent and pulls
 * the ads, listener and config from the BuzzInterstitialDataManager singleton; it finishes at once
 * when the id or the ad list is missing. Portrait uses a plain horizontal LinearLayoutManager with
 * a divider, while other orientations use ScaleLinearLayoutManager driven by a
 * PagerScrollListener. bindFeedEntry and bindPriceViews rely on config and eventTracker from
 * onCreate, so they must only run after onCreate gets past its early exit. closeListener is
 * registered in onCreate and unregistered in onDestroy, where the listener also gets onAdClosed.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.base.R;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.models.Product;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialConfig;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialDataManager;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialEventManager;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialToFeedLayout;
import com.zenvitec.buzzad.benefit.presentation.interstitial.ScaleLinearLayoutManager;
import com.zenvitec.buzzad.benefit.presentation.interstitial.bi.BuzzInterstitialEventTracker;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import com.zenvitec.buzzad.benefit.utils.DeviceUtils;
import com.zenvitec.buzzbenefit.interstitial.BuzzInterstitialListener;
import com.zenvitec.buzzlib.buzzresource.BuzzBenefitColorTheme;
import com.zenvitec.buzzlib.buzzresource.extensions.WindowInsetsUtil;
import com.zenvitec.buzzlib.logger.BuzzLog;
import com.fsn.cauly.Y.u1;
import com.ironsource.adqualitysdk.sdk.ads.u1d20;

import java.util.List;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BuzzInterstitialBottomSheet extends AppCompatActivity {

    /**
     * Intent key the launcher must fill with the unit id; without it onCreate finishes the
     * activity before any view is set up.
     */
    public static final String EXTRA_UNIT_ID =
            "com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet.EXTRA_UNIT_ID";

    public String unitId;

    public ViewGroup backgroundLayout;
    public ViewGroup sheetLayout;

    public RecyclerView recyclerView;
    /**
     * Starts as RecyclerView.NO_POSITION (-1), meaning no page has been selected yet.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;

    public BuzzInterstitialEventTracker eventTracker;
    public BuzzInterstitialListener listener;
    public BuzzInterstitialConfig config;
    /**
     * Null when the SDK has no feed config; only when it is non-null is the navigation title
     * switched to the link-to-feed text.
     */
    public String feedUnitId;

    /**
     * A single instance per activity, so the object registered in onCreate is the same one
     * unregistered in onDestroy.
     */
    public final u1d20 closeListener = new u1d20(this, 6);

    @Override
    public void attachBaseContext(Context newBase) {
        BuzzBenefitColorTheme colorTheme = BuzzBenefitColorTheme.INSTANCE;
        boolean isLightMode = colorTheme.isLightMode(newBase);
        BuzzLog.d("InterstitialAdBottomSheet", "attachBaseContext - isLightMode: " + isLightMode);
        // The base context is swapped for the themed one before super runs, so resources and
        // inflation follow the light or dark theme; isLightMode is only logged.
        super.attachBaseContext(colorTheme.getThemedContext(newBase));
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after finish turns off the exit transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buzz_interstitial_view_pager_ads);

        unitId = getIntent().getStringExtra(EXTRA_UNIT_ID);
        List<NativeAd> nativeAds =
                BuzzInterstitialDataManager.getInstance().getNativeAds(unitId);

        // Finishing here skips all later setup, so listener stays null and onDestroy will not
        // report onAdClosed for this launch.
        if (unitId == null || nativeAds == null || nativeAds.isEmpty()) {
            finish();
            return;
        }

        backgroundLayout = findViewById(R.id.bottom_sheet_background_layout);
        sheetLayout = findViewById(R.id.bottom_sheet_layout);
        recyclerView = findViewById(R.id.recyclerView);

        listener = BuzzInterstitialDataManager.getInstance().getInterstitialAdEventListener();
        eventTracker = new BuzzInterstitialEventTracker(unitId);
        UnitConfig feedConfig = BuzzAdBenefitBase.getInstance().config.getFeedConfig();
        feedUnitId = feedConfig != null ? feedConfig.getUnitId() : null;
        config = BuzzInterstitialDataManager.getInstance().getConfig(unitId);

        backgroundLayout.setOnClickListener(new u1(this, 1));

        InterstitialPagerAdapter adapter = new InterstitialPagerAdapter(this, new NativeAdDiffCallback());
        recyclerView.setAdapter(adapter);

        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        // The list comes straight from the data manager; NativeAdDiffCallback decides which items
        // count as changed when a new list is submitted.
        adapter.submitList(nativeAds);

        // The orientation is read once here; a new layout manager is only chosen when the activity
        // is recreated.
        if (DeviceUtils.isScreenOrientationPortrait(getResources())) {
            final LinearLayoutManager layoutManager =
                    new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);

            DividerItemDecoration decoration = new PagerItemDivider(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL);
            decoration.setDrawable(ContextCompat.getDrawable(recyclerView.getContext(), R.drawable.buzz_interstitial_view_bottom_sheet_divider));
            recyclerView.addItemDecoration(decoration);
        } else {
            final ScaleLinearLayoutManager layoutManager = new ScaleLinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.addOnScrollListener(
                    new PagerScrollListener(this, pagerSnapHelper, layoutManager, adapter));
            // A one-pixel programmatic scroll makes the scroll listener added just above get its
            // first onScrolled callback without waiting for a user swipe.
            recyclerView.smoothScrollBy(1, 0);
        }
        BuzzInterstitialEventManager.registerInterstitialCloseEventListener(closeListener);
        WindowInsetsUtil.setupBottomSheetWindowInsets(this, R.id.bottom_sheet_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first keeps close events from reaching this activity once it is being
        // destroyed.
        BuzzInterstitialEventManager.unregisterInterstitialCloseEventListener(closeListener);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final TextView navigationTitleText = findViewById(R.id.navigationTitleText);
        // Only a feed unit id switches the title to the link-to-feed text; otherwise the title
        // keeps its layout text.
        if (feedUnitId != null && navigationTitleText != null) {
            navigationTitleText.setText(R.string.buzz_interstitial_link_to_feed);
            return;
        }
    }

    /**
     * Hides the container when the config has no navigator. Otherwise each call builds a fresh
     * feed-entry layout, logs a show event, and sets a click handler that gets the navigator and
     * this ad.
     */
    public final void bindFeedEntry(LinearLayout container, NativeAd nativeAd) {
        final BuzzAdNavigator buzzAdNavigator = config.getBuzzAdNavigator();

        if (buzzAdNavigator == null) {
            container.setVisibility(View.GONE);
            return;
        }

        BuzzInterstitialToFeedLayout buzzInterstitialToFeedLayout = new BuzzInterstitialToFeedLayout(container.getContext());
        buzzInterstitialToFeedLayout.setBuzzAdTheme(config.getBuzzAdInterstitialTheme());

        // Clearing first keeps feed-entry layouts from piling up when the same container is bound
        // again.
        container.removeAllViews();
        container.addView(buzzInterstitialToFeedLayout);

        // Logged on every bind, so binding the same container again records another show event.
        eventTracker.trackEvent(BuzzInterstitialEventTracker.EventType.INTERSTITIAL_SHOW,
                BuzzInterstitialEventTracker.EventName.FEED_ENTRY);

        container.setOnClickListener(new FeedEntryClickListener(this, buzzAdNavigator, nativeAd));
        container.setVisibility(View.VISIBLE);

        final TextView navigationTitleText = buzzInterstitialToFeedLayout.findViewById(R.id.navigationTitleText);
        if (feedUnitId != null && navigationTitleText != null) {
            navigationTitleText.setText(R.string.buzz_interstitial_link_to_feed);
            return;
        }
    }

    /**
     * Does nothing when the ad has no product. Example: price 10000 and discounted price 7500 give
     * round(2500 / 10000 * 100) = 25, so both prices and "25%" are shown. Price 1000 and
     * discounted price 996 give round(0.4) = 0, which is treated as no discount: only the price is
     * shown and the rate is hidden.
     */
    public final void bindPriceViews(
            Ad ad,
            TextView productPriceText,
            TextView productDiscountedPriceText,
            TextView productDiscountRateText,
            TextView viewOriginalPriceText
    ) {
        Product product = ad.getProduct();
        if (product == null) {
            return;
        }
        int discountRate = 0;
        if (product.getDiscountedPrice() != null) {
            // The strike-through is set as soon as a discounted price exists, even if the rate
            // later rounds to 0 and the price text is cleared.
            productPriceText.setPaintFlags(productPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            if (product.getPrice() > product.getDiscountedPrice()) {
                // The rate is only computed when the price is above the discounted price, so equal
                // or higher discounted prices keep the rate at 0.
                discountRate = Math.round((product.getPrice() - product.getDiscountedPrice().floatValue()) / product.getPrice() * 100.0F);
            }
            if (discountRate > 0) {
                productDiscountedPriceText.setText(formatCpsAmount(product.getDiscountedPrice().longValue()));
                productPriceText.setText(formatCpsAmount((long) product.getPrice()));
                productDiscountRateText.setText(String.format(Locale.ROOT, "%d%%", discountRate));
                productDiscountRateText.setVisibility(View.VISIBLE);
            } else {
                productDiscountedPriceText.setText(formatCpsAmount((long) product.getPrice()));
                productPriceText.setText("");
                productDiscountRateText.setVisibility(View.GONE);
            }
        } else {
            productDiscountedPriceText.setText(formatCpsAmount((long) product.getPrice()));
            productPriceText.setText("");
            productDiscountRateText.setVisibility(View.GONE);
        }

        // The navigator is read again when the link is tapped, not when it is bound; if it is null
        // by then, the tap does nothing.
        if (!TextUtils.isEmpty(product.getPriceCheckUrl())) {
            viewOriginalPriceText.setVisibility(View.VISIBLE);
            viewOriginalPriceText.setTextColor(config.getBuzzAdInterstitialTheme().getColorPrimary());
            viewOriginalPriceText.setPaintFlags(viewOriginalPriceText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            viewOriginalPriceText.setOnClickListener(v -> {
                final BuzzAdNavigator buzzAdNavigator = config.getBuzzAdNavigator();
                if (buzzAdNavigator != null) {
                    buzzAdNavigator.launchWebActivityNavigator(this, product.getPriceCheckUrl())
                            .navigate();
                }
            });
        } else {
            viewOriginalPriceText.setVisibility(View.GONE);
        }
    }

    /**
     * The format string comes from a string resource and is filled with the amount as a long,
     * using the device's default locale.
     */
    public final String formatCpsAmount(long amount) {
        return String.format(Locale.getDefault(), getString(R.string.buzz_interstitial_cps_unit), amount);
    }

}
