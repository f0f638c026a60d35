/*
 * Binds the referral campaign layout, whose root is a ScrollView, to typed references for its
 * detail container, campaign info and notice views, referral code card and text, guide and
 * description texts, navigation card, boxed information list and share button. Both inflate
 * methods delegate to bind. bind resolves each required child in a fixed order and either builds
 * one binding holding all fourteen public view references or throws, naming the first absent id.
 * The root is exposed twice, through getRoot and through the scrollView field, and both return the
 * same object.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignInfoView;
import com.zenvitec.booster.internal.feature.campaign.presentation.details.CampaignNoticeView;
import com.zenvitec.booster.internal.feature.component.BoxedInformationListView;
import com.zenvitec.booster.internal.library.ui.Button;

public final class BstReferralCampaignViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout campaignDetailLayout;

  @NonNull
  public final CampaignInfoView campaignInfoView;

  @NonNull
  public final TextView codeTextView;

  @NonNull
  public final TextView copyMessageDescriptionTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView inputReferralCodeGuideTextView;

  @NonNull
  public final TextView navigateGuideMessageTextView;

  @NonNull
  public final CardView navigateLayout;

  @NonNull
  public final TextView navigateText;

  @NonNull
  public final CampaignNoticeView noticeView;

  @NonNull
  public final BoxedInformationListView referralBoxedInformationView;

  @NonNull
  public final CardView referralCodeView;

  /**
   * This field is not found by id. bind assigns the root view itself here, so it is always the
   * same reference that getRoot returns.
   */
  @NonNull
  public final ScrollView scrollView;

  /**
   * This type is the imported com.zenvitec.booster.internal.library.ui.Button, not
   * android.widget.Button.
   */
  @NonNull
  public final Button shareButton;

  /**
   * The constructor is private, so bind is the only way to get an instance, and bind passes it
   * only views that were found.
   */
  private BstReferralCampaignViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout campaignDetailLayout, @NonNull CampaignInfoView campaignInfoView,
      @NonNull TextView codeTextView, @NonNull TextView copyMessageDescriptionTextView,
      @NonNull TextView descriptionTextView, @NonNull TextView inputReferralCodeGuideTextView,
      @NonNull TextView navigateGuideMessageTextView, @NonNull CardView navigateLayout,
      @NonNull TextView navigateText, @NonNull CampaignNoticeView noticeView,
      @NonNull BoxedInformationListView referralBoxedInformationView,
      @NonNull CardView referralCodeView, @NonNull ScrollView scrollView,
      @NonNull Button shareButton) {
    this.rootView = rootView;
    this.campaignDetailLayout = campaignDetailLayout;
    this.campaignInfoView = campaignInfoView;
    this.codeTextView = codeTextView;
    this.copyMessageDescriptionTextView = copyMessageDescriptionTextView;
    this.descriptionTextView = descriptionTextView;
    this.inputReferralCodeGuideTextView = inputReferralCodeGuideTextView;
    this.navigateGuideMessageTextView = navigateGuideMessageTextView;
    this.navigateLayout = navigateLayout;
    this.navigateText = navigateText;
    this.noticeView = noticeView;
    this.referralBoxedInformationView = referralBoxedInformationView;
    this.referralCodeView = referralCodeView;
    this.scrollView = scrollView;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BstReferralCampaignViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstReferralCampaignViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only lets the inflater resolve layout params. Attaching is done by addView
    // below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.bst_referral_campaign_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstReferralCampaignViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order, and the first null ends the block. For
      // example, with noticeView and shareButton both absent, the block stops at R.id.noticeView
      // and only that name reaches the message.
      id = R.id.campaignDetailLayout;
      LinearLayout campaignDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (campaignDetailLayout == null) {
        break missingId;
      }

      id = R.id.campaignInfoView;
      // findChildViewById returns a generic type, so the cast happens on this assignment. A view
      // with this id of another class throws ClassCastException here instead of taking the
      // missing-view path.
      CampaignInfoView campaignInfoView = ViewBindings.findChildViewById(rootView, id);
      if (campaignInfoView == null) {
        break missingId;
      }

      id = R.id.codeTextView;
      TextView codeTextView = ViewBindings.findChildViewById(rootView, id);
      if (codeTextView == null) {
        break missingId;
      }

      id = R.id.copyMessageDescriptionTextView;
      TextView copyMessageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (copyMessageDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.inputReferralCodeGuideTextView;
      TextView inputReferralCodeGuideTextView = ViewBindings.findChildViewById(rootView, id);
      if (inputReferralCodeGuideTextView == null) {
        break missingId;
      }

      id = R.id.navigateGuideMessageTextView;
      TextView navigateGuideMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (navigateGuideMessageTextView == null) {
        break missingId;
      }

      id = R.id.navigateLayout;
      CardView navigateLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigateLayout == null) {
        break missingId;
      }

      id = R.id.navigateText;
      TextView navigateText = ViewBindings.findChildViewById(rootView, id);
      if (navigateText == null) {
        break missingId;
      }

      id = R.id.noticeView;
      CampaignNoticeView noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      id = R.id.referralBoxedInformationView;
      // The same cast-on-assignment rule holds for this custom list view type.
      BoxedInformationListView referralBoxedInformationView = ViewBindings.findChildViewById(rootView, id);
      if (referralBoxedInformationView == null) {
        break missingId;
      }

      id = R.id.referralCodeView;
      CardView referralCodeView = ViewBindings.findChildViewById(rootView, id);
      if (referralCodeView == null) {
        break missingId;
      }

      // The root is used for the scrollView field instead of a lookup. This cast runs before the
      // shareButton check, so a root that is not a ScrollView throws ClassCastException even when
      // shareButton is missing too.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and scrollView end up
      // holding the same object.
      return new BstReferralCampaignViewBinding((ScrollView) rootView, campaignDetailLayout,
          campaignInfoView, codeTextView, copyMessageDescriptionTextView, descriptionTextView,
          inputReferralCodeGuideTextView, navigateGuideMessageTextView, navigateLayout, navigateText,
          noticeView, referralBoxedInformationView, referralCodeView, scrollView, shareButton);
    }
    // getResourceName gives the full package:type/entry name of whichever id was current at the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
