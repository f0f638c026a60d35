/*
 * Wraps the offer-wall list layout, whose root is a RelativeLayout holding an
 * XRecyclerViewPlaceHolder, and exposes that view as a field. inflate builds the layout and
 * forwards its root to bind. bind looks up the single child by id and throws a
 * NullPointerException naming place_holder_recycler_view if it is absent.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder;
import com.zenrovel.cashblock.offerwall.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbOfwFragmentOfferwallListBinding implements ww7 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XRecyclerViewPlaceHolder placeHolderRecyclerView;

  private AcbOfwFragmentOfferwallListBinding(@NonNull RelativeLayout rootView,
      @NonNull XRecyclerViewPlaceHolder placeHolderRecyclerView) {
    this.rootView = rootView;
    this.placeHolderRecyclerView = placeHolderRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbOfwFragmentOfferwallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbOfwFragmentOfferwallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.acb_ofw_fragment_offerwall_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbOfwFragmentOfferwallListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.place_holder_recycler_view;
      XRecyclerViewPlaceHolder placeHolderRecyclerView =
          (XRecyclerViewPlaceHolder) ViewBindings.findChildViewById(rootView, id);
      if (placeHolderRecyclerView == null) {
        break missingId;
      }

      // The unchecked cast assumes the layout's top element is a RelativeLayout; any other type
      // throws ClassCastException here.
      return new AcbOfwFragmentOfferwallListBinding((RelativeLayout) rootView,
          placeHolderRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
