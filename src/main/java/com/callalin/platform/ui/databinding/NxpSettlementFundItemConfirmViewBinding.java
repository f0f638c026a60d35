/*
 * Binds the settlement fund item confirm screen: an NXPSettlementFundItemConfirmView root with a
 * confirm button, item name and price texts, an item info row, a terms list container and an
 * included top bar. inflate creates the layout and delegates to bind. bind checks six IDs in
 * order, binds the top bar through NuiTopAppBarBinding, and returns a holder only when every
 * lookup succeeds.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.policy.fundssettlement.legacy.view.NXPSettlementFundItemConfirmView;

public final class NxpSettlementFundItemConfirmViewBinding implements ViewBinding {
  @NonNull
  private final NXPSettlementFundItemConfirmView rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final LinearLayout llItemInfo;

  @NonNull
  public final NuiTopAppBarBinding topContainer;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPrice;

  /**
   * This field is a LinearLayout container, not a TextView.
   */
  @NonNull
  public final LinearLayout tvTermsListLayout;

  private NxpSettlementFundItemConfirmViewBinding(
      @NonNull NXPSettlementFundItemConfirmView rootView, @NonNull Button btnConfirm,
      @NonNull LinearLayout llItemInfo, @NonNull NuiTopAppBarBinding topContainer,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPrice,
      @NonNull LinearLayout tvTermsListLayout) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.llItemInfo = llItemInfo;
    this.topContainer = topContainer;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvTermsListLayout = tvTermsListLayout;
  }

  @Override
  @NonNull
  public NXPSettlementFundItemConfirmView getRoot() {
    return rootView;
  }

  @NonNull
  public static NxpSettlementFundItemConfirmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NxpSettlementFundItemConfirmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item confirm root because attachToRoot is false. A true attachToParent then adds
    // it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.nxp_settlement_fund_item_confirm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NxpSettlementFundItemConfirmViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.llItemInfo;
      LinearLayout llItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (llItemInfo == null) {
        break missingId;
      }

      id = R.id.topContainer;
      // Kept only as a local; the holder stores the top bar's binding, not this view.
      View topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }
      // Delegates lookup of the top bar's inner views to its own binding before the remaining IDs
      // are checked.
      NuiTopAppBarBinding binding_topContainer = NuiTopAppBarBinding.bind(topContainer);

      id = R.id.tvItemName;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tvItemPrice;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tvTermsListLayout;
      // Last of the six lookups; the holder is built only after it succeeds.
      LinearLayout tvTermsListLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsListLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root element is an
      // NXPSettlementFundItemConfirmView.
      return new NxpSettlementFundItemConfirmViewBinding((NXPSettlementFundItemConfirmView) rootView,
          btnConfirm, llItemInfo, binding_topContainer, tvItemName, tvItemPrice, tvTermsListLayout);
    }
    // Reached by any break, with id naming the missing view, for example llItemInfo if btnConfirm
    // exists but llItemInfo does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
