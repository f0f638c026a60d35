package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * The views of fragment_play_point_layout, the play point history pages (all, charged, used): the
 * period line with its setting button, the list inside a scroll view, and the empty and error
 * layouts (the error's refresh button). The pages return rootView, so it is public.
 */
public final class FragmentPlayPointLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout periodLayout;

  @NonNull
  public final NXPTextView textPeriod;

  @NonNull
  public final View btnPeriodSetting;

  @NonNull
  public final NestedScrollView nestedLayout;

  @NonNull
  public final RecyclerView totalPointRecyclerView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final View btnRefresh;

  private FragmentPlayPointLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout periodLayout, @NonNull NXPTextView textPeriod,
      @NonNull View btnPeriodSetting, @NonNull NestedScrollView nestedLayout,
      @NonNull RecyclerView totalPointRecyclerView, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout errorLayout, @NonNull View btnRefresh) {
    this.rootView = rootView;
    this.periodLayout = periodLayout;
    this.textPeriod = textPeriod;
    this.btnPeriodSetting = btnPeriodSetting;
    this.nestedLayout = nestedLayout;
    this.totalPointRecyclerView = totalPointRecyclerView;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.btnRefresh = btnRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Inflated with the parent's layout params, not attached to it. */
  @NonNull
  public static FragmentPlayPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    return inflate(inflater, parent, false);
  }

  @NonNull
  public static FragmentPlayPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_play_point_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayPointLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.periodLayout;
      LinearLayout periodLayout = ViewBindings.findChildViewById(rootView, id);
      if (periodLayout == null) {
        break missingId;
      }

      id = R.id.textPeriod;
      NXPTextView textPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textPeriod == null) {
        break missingId;
      }

      id = R.id.btnPeriodSetting;
      View btnPeriodSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnPeriodSetting == null) {
        break missingId;
      }

      id = R.id.nestedLayout;
      NestedScrollView nestedLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedLayout == null) {
        break missingId;
      }

      id = R.id.totalPointRecyclerView;
      RecyclerView totalPointRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (totalPointRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyLayout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      View btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      return new FragmentPlayPointLayoutBinding((LinearLayout) rootView, periodLayout, textPeriod,
          btnPeriodSetting, nestedLayout, totalPointRecyclerView, emptyLayout, errorLayout,
          btnRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
