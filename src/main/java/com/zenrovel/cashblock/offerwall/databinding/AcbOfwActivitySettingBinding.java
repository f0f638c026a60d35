/*
 * Holds typed references to the views of the acb_ofw_activity_setting layout so callers reach them
 * as fields instead of repeating lookups. Callers get an instance from inflate, which inflates the
 * layout and hands its root to bind, or they call bind directly on a root view that was already
 * inflated. bind looks up all fourteen child views by resource id. If any is absent it throws a
 * NullPointerException naming the first id it could not find, so a returned binding has every
 * field set. The instance cannot change once built, and getRoot returns the LinearLayout that the
 * caller places on screen.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.offerwall.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

/**
 * Final with a private constructor that is called only from bind, so every instance, including
 * those made by inflate, passes through the missing-view checks.
 */
public final class AcbOfwActivitySettingBinding implements ww7 {
  /**
   * Outermost view of the layout. bind casts the given root to LinearLayout, so a layout whose top
   * element is another type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAdView bannerLinearView;

  @NonNull
  public final AppCompatTextView configAlliance;

  @NonNull
  public final LinearLayoutCompat configCsContainer;

  @NonNull
  public final LinearLayoutCompat configEtcContainer;

  @NonNull
  public final LinearLayoutCompat configHiddenAdContainer;

  @NonNull
  public final AppCompatTextView configNotice;

  @NonNull
  public final AppCompatTextView configPersonalInformationPolicy;

  @NonNull
  public final AppCompatButton configRestoreAd;

  @NonNull
  public final LinearLayoutCompat configRestoreAdWrap;

  @NonNull
  public final AppCompatTextView configRewardInquiry;

  @NonNull
  public final AppCompatTextView configSdkVersion;

  @NonNull
  public final RelativeLayout configSdkVersionWrap;

  @NonNull
  public final AppCompatTextView configTerms;

  @NonNull
  public final XHeaderView headerView;

  /**
   * Stores views that bind has already checked; it does no null checks of its own and relies on
   * bind rejecting any missing view first.
   */
  private AcbOfwActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdView bannerLinearView, @NonNull AppCompatTextView configAlliance,
      @NonNull LinearLayoutCompat configCsContainer,
      @NonNull LinearLayoutCompat configEtcContainer,
      @NonNull LinearLayoutCompat configHiddenAdContainer, @NonNull AppCompatTextView configNotice,
      @NonNull AppCompatTextView configPersonalInformationPolicy,
      @NonNull AppCompatButton configRestoreAd, @NonNull LinearLayoutCompat configRestoreAdWrap,
      @NonNull AppCompatTextView configRewardInquiry, @NonNull AppCompatTextView configSdkVersion,
      @NonNull RelativeLayout configSdkVersionWrap, @NonNull AppCompatTextView configTerms,
      @NonNull XHeaderView headerView) {
    this.rootView = rootView;
    this.bannerLinearView = bannerLinearView;
    this.configAlliance = configAlliance;
    this.configCsContainer = configCsContainer;
    this.configEtcContainer = configEtcContainer;
    this.configHiddenAdContainer = configHiddenAdContainer;
    this.configNotice = configNotice;
    this.configPersonalInformationPolicy = configPersonalInformationPolicy;
    this.configRestoreAd = configRestoreAd;
    this.configRestoreAdWrap = configRestoreAdWrap;
    this.configRewardInquiry = configRewardInquiry;
    this.configSdkVersion = configSdkVersion;
    this.configSdkVersionWrap = configSdkVersionWrap;
    this.configTerms = configTerms;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root's layout_ attributes are not turned
    // into LayoutParams until the caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true the inflater would
    // return the parent instead of the layout root, and bind needs the layout root. Passing parent
    // still lets the root get LayoutParams for that parent.
    View root = inflater.inflate(R.layout.acb_ofw_activity_setting, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwActivitySettingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Any lookup that returns null breaks out of this labeled block and skips the constructor; the
    // block ends in a return, so falling out of it always means failure.
    missingId: {
      id = R.id.banner_linear_view;
      // findChildViewById searches the views below rootView. The cast assumes this id sits on a
      // BannerAdView; any other type throws ClassCastException instead of the missing-view error.
      BannerAdView bannerLinearView = (BannerAdView) ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearView == null) {
        break missingId;
      }

      id = R.id.config_alliance;
      AppCompatTextView configAlliance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (configAlliance == null) {
        break missingId;
      }

      id = R.id.config_cs_container;
      LinearLayoutCompat configCsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (configCsContainer == null) {
        break missingId;
      }

      id = R.id.config_etc_container;
      LinearLayoutCompat configEtcContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (configEtcContainer == null) {
        break missingId;
      }

      id = R.id.config_hiddenAd_container;
      LinearLayoutCompat configHiddenAdContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (configHiddenAdContainer == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so when several ids are absent the error reports the
      // earliest one in this sequence, for example config_notice before config_terms.
      id = R.id.config_notice;
      AppCompatTextView configNotice = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (configNotice == null) {
        break missingId;
      }

      id = R.id.config_personal_information_policy;
      AppCompatTextView configPersonalInformationPolicy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (configPersonalInformationPolicy == null) {
        break missingId;
      }

      id = R.id.config_restore_ad;
      AppCompatButton configRestoreAd = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (configRestoreAd == null) {
        break missingId;
      }

      id = R.id.config_restore_ad_wrap;
      LinearLayoutCompat configRestoreAdWrap = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (configRestoreAdWrap == null) {
        break missingId;
      }

      id = R.id.config_reward_inquiry;
      AppCompatTextView configRewardInquiry = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (configRewardInquiry == null) {
        break missingId;
      }

      id = R.id.config_sdk_version;
      AppCompatTextView configSdkVersion = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (configSdkVersion == null) {
        break missingId;
      }

      id = R.id.config_sdk_version_wrap;
      RelativeLayout configSdkVersionWrap = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (configSdkVersionWrap == null) {
        break missingId;
      }

      id = R.id.config_terms;
      AppCompatTextView configTerms = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (configTerms == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = (XHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded.
      return new AcbOfwActivitySettingBinding((LinearLayout) rootView, bannerLinearView,
          configAlliance, configCsContainer, configEtcContainer, configHiddenAdContainer,
          configNotice, configPersonalInformationPolicy, configRestoreAd, configRestoreAdWrap,
          configRewardInquiry, configSdkVersion, configSdkVersionWrap, configTerms, headerView);
    }
    // getResourceName turns the int id back into its package:type/entry name, so a missing
    // config_terms yields a message ending in id/config_terms rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
