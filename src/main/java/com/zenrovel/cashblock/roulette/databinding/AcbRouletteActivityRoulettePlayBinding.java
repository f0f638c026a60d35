/*
 * Binds the acb_roulette_activity_roulette_play layout to typed view references. inflate builds
 * the tree and hands its root to bind, which looks up 15 child views by id in a fixed order. If
 * all are found, bind passes them, with the root cast to FrameLayout, to the private constructor.
 * All fields are final and set once, so a finished binding never holds a null view. The first
 * missing id ends the lookups and raises a NullPointerException naming that id.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.roulette.R;
import com.zenrovel.cashblock.roulette.base.widget.ranking.RankingDisplayView;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

/**
 * Follows the same construction path as the main-screen binding but with a FrameLayout root, so a
 * layout whose root is another class cannot be bound with it.
 */
public final class AcbRouletteActivityRoulettePlayBinding implements ww7 {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BannerAdView bannerLinearView;

  @NonNull
  public final XHeaderView headerView;

  @NonNull
  public final AppCompatTextView resultConfirm;

  @NonNull
  public final FrameLayout resultContainer;

  /**
   * Bound as AppCompatEditText, so a plain AppCompatTextView at result_message would fail the type
   * check with ClassCastException.
   */
  @NonNull
  public final AppCompatEditText resultMessage;

  @NonNull
  public final LinearLayoutCompat resultMessageContainer;

  @NonNull
  public final AppCompatTextView resultRewardText;

  @NonNull
  public final RelativeLayout rouletteActionPlay;

  @NonNull
  public final AppCompatImageView rouletteBoard;

  @NonNull
  public final FrameLayout rouletteBoardFrame;

  @NonNull
  public final AppCompatImageView roulettePin;

  @NonNull
  public final AppCompatTextView roulettePlayText;

  @NonNull
  public final AppCompatTextView ticketConsumeMessage;

  @NonNull
  public final AppCompatTextView ticketQuantity;

  @NonNull
  public final RankingDisplayView winnerDisplayView;

  /**
   * Only stores references; reachable solely from bind after every lookup has succeeded.
   */
  private AcbRouletteActivityRoulettePlayBinding(@NonNull FrameLayout rootView,
      @NonNull BannerAdView bannerLinearView, @NonNull XHeaderView headerView,
      @NonNull AppCompatTextView resultConfirm, @NonNull FrameLayout resultContainer,
      @NonNull AppCompatEditText resultMessage,
      @NonNull LinearLayoutCompat resultMessageContainer,
      @NonNull AppCompatTextView resultRewardText,
      @NonNull RelativeLayout rouletteActionPlay, @NonNull AppCompatImageView rouletteBoard,
      @NonNull FrameLayout rouletteBoardFrame, @NonNull AppCompatImageView roulettePin,
      @NonNull AppCompatTextView roulettePlayText, @NonNull AppCompatTextView ticketConsumeMessage,
      @NonNull AppCompatTextView ticketQuantity, @NonNull RankingDisplayView winnerDisplayView) {
    this.rootView = rootView;
    this.bannerLinearView = bannerLinearView;
    this.headerView = headerView;
    this.resultConfirm = resultConfirm;
    this.resultContainer = resultContainer;
    this.resultMessage = resultMessage;
    this.resultMessageContainer = resultMessageContainer;
    this.resultRewardText = resultRewardText;
    this.rouletteActionPlay = rouletteActionPlay;
    this.rouletteBoard = rouletteBoard;
    this.rouletteBoardFrame = rouletteBoardFrame;
    this.roulettePin = roulettePin;
    this.roulettePlayText = roulettePlayText;
    this.ticketConsumeMessage = ticketConsumeMessage;
    this.ticketQuantity = ticketQuantity;
    this.winnerDisplayView = winnerDisplayView;
  }

  /**
   * Returns the FrameLayout that was given to bind, unchanged.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params on the root element are not resolved and nothing is attached.
   */
  @NonNull
  public static AcbRouletteActivityRoulettePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteActivityRoulettePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root, which addView then
    // attaches when requested; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.acb_roulette_activity_roulette_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups search only beneath root, so attaching to parent does not change what bind finds.
    return bind(root);
  }

  /**
   * Same scheme as bind in the main binding, here over 15 ids, ending in either a complete binding
   * or an exception, never a partial result.
   */
  @NonNull
  public static AcbRouletteActivityRoulettePlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Example: if banner_linear_view is absent, the block exits on this first step, none of the
      // other 14 ids are looked up, and the exception names banner_linear_view.
      id = R.id.banner_linear_view;
      BannerAdView bannerLinearView = ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearView == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.result_confirm;
      AppCompatTextView resultConfirm = ViewBindings.findChildViewById(rootView, id);
      if (resultConfirm == null) {
        break missingId;
      }

      id = R.id.result_container;
      FrameLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.result_message;
      AppCompatEditText resultMessage = ViewBindings.findChildViewById(rootView, id);
      if (resultMessage == null) {
        break missingId;
      }

      id = R.id.result_message_container;
      LinearLayoutCompat resultMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultMessageContainer == null) {
        break missingId;
      }

      id = R.id.result_reward_text;
      AppCompatTextView resultRewardText = ViewBindings.findChildViewById(rootView, id);
      if (resultRewardText == null) {
        break missingId;
      }

      id = R.id.roulette_action_play;
      RelativeLayout rouletteActionPlay = ViewBindings.findChildViewById(rootView, id);
      if (rouletteActionPlay == null) {
        break missingId;
      }

      id = R.id.roulette_board;
      AppCompatImageView rouletteBoard = ViewBindings.findChildViewById(rootView, id);
      if (rouletteBoard == null) {
        break missingId;
      }

      id = R.id.roulette_board_frame;
      FrameLayout rouletteBoardFrame = ViewBindings.findChildViewById(rootView, id);
      if (rouletteBoardFrame == null) {
        break missingId;
      }

      id = R.id.roulette_pin;
      AppCompatImageView roulettePin = ViewBindings.findChildViewById(rootView, id);
      if (roulettePin == null) {
        break missingId;
      }

      id = R.id.roulette_play_text;
      AppCompatTextView roulettePlayText = ViewBindings.findChildViewById(rootView, id);
      if (roulettePlayText == null) {
        break missingId;
      }

      id = R.id.ticket_consume_message;
      AppCompatTextView ticketConsumeMessage = ViewBindings.findChildViewById(rootView, id);
      if (ticketConsumeMessage == null) {
        break missingId;
      }

      id = R.id.ticket_quantity;
      AppCompatTextView ticketQuantity = ViewBindings.findChildViewById(rootView, id);
      if (ticketQuantity == null) {
        break missingId;
      }

      // Final lookup; passing it means all 15 references are non-null for the constructor call.
      id = R.id.winner_display_view;
      RankingDisplayView winnerDisplayView = ViewBindings.findChildViewById(rootView, id);
      if (winnerDisplayView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; otherwise a ClassCastException is thrown
      // even though every lookup succeeded.
      return new AcbRouletteActivityRoulettePlayBinding((FrameLayout) rootView, bannerLinearView,
          headerView, resultConfirm, resultContainer, resultMessage, resultMessageContainer,
          resultRewardText, rouletteActionPlay, rouletteBoard, rouletteBoardFrame, roulettePin,
          roulettePlayText, ticketConsumeMessage, ticketQuantity, winnerDisplayView);
    }
    // Reached only by a break. It resolves the id to its resource name for the message before
    // throwing, so no binding object exists for an incomplete layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
