/*
 * Binds the acb_roulette_activity_roulette_main layout to typed view references. inflate builds
 * the view tree and hands its root to bind, which looks up 32 child views by id in a fixed order.
 * If all are found, bind passes them, with the root cast to RelativeLayout, to the private
 * constructor. Every field is final and set once, so callers read views straight from the public
 * fields of a finished object. bind can also be called directly on a tree inflated elsewhere, as
 * long as its root is a RelativeLayout holding every required id. Any absent id stops the build
 * with a NullPointerException naming that id, so no instance exists with a null field.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.roulette.R;
import com.zenrovel.cashblock.roulette.base.widget.banner.reward.BannerLinearRewardMediationView;
import com.zenrovel.cashblock.roulette.base.widget.banner.ticketbox.BannerTicketBoxView;
import com.zenrovel.cashblock.roulette.base.widget.ranking.RankingDisplayView;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

/**
 * Holds one final reference per required child view plus the root. An instance only comes from
 * bind, called directly or through inflate, because the constructor is private.
 */
public final class AcbRouletteActivityRouletteMainBinding implements ww7 {

  /**
   * Root of the bound tree, exposed only through getRoot, while the child views are public fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of three parallel groups (offerwall, touch, video), each bound as condition text,
   * container, image, main text and sub text. Fields are ordered alphabetically, matching both the
   * constructor parameters and the lookup order in bind.
   */
  @NonNull
  public final AppCompatTextView acquireOfferwallTicketCondition;

  @NonNull
  public final RelativeLayout acquireOfferwallTicketContainer;

  @NonNull
  public final AppCompatImageView acquireOfferwallTicketImage;

  @NonNull
  public final AppCompatTextView acquireOfferwallTicketMainText;

  @NonNull
  public final AppCompatTextView acquireOfferwallTicketSubText;

  @NonNull
  public final AppCompatTextView acquireTouchTicketCondition;

  @NonNull
  public final RelativeLayout acquireTouchTicketContainer;

  @NonNull
  public final AppCompatImageView acquireTouchTicketImage;

  @NonNull
  public final AppCompatTextView acquireTouchTicketMainText;

  @NonNull
  public final AppCompatTextView acquireTouchTicketSubText;

  @NonNull
  public final AppCompatTextView acquireVideoTicketCondition;

  @NonNull
  public final RelativeLayout acquireVideoTicketContainer;

  @NonNull
  public final AppCompatImageView acquireVideoTicketImage;

  @NonNull
  public final AppCompatTextView acquireVideoTicketMainText;

  @NonNull
  public final AppCompatTextView acquireVideoTicketSubText;

  /**
   * Two separate banner views with separate ids are both required, so removing either id from the
   * layout makes bind throw.
   */
  @NonNull
  public final BannerLinearRewardMediationView bannerLinearRewardMediationView;

  @NonNull
  public final BannerAdView bannerLinearView;

  @NonNull
  public final AppCompatTextView bannerRewardPoint;

  @NonNull
  public final RelativeLayout bannerRewardPointContainer;

  @NonNull
  public final AppCompatTextView campaignMessage;

  @NonNull
  public final AppCompatTextView footerSdkVersion;

  @NonNull
  public final AppCompatTextView footerServiceTerm;

  @NonNull
  public final XHeaderView headerView;

  /**
   * The list's content, empty, error, loading and retry views are all required together; bind
   * treats none of them as optional, so a layout variant lacking one fails to bind.
   */
  @NonNull
  public final RecyclerView rouletteListContent;

  @NonNull
  public final AppCompatTextView rouletteListEmpty;

  @NonNull
  public final LinearLayoutCompat rouletteListError;

  @NonNull
  public final AppCompatTextView rouletteListLoading;

  @NonNull
  public final AppCompatButton rouletteListRetry;

  @NonNull
  public final AppCompatTextView ticketBalance;

  /**
   * Declared as plain View, so the lookup at ticket_balance_badge accepts any view class placed at
   * that id.
   */
  @NonNull
  public final View ticketBalanceBadge;

  @NonNull
  public final BannerTicketBoxView ticketBoxBanner;

  @NonNull
  public final RankingDisplayView winnerMessageBoard;

  /**
   * Private so the only way to build a binding is through bind, which has already checked that
   * every argument was found; it only stores references and does no checks of its own.
   */
  private AcbRouletteActivityRouletteMainBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView acquireOfferwallTicketCondition,
      @NonNull RelativeLayout acquireOfferwallTicketContainer,
      @NonNull AppCompatImageView acquireOfferwallTicketImage,
      @NonNull AppCompatTextView acquireOfferwallTicketMainText,
      @NonNull AppCompatTextView acquireOfferwallTicketSubText,
      @NonNull AppCompatTextView acquireTouchTicketCondition,
      @NonNull RelativeLayout acquireTouchTicketContainer,
      @NonNull AppCompatImageView acquireTouchTicketImage,
      @NonNull AppCompatTextView acquireTouchTicketMainText,
      @NonNull AppCompatTextView acquireTouchTicketSubText,
      @NonNull AppCompatTextView acquireVideoTicketCondition,
      @NonNull RelativeLayout acquireVideoTicketContainer,
      @NonNull AppCompatImageView acquireVideoTicketImage,
      @NonNull AppCompatTextView acquireVideoTicketMainText,
      @NonNull AppCompatTextView acquireVideoTicketSubText,
      @NonNull BannerLinearRewardMediationView bannerLinearRewardMediationView,
      @NonNull BannerAdView bannerLinearView, @NonNull AppCompatTextView bannerRewardPoint,
      @NonNull RelativeLayout bannerRewardPointContainer,
      @NonNull AppCompatTextView campaignMessage, @NonNull AppCompatTextView footerSdkVersion,
      @NonNull AppCompatTextView footerServiceTerm, @NonNull XHeaderView headerView,
      @NonNull RecyclerView rouletteListContent, @NonNull AppCompatTextView rouletteListEmpty,
      @NonNull LinearLayoutCompat rouletteListError, @NonNull AppCompatTextView rouletteListLoading,
      @NonNull AppCompatButton rouletteListRetry, @NonNull AppCompatTextView ticketBalance,
      @NonNull View ticketBalanceBadge, @NonNull BannerTicketBoxView ticketBoxBanner,
      @NonNull RankingDisplayView winnerMessageBoard) {
    this.rootView = rootView;
    this.acquireOfferwallTicketCondition = acquireOfferwallTicketCondition;
    this.acquireOfferwallTicketContainer = acquireOfferwallTicketContainer;
    this.acquireOfferwallTicketImage = acquireOfferwallTicketImage;
    this.acquireOfferwallTicketMainText = acquireOfferwallTicketMainText;
    this.acquireOfferwallTicketSubText = acquireOfferwallTicketSubText;
    this.acquireTouchTicketCondition = acquireTouchTicketCondition;
    this.acquireTouchTicketContainer = acquireTouchTicketContainer;
    this.acquireTouchTicketImage = acquireTouchTicketImage;
    this.acquireTouchTicketMainText = acquireTouchTicketMainText;
    this.acquireTouchTicketSubText = acquireTouchTicketSubText;
    this.acquireVideoTicketCondition = acquireVideoTicketCondition;
    this.acquireVideoTicketContainer = acquireVideoTicketContainer;
    this.acquireVideoTicketImage = acquireVideoTicketImage;
    this.acquireVideoTicketMainText = acquireVideoTicketMainText;
    this.acquireVideoTicketSubText = acquireVideoTicketSubText;
    this.bannerLinearRewardMediationView = bannerLinearRewardMediationView;
    this.bannerLinearView = bannerLinearView;
    this.bannerRewardPoint = bannerRewardPoint;
    this.bannerRewardPointContainer = bannerRewardPointContainer;
    this.campaignMessage = campaignMessage;
    this.footerSdkVersion = footerSdkVersion;
    this.footerServiceTerm = footerServiceTerm;
    this.headerView = headerView;
    this.rouletteListContent = rouletteListContent;
    this.rouletteListEmpty = rouletteListEmpty;
    this.rouletteListError = rouletteListError;
    this.rouletteListLoading = rouletteListLoading;
    this.rouletteListRetry = rouletteListRetry;
    this.ticketBalance = ticketBalance;
    this.ticketBalanceBadge = ticketBalanceBadge;
    this.ticketBoxBanner = ticketBoxBanner;
    this.winnerMessageBoard = winnerMessageBoard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params on the root element of the layout are not resolved and nothing
   * is attached, so the caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static AcbRouletteActivityRouletteMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds. A parent is required whenever attachToParent is
   * true, because it is dereferenced to add the root.
   */
  @NonNull
  public static AcbRouletteActivityRouletteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent while leaving attachment to the explicit addView below. As a result, the inflated
    // root itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.acb_roulette_activity_roulette_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, but the lookups search only beneath root, so being inside
    // parent does not change which views are found.
    return bind(root);
  }

  /**
   * Walks the 32 required ids in alphabetical order of their names. Control reaches the return
   * only when every lookup succeeds, so callers get either a complete binding or an exception.
   */
  @NonNull
  public static AcbRouletteActivityRouletteMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Assigning id before the lookup is what lets the failure path report the view that was
      // missing; assigning it after the lookup would report the previous id instead.
      id = R.id.acquire_offerwall_ticket_condition;
      // findChildViewById searches the views beneath rootView for the id and returns null when it
      // is absent. Its generic result is assigned to the declared type, so a view of another class
      // at this id fails with ClassCastException rather than null.
      AppCompatTextView acquireOfferwallTicketCondition = ViewBindings.findChildViewById(rootView, id);
      if (acquireOfferwallTicketCondition == null) {
        break missingId;
      }

      id = R.id.acquire_offerwall_ticket_container;
      RelativeLayout acquireOfferwallTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (acquireOfferwallTicketContainer == null) {
        break missingId;
      }

      id = R.id.acquire_offerwall_ticket_image;
      AppCompatImageView acquireOfferwallTicketImage = ViewBindings.findChildViewById(rootView, id);
      if (acquireOfferwallTicketImage == null) {
        break missingId;
      }

      id = R.id.acquire_offerwall_ticket_main_text;
      AppCompatTextView acquireOfferwallTicketMainText = ViewBindings.findChildViewById(rootView, id);
      if (acquireOfferwallTicketMainText == null) {
        break missingId;
      }

      id = R.id.acquire_offerwall_ticket_sub_text;
      AppCompatTextView acquireOfferwallTicketSubText = ViewBindings.findChildViewById(rootView, id);
      if (acquireOfferwallTicketSubText == null) {
        break missingId;
      }

      id = R.id.acquire_touch_ticket_condition;
      AppCompatTextView acquireTouchTicketCondition = ViewBindings.findChildViewById(rootView, id);
      if (acquireTouchTicketCondition == null) {
        break missingId;
      }

      id = R.id.acquire_touch_ticket_container;
      RelativeLayout acquireTouchTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (acquireTouchTicketContainer == null) {
        break missingId;
      }

      id = R.id.acquire_touch_ticket_image;
      AppCompatImageView acquireTouchTicketImage = ViewBindings.findChildViewById(rootView, id);
      if (acquireTouchTicketImage == null) {
        break missingId;
      }

      id = R.id.acquire_touch_ticket_main_text;
      AppCompatTextView acquireTouchTicketMainText = ViewBindings.findChildViewById(rootView, id);
      if (acquireTouchTicketMainText == null) {
        break missingId;
      }

      id = R.id.acquire_touch_ticket_sub_text;
      AppCompatTextView acquireTouchTicketSubText = ViewBindings.findChildViewById(rootView, id);
      if (acquireTouchTicketSubText == null) {
        break missingId;
      }

      id = R.id.acquire_video_ticket_condition;
      AppCompatTextView acquireVideoTicketCondition = ViewBindings.findChildViewById(rootView, id);
      if (acquireVideoTicketCondition == null) {
        break missingId;
      }

      id = R.id.acquire_video_ticket_container;
      RelativeLayout acquireVideoTicketContainer = ViewBindings.findChildViewById(rootView, id);
      if (acquireVideoTicketContainer == null) {
        break missingId;
      }

      id = R.id.acquire_video_ticket_image;
      AppCompatImageView acquireVideoTicketImage = ViewBindings.findChildViewById(rootView, id);
      if (acquireVideoTicketImage == null) {
        break missingId;
      }

      id = R.id.acquire_video_ticket_main_text;
      AppCompatTextView acquireVideoTicketMainText = ViewBindings.findChildViewById(rootView, id);
      if (acquireVideoTicketMainText == null) {
        break missingId;
      }

      id = R.id.acquire_video_ticket_sub_text;
      AppCompatTextView acquireVideoTicketSubText = ViewBindings.findChildViewById(rootView, id);
      if (acquireVideoTicketSubText == null) {
        break missingId;
      }

      // Example: if the first fifteen ids resolve but banner_linear_reward_mediation_view does
      // not, id holds that id when the break runs. The remaining sixteen ids are never looked up,
      // and the exception names banner_linear_reward_mediation_view.
      id = R.id.banner_linear_reward_mediation_view;
      BannerLinearRewardMediationView bannerLinearRewardMediationView = ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearRewardMediationView == null) {
        break missingId;
      }

      id = R.id.banner_linear_view;
      BannerAdView bannerLinearView = ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearView == null) {
        break missingId;
      }

      id = R.id.banner_reward_point;
      AppCompatTextView bannerRewardPoint = ViewBindings.findChildViewById(rootView, id);
      if (bannerRewardPoint == null) {
        break missingId;
      }

      id = R.id.banner_reward_point_container;
      RelativeLayout bannerRewardPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerRewardPointContainer == null) {
        break missingId;
      }

      id = R.id.campaign_message;
      AppCompatTextView campaignMessage = ViewBindings.findChildViewById(rootView, id);
      if (campaignMessage == null) {
        break missingId;
      }

      id = R.id.footer_sdk_version;
      AppCompatTextView footerSdkVersion = ViewBindings.findChildViewById(rootView, id);
      if (footerSdkVersion == null) {
        break missingId;
      }

      id = R.id.footer_service_term;
      AppCompatTextView footerServiceTerm = ViewBindings.findChildViewById(rootView, id);
      if (footerServiceTerm == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.roulette_list_content;
      RecyclerView rouletteListContent = ViewBindings.findChildViewById(rootView, id);
      if (rouletteListContent == null) {
        break missingId;
      }

      id = R.id.roulette_list_empty;
      AppCompatTextView rouletteListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rouletteListEmpty == null) {
        break missingId;
      }

      id = R.id.roulette_list_error;
      LinearLayoutCompat rouletteListError = ViewBindings.findChildViewById(rootView, id);
      if (rouletteListError == null) {
        break missingId;
      }

      id = R.id.roulette_list_loading;
      AppCompatTextView rouletteListLoading = ViewBindings.findChildViewById(rootView, id);
      if (rouletteListLoading == null) {
        break missingId;
      }

      id = R.id.roulette_list_retry;
      AppCompatButton rouletteListRetry = ViewBindings.findChildViewById(rootView, id);
      if (rouletteListRetry == null) {
        break missingId;
      }

      id = R.id.ticket_balance;
      AppCompatTextView ticketBalance = ViewBindings.findChildViewById(rootView, id);
      if (ticketBalance == null) {
        break missingId;
      }

      id = R.id.ticket_balance_badge;
      // The View type imposes no class check here, so only a missing id can stop this step.
      View ticketBalanceBadge = ViewBindings.findChildViewById(rootView, id);
      if (ticketBalanceBadge == null) {
        break missingId;
      }

      id = R.id.ticket_box_banner;
      BannerTicketBoxView ticketBoxBanner = ViewBindings.findChildViewById(rootView, id);
      if (ticketBoxBanner == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 32 references are non-null.
      id = R.id.winner_message_board;
      RankingDisplayView winnerMessageBoard = ViewBindings.findChildViewById(rootView, id);
      if (winnerMessageBoard == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other class throws ClassCastException
      // here even after every child was found.
      return new AcbRouletteActivityRouletteMainBinding((RelativeLayout) rootView,
          acquireOfferwallTicketCondition, acquireOfferwallTicketContainer,
          acquireOfferwallTicketImage, acquireOfferwallTicketMainText,
          acquireOfferwallTicketSubText, acquireTouchTicketCondition, acquireTouchTicketContainer,
          acquireTouchTicketImage, acquireTouchTicketMainText, acquireTouchTicketSubText,
          acquireVideoTicketCondition, acquireVideoTicketContainer, acquireVideoTicketImage,
          acquireVideoTicketMainText, acquireVideoTicketSubText, bannerLinearRewardMediationView,
          bannerLinearView, bannerRewardPoint, bannerRewardPointContainer, campaignMessage,
          footerSdkVersion, footerServiceTerm, headerView, rouletteListContent, rouletteListEmpty,
          rouletteListError, rouletteListLoading, rouletteListRetry, ticketBalance,
          ticketBalanceBadge, ticketBoxBanner, winnerMessageBoard);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the missing view, so a caller that wants to tolerate an
    // absent view must catch it; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
