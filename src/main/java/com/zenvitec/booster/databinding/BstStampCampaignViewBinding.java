/*
 * Binds the stamp campaign layout, whose root is a ScrollView, to its single detail LinearLayout.
 * The inflate methods inflate the layout and pass the root to bind. bind finds the container once,
 * or throws naming it when it is absent.
 */
package com.zenvitec.booster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.booster.R;

public final class BstStampCampaignViewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout campaignDetailLayout;

  private BstStampCampaignViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout campaignDetailLayout) {
    this.rootView = rootView;
    this.campaignDetailLayout = campaignDetailLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BstStampCampaignViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BstStampCampaignViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView, not by the inflater, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bst_stamp_campaign_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BstStampCampaignViewBinding bind(@NonNull View rootView) {
    // With only one required child, the check and throw sit inline instead of in a labelled block.
    int id = R.id.campaignDetailLayout;
    LinearLayout campaignDetailLayout = ViewBindings.findChildViewById(rootView, id);
    if (campaignDetailLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a ScrollView root; any other root type throws ClassCastException after the
    // lookup succeeds.
    return new BstStampCampaignViewBinding((ScrollView) rootView, campaignDetailLayout);
  }
}
