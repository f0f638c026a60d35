package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;

/**
 * View binding for nui_simple_recycler_view: the top bar (topContainer) over the list
 * (simpleListView).
 */
public final class NuiSimpleRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final NuiTopAppBarBinding topContainer;

  @NonNull
  public final RecyclerView simpleListView;

  private NuiSimpleRecyclerViewBinding(@NonNull View rootView,
      @NonNull NuiTopAppBarBinding topContainer, @NonNull RecyclerView simpleListView) {
    this.rootView = rootView;
    this.topContainer = topContainer;
    this.simpleListView = simpleListView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiSimpleRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nui_simple_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiSimpleRecyclerViewBinding bind(@NonNull View rootView) {
    int id = R.id.topContainer;
    View topContainer = ViewBindings.findChildViewById(rootView, id);
    if (topContainer != null) {
      id = R.id.simpleListView;
      RecyclerView simpleListView = ViewBindings.findChildViewById(rootView, id);
      if (simpleListView != null) {
        return new NuiSimpleRecyclerViewBinding(rootView, NuiTopAppBarBinding.bind(topContainer),
            simpleListView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
