/*
 * Binds the acb_roulette_activity_ticket_history layout, whose root is a LinearLayoutCompat, to
 * five typed view fields. inflate builds the tree and delegates to bind. bind looks the views up
 * in order and either builds the object or throws, naming the first missing id. The class only
 * holds references: it adds no fragment, tab or text to any of them.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentContainerView;

import com.zenrovel.cashblock.library.widget.xheader.XHeaderView;
import com.zenrovel.cashblock.roulette.R;
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

public final class AcbRouletteActivityTicketHistoryBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a LinearLayoutCompat; bind's final cast requires the root
   * to be exactly that type or a subclass.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final BannerAdView bannerLinearView;

  /**
   * A FragmentContainerView, so fragments are placed into it through a FragmentManager; this class
   * adds none itself.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final XHeaderView headerView;

  /**
   * A Material TabLayout; no tabs or selection listeners are set here.
   */
  @NonNull
  public final TabLayout historyDatePickerTab;

  @NonNull
  public final AppCompatTextView ticketBalance;

  private AcbRouletteActivityTicketHistoryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull BannerAdView bannerLinearView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull XHeaderView headerView,
      @NonNull TabLayout historyDatePickerTab, @NonNull AppCompatTextView ticketBalance) {
    this.rootView = rootView;
    this.bannerLinearView = bannerLinearView;
    this.fragmentContainer = fragmentContainer;
    this.headerView = headerView;
    this.historyDatePickerTab = historyDatePickerTab;
    this.ticketBalance = ticketBalance;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteActivityTicketHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteActivityTicketHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params can be built. Attaching, when asked for,
    // happens in the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_roulette_activity_ticket_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteActivityTicketHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that failed. Example: with
    // ticket_balance absent, four lookups pass and the error names ticket_balance.
    missingId: {
      id = R.id.banner_linear_view;
      BannerAdView bannerLinearView = ViewBindings.findChildViewById(rootView, id);
      if (bannerLinearView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header_view;
      XHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.history_date_picker_tab;
      TabLayout historyDatePickerTab = ViewBindings.findChildViewById(rootView, id);
      if (historyDatePickerTab == null) {
        break missingId;
      }

      id = R.id.ticket_balance;
      AppCompatTextView ticketBalance = ViewBindings.findChildViewById(rootView, id);
      if (ticketBalance == null) {
        break missingId;
      }

      // Reached only when all five views were found. rootView must be a LinearLayoutCompat, or
      // this cast throws ClassCastException.
      return new AcbRouletteActivityTicketHistoryBinding((LinearLayoutCompat) rootView,
          bannerLinearView, fragmentContainer, headerView, historyDatePickerTab, ticketBalance);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
