package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonHeaderView;
import com.callalin.nxplay.custom.NXPTextView;

import org.brotli.dec.IntReader;

/**
 * View binding of activity_inventory (the inventory screen): the header, the included common
 * header (icCommonHeader, whose line layout the screen hides), the tab bar and the pager of box
 * and coupon lists.
 */
public final class ActivityInventoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NXPCommonHeaderView commonHeaderview;

  @NonNull
  public final IntReader icCommonHeader;

  @NonNull
  public final View statusbarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityInventoryBinding(@NonNull LinearLayout rootView,
      @NonNull NXPCommonHeaderView commonHeaderview, @NonNull IntReader icCommonHeader,
      @NonNull View statusbarView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.commonHeaderview = commonHeaderview;
    this.icCommonHeader = icCommonHeader;
    this.statusbarView = statusbarView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_headerview;
      NXPCommonHeaderView commonHeaderview = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderview == null) {
        break missingId;
      }

      id = R.id.icCommonHeader;
      View icCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (icCommonHeader == null) {
        break missingId;
      }
      // The included header is checked against its own children, as its binding would be.
      View header = icCommonHeader;
      int headerId = R.id.back_layout;
      checkHeader: {
        if (ViewBindings.findChildViewById(header, headerId) == null) {
          break checkHeader;
        }
        headerId = R.id.header_layout;
        if (ViewBindings.findChildViewById(header, headerId) == null) {
          break checkHeader;
        }
        headerId = R.id.header_line1;
        if (ViewBindings.findChildViewById(header, headerId) == null) {
          break checkHeader;
        }
        headerId = R.id.header_line2;
        if (ViewBindings.findChildViewById(header, headerId) == null) {
          break checkHeader;
        }
        headerId = R.id.line_layout;
        LinearLayout lineLayout = ViewBindings.findChildViewById(header, headerId);
        if (lineLayout == null) {
          break checkHeader;
        }
        headerId = R.id.titleText;
        NXPTextView titleText = ViewBindings.findChildViewById(header, headerId);
        if (titleText == null) {
          break checkHeader;
        }
        IntReader binding_icCommonHeader = new IntReader((RelativeLayout) header, lineLayout, 4);

        id = R.id.statusbarView;
        View statusbarView = ViewBindings.findChildViewById(rootView, id);
        if (statusbarView == null) {
          break missingId;
        }

        id = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.totalPointLayout;
        ConstraintLayout totalPointLayout = ViewBindings.findChildViewById(rootView, id);
        if (totalPointLayout == null) {
          break missingId;
        }

        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        return new ActivityInventoryBinding((LinearLayout) rootView, commonHeaderview,
            binding_icCommonHeader, statusbarView, tabLayout, viewPager);
      }
      String missingHeaderId = header.getResources().getResourceName(headerId);
      throw new NullPointerException("Missing required view with ID: ".concat(missingHeaderId));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
