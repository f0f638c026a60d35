/*
 * Binds the settlement fund confirm screen, whose root is an NXPSettlementFundConfirmView with a
 * description text, yes and no buttons and an included top bar. bind looks up each child by ID,
 * wraps the top bar view in its own NuiTopAppBarBinding, and throws naming the first missing view.
 * inflate feeds bind the freshly inflated root.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;
import com.callalin.platform.ui.policy.fundssettlement.legacy.view.NXPSettlementFundConfirmView;

public final class NxpSettlementFundConfirmViewBinding implements ViewBinding {
  @NonNull
  private final NXPSettlementFundConfirmView rootView;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  /**
   * This is a nested binding rather than a view, so the top bar's children are reached through
   * this object.
   */
  @NonNull
  public final NuiTopAppBarBinding topContainer;

  @NonNull
  public final TextView tvDesc;

  private NxpSettlementFundConfirmViewBinding(@NonNull NXPSettlementFundConfirmView rootView,
      @NonNull Button btnNo, @NonNull Button btnYes, @NonNull NuiTopAppBarBinding topContainer,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.topContainer = topContainer;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public NXPSettlementFundConfirmView getRoot() {
    return rootView;
  }

  @NonNull
  public static NxpSettlementFundConfirmViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NxpSettlementFundConfirmViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nxp_settlement_fund_confirm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NxpSettlementFundConfirmViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNo;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.topContainer;
      // Fetched as a plain View because only its binding is kept; the nested bind call below
      // resolves its inner views.
      View topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }
      // The container view is handed to the top bar's own bind, which handles lookup of the views
      // inside it. This runs before tvDesc is checked.
      NuiTopAppBarBinding binding_topContainer = NuiTopAppBarBinding.bind(topContainer);

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new NxpSettlementFundConfirmViewBinding((NXPSettlementFundConfirmView) rootView, btnNo,
          btnYes, binding_topContainer, tvDesc);
    }
    // id still holds the ID whose lookup failed, so the message names it, for example tvDesc when
    // only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
