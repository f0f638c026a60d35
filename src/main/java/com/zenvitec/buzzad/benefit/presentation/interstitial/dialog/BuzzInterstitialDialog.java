/*
 * Full-screen activity that shows one interstitial ad for a unit id passed in its launch intent
 * and closes itself on request. onCreate reads the ads, the config and the app listener for that
 * unit from the BuzzInterstitialDataManager singleton, and finishes at once when there is nothing
 * to show. Otherwise it picks either a shopping (CPS) layout with prices or a plain layout with
 * icon, title and description, then binds the first ad through NativeAdViewBinder. Inquiry-button
 * visibility, the optional link to the feed and the landscape media sizing depend on the unit's
 * config and the screen orientation. Close events published through BuzzInterstitialEventManager
 * finish the activity, and onDestroy unregisters that listener and reports the close to the app
 * listener.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.base.R;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.models.Ad;
import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.core.models.CreativeImage;
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi;
import com.zenvitec.buzzad.benefit.core.models.Product;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialCloseEventListener;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialConfig;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialDataManager;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialEventManager;
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzInterstitialToFeedLayout;
import com.zenvitec.buzzad.benefit.presentation.interstitial.bi.BuzzInterstitialEventTracker;
import com.zenvitec.buzzad.benefit.presentation.media.BuzzMediaViewInternal;
import com.zenvitec.buzzad.benefit.presentation.media.CtaViewFrame;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewInternal;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import com.zenvitec.buzzad.benefit.utils.DeviceUtils;
import com.zenvitec.buzzbenefit.BuzzCtaView;
import com.zenvitec.buzzbenefit.interstitial.BuzzInterstitialListener;
import com.zenvitec.buzzlib.buzzresource.BuzzBenefitColorTheme;

import java.util.List;
import java.util.Locale;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BuzzInterstitialDialog extends AppCompatActivity {
    /**
     * Intent extra key for the unit id. onCreate looks up ads and config under this id, and a
     * missing value closes the activity at once.
     */
    public static final String EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog.EXTRA_UNIT_ID";

    public View background;
    public NativeAdViewInternal nativeAdView;
    public BuzzMediaViewInternal mediaView;
    public BuzzCtaView ctaView;
    public LinearLayout linkViewContainer;
    public View closeButton;
    public String unitId;
    public BuzzInterstitialEventTracker eventTracker;
    /**
     * App listener read from the data manager. It may be null, and then no close callback is sent.
     */
    public BuzzInterstitialListener listener;
    /**
     * Unit id from the feed config, or null when no feed config exists. onResume changes the
     * navigation title only when it is set.
     */
    public String feedUnitId;

    public ViewGroup excpsLayout;
    public ImageView adIconImage;
    public TextView adTitleText;
    public TextView adDescriptionText;
    public View inquiryButtonInExcpsLayout;
    public ViewGroup cpsLayout;
    public TextView priceText;
    public TextView originalPriceText;
    public TextView discountPercentageText;
    public TextView comparePriceButton;
    public View inquiryButtonInCpsLayout;
    /**
     * Set only when the config provides a navigator; a non-null value causes the link-to-feed view
     * to be added.
     */
    public BuzzAdNavigator buzzAdNavigator;
    /**
     * Held as one fixed method reference, so the object registered in onCreate is the same key
     * unregistered in onDestroy. A new this::finish expression would create a different object,
     * which the manager would not find.
     */
    public final BuzzInterstitialCloseEventListener closeEventListener = this::finish;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the incoming context in the SDK color theme, so views inflated by this activity
        // use its colors.
        super.attachBaseContext(BuzzBenefitColorTheme.INSTANCE.getThemedContext(newBase));
    }

    @Override
    public void finish() {
        super.finish();

        // Zero for both animation resources turns off the transition, so the dialog vanishes
        // without an animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.buzz_interstitial_fragment_interstitial_ad);

        background = findViewById(R.id.background);
        nativeAdView = findViewById(R.id.buzzNativeAdView);
        mediaView = findViewById(R.id.buzzMediaView);
        // The CTA view sits inside a CtaViewFrame, so the frame is looked up first and its inner
        // view taken from it.
        ctaView = ((CtaViewFrame) findViewById(R.id.ctaViewFrame)).getCtaView();
        linkViewContainer = findViewById(R.id.linkViewContainer);
        closeButton = findViewById(R.id.closeButton);

        //ExcpsLayout

        excpsLayout = findViewById(R.id.excpsLayout);
        adTitleText = findViewById(R.id.adTitleText);
        adIconImage = findViewById(R.id.adIconImage);
        adDescriptionText = findViewById(R.id.adDescriptionText);
        inquiryButtonInExcpsLayout = findViewById(R.id.inquiryButtonInExcpsLayout);

        //CpsLayout

        cpsLayout = findViewById(R.id.cpsLayout);
        priceText = findViewById(R.id.priceText);
        originalPriceText = findViewById(R.id.originalPriceText);
        discountPercentageText = findViewById(R.id.discountPercentageText);
        comparePriceButton = findViewById(R.id.comparePriceButton);
        inquiryButtonInCpsLayout = findViewById(R.id.inquiryButtonInCpsLayout);

        Intent intent = getIntent();
        unitId = intent.getStringExtra(EXTRA_UNIT_ID);
        // This runs before the early exit below, so onDestroy still calls onAdClosed when the
        // activity finishes without showing an ad.
        listener = BuzzInterstitialDataManager.getInstance().getInterstitialAdEventListener();

        List<NativeAd> nativeAds = BuzzInterstitialDataManager.getInstance().getNativeAds(unitId);

        // Nothing to show: finish and return, leaving eventTracker and all later fields unset.
        // onDestroy uses only listener and closeEventListener, which exist by this point.
        if (unitId == null || nativeAds == null || nativeAds.isEmpty()) {
            finish();
            return;
        }

        eventTracker = new BuzzInterstitialEventTracker(unitId);

        UnitConfig feedUnitConfig = BuzzAdBenefitBase.getInstance().config.getFeedConfig();
        feedUnitId = feedUnitConfig != null ? feedUnitConfig.getUnitId() : null;
        BuzzInterstitialConfig buzzInterstitialConfig = BuzzInterstitialDataManager.getInstance().getConfig(unitId);

        // Without a config, the inquiry buttons keep their XML visibility here and no feed link is
        // added. The CPS and non-CPS branches below decide their final state in either case.
        if (buzzInterstitialConfig != null) {
            if (buzzInterstitialConfig.isInquiryButtonEnabled()) {
                inquiryButtonInExcpsLayout.setVisibility(View.VISIBLE);
                inquiryButtonInCpsLayout.setVisibility(View.VISIBLE);
            } else {
                inquiryButtonInExcpsLayout.setVisibility(View.GONE);
                inquiryButtonInCpsLayout.setVisibility(View.GONE);
            }

            buzzAdNavigator = buzzInterstitialConfig.getBuzzAdNavigator();

            if (buzzAdNavigator != null) {
                BuzzInterstitialToFeedLayout interstitialToFeedLayout = new BuzzInterstitialToFeedLayout(getBaseContext());
                interstitialToFeedLayout.setBuzzAdTheme(buzzInterstitialConfig.getBuzzAdInterstitialTheme());
                linkViewContainer.addView(interstitialToFeedLayout);
                // The feed-entry show event is tracked only when the link view is actually added.
                eventTracker.trackEvent(BuzzInterstitialEventTracker.EventType.INTERSTITIAL_SHOW, BuzzInterstitialEventTracker.EventName.FEED_ENTRY);
                linkViewContainer.setVisibility(View.VISIBLE);
            }
            // The compare-price link takes the interstitial theme's primary color.
            comparePriceButton.setTextColor(buzzInterstitialConfig.getBuzzAdInterstitialTheme().getColorPrimary());
        }

        // Only the first ad is shown. The emptiness check above guarantees an element exists, but
        // the element may still be null, and then nothing is bound.
        NativeAd nativeAd = nativeAds.get(0);

        if (nativeAd != null) {

            Ad ad = nativeAd.getAd();
            Creative creative = ad.getCreative();

            if (creative != null && nativeAdView != null) {
                // Media sizing changes only in landscape; portrait keeps the sizes from the layout
                // XML.
                if (!DeviceUtils.isScreenOrientationPortrait(getResources())) {
                    ViewGroup mediaViewComponentWrapper = nativeAdView.findViewById(R.id.media_view_container_wrapper);
                    if (mediaViewComponentWrapper != null) {
                        // The wrapper must sit in a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaViewComponentWrapper.getLayoutParams();

                        // Images and vertical video templates are sized by height, with height
                        // MATCH_CONSTRAINT and width WRAP_CONTENT. Every other creative stretches
                        // across the width and wraps its height.
                        if (creative instanceof CreativeImage || (creative instanceof CreativeVideoSdkCovi && CreativeVideoSdkCovi.TemplateType.VERTICAL.equals(((CreativeVideoSdkCovi) creative).getTemplateType()))) {
                            layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                        } else {
                            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                            layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                        }

                        mediaViewComponentWrapper.setLayoutParams(layoutParams);
                    }
                }
            }

            // The builder gathers the views for the ad; which views are added depends on the ad
            // type, and binding happens once, after both branches.
            NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(nativeAdView, mediaView);

            // These calls run after the config block, so they set the final visibility of both
            // inquiry buttons. A button is shown only when no config exists or it is enabled.
            if (ad.isCps()) {
                // hide exCps Layout
                excpsLayout.setVisibility(View.GONE);
                adIconImage.setVisibility(View.GONE);
                adTitleText.setVisibility(View.GONE);
                adDescriptionText.setVisibility(View.GONE);
                inquiryButtonInExcpsLayout.setVisibility(View.GONE);

                //show cps layout
                cpsLayout.setVisibility(View.VISIBLE);
                if (buzzInterstitialConfig == null || buzzInterstitialConfig.isInquiryButtonEnabled()) {
                    inquiryButtonInCpsLayout.setVisibility(View.VISIBLE);
                }

                Product product = ad.getProduct();
                if (product != null) {
                    // set price
                    if (product.getDiscountedPrice() != null) {
                        // The strike-through is applied whenever a discounted price exists, even
                        // when the original-price text is cleared later.
                        originalPriceText.setPaintFlags(originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        int discountPercentage = 0;
                        // A percentage is computed only for a real reduction; otherwise it stays
                        // 0. Example: price 20000 and discounted price 15000 give 5000 / 20000 *
                        // 100 = 25, shown as 25%. With price 1000 and discounted price 996, the
                        // result is 0.4, which rounds to 0, so the else branch shows 1000 as a
                        // plain price.
                        if (product.getPrice() > product.getDiscountedPrice()) {
                            float discountPrice = product.getPrice() - product.getDiscountedPrice();
                            discountPercentage = Math.round(discountPrice / product.getPrice() * 100);
                        }

                        if (discountPercentage > 0) {
                            priceText.setText(formatPrice(product.getDiscountedPrice().longValue()));
                            // The casts to long drop any fractional part before formatting.
                            originalPriceText.setText(formatPrice((long) product.getPrice()));

                            // Locale.ROOT keeps plain ASCII digits whatever the device locale, and
                            // %% prints a literal percent sign.
                            discountPercentageText.setText(String.format(Locale.ROOT, "%d%%", discountPercentage));
                            discountPercentageText.setVisibility(View.VISIBLE);
                        } else {
                            priceText.setText(formatPrice((long) product.getPrice()));
                            // Clearing the original price stops a struck-through number from
                            // showing when there is no effective discount.
                            originalPriceText.setText("");
                            discountPercentageText.setVisibility(View.GONE);
                        }

                    } else {
                        priceText.setText(formatPrice((long) product.getPrice()));
                        originalPriceText.setText("");
                        discountPercentageText.setVisibility(View.GONE);
                    }

                    // set comparePriceButton
                    if (!TextUtils.isEmpty(product.getPriceCheckUrl())) {
                        comparePriceButton.setVisibility(View.VISIBLE);
                        comparePriceButton.setPaintFlags(comparePriceButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        comparePriceButton.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(product.getPriceCheckUrl()))));
                    } else {
                        comparePriceButton.setVisibility(View.GONE);
                    }
                }

                // In CPS mode the binder gets no title, description or icon views; the price views
                // are added as extra clickable views beside the CTA.
                builder.ctaView(ctaView)
                        .addClickableView(originalPriceText)
                        .addClickableView(priceText)
                        .addClickableView(discountPercentageText);
                // The cpsDescription view is looked up only in landscape, and it is added only
                // when the current layout contains it.
                if (!DeviceUtils.isScreenOrientationPortrait(getResources())) {
                    View cpsDescriptionTextView = findViewById(R.id.cpsDescription);
                    if (cpsDescriptionTextView != null) {
                        builder.addClickableView(cpsDescriptionTextView);
                    }
                }
            } else {
                // show exCps Layout
                excpsLayout.setVisibility(View.VISIBLE);
                adIconImage.setVisibility(View.VISIBLE);
                adTitleText.setVisibility(View.VISIBLE);
                adDescriptionText.setVisibility(View.VISIBLE);
                if (buzzInterstitialConfig == null || buzzInterstitialConfig.isInquiryButtonEnabled()) {
                    inquiryButtonInExcpsLayout.setVisibility(View.VISIBLE);
                }

                //hide cps layout
                cpsLayout.setVisibility(View.GONE);
                inquiryButtonInCpsLayout.setVisibility(View.GONE);

                // Non-CPS ads hand the title, description and icon views to the binder together
                // with the CTA.
                builder.titleTextView(adTitleText)
                        .descriptionTextView(adDescriptionText)
                        .iconImageView(adIconImage)
                        .ctaView(ctaView);
            }
            // Runs only for a non-null first ad; the click listeners below are attached either
            // way.
            builder.build().bind(nativeAd);
        }

        // Attached even when no feed link view was added to the container.
        linkViewContainer.setOnClickListener(new LinkClickListener(this));
        // Background clicks are consumed without any action
        background.setOnClickListener(view -> { });
        // The close button gets code 0, and both inquiry buttons share code 1, so the two inquiry
        // buttons behave the same.
        closeButton.setOnClickListener(new ButtonClickListener(this, 0));
        inquiryButtonInExcpsLayout.setOnClickListener(new ButtonClickListener(this, 1));
        inquiryButtonInCpsLayout.setOnClickListener(new ButtonClickListener(this, 1));

        // Registered last, after the early exit, so close requests reach only an activity that got
        // past the early exit.
        BuzzInterstitialEventManager.registerInterstitialCloseEventListener(closeEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After an early exit the listener was never registered, and the manager's containsKey
        // check turns this call into a no-op.
        BuzzInterstitialEventManager.unregisterInterstitialCloseEventListener(closeEventListener);
        if (listener != null) {
            // Reported on every destroy, including the early exit where no ad was shown.
            listener.onAdClosed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is looked up again on each resume. With a feed config it gets the link-to-feed
        // string; otherwise the layout's own text stays.
        TextView navigationTitleTextView2 = findViewById(R.id.navigationTitleText);
        if (feedUnitId != null && navigationTitleTextView2 != null) {
            navigationTitleTextView2.setText(R.string.buzz_interstitial_link_to_feed);
        }

    }

    public final String formatPrice(long price) {
        // The price is the single argument to the localized buzz_interstitial_cps_unit template
        // and is formatted with the device's default locale.
        return String.format(Locale.getDefault(), this.getString(R.string.buzz_interstitial_cps_unit), price);
    }
}
