/*
 * Binds the acb_roulette_fragment_ticket_history layout, a FrameLayout root with a single
 * XRecyclerViewPlaceHolder, by inflating the layout or by looking the view up in an existing tree.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrovel.cashblock.library.widget.xrecyclerview.XRecyclerViewPlaceHolder;
import com.zenrovel.cashblock.roulette.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteFragmentTicketHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Since this is the only lookup, place_holder_list is the only id the error path can ever
   * report.
   */
  @NonNull
  public final XRecyclerViewPlaceHolder placeHolderList;

  private AcbRouletteFragmentTicketHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull XRecyclerViewPlaceHolder placeHolderList) {
    this.rootView = rootView;
    this.placeHolderList = placeHolderList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteFragmentTicketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteFragmentTicketHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params. The optional addView
    // that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_roulette_fragment_ticket_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteFragmentTicketHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.place_holder_list;
      XRecyclerViewPlaceHolder placeHolderList = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderList == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new AcbRouletteFragmentTicketHistoryBinding((FrameLayout) rootView, placeHolderList);
    }
    // Converts the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
