/*
 * Wraps the ticket box banner layout, whose root is a LinearLayoutCompat holding a confirm button.
 * inflate creates the views and bind checks for the button by id, returning a binding that exposes
 * it or throwing with the missing id's resource name. getRoot satisfies ww7 and returns the root
 * LinearLayoutCompat.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteWidgetBannerTicketBoxBinding implements ww7 {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton ticketBoxActionConfirm;

  /**
   * The constructor is private so a binding exists only after bind found the button.
   */
  private AcbRouletteWidgetBannerTicketBoxBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton ticketBoxActionConfirm) {
    this.rootView = rootView;
    this.ticketBoxActionConfirm = ticketBoxActionConfirm;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteWidgetBannerTicketBoxBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; callers that need parent layout params use the
    // three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteWidgetBannerTicketBoxBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.acb_roulette_widget_banner_ticket_box, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteWidgetBannerTicketBoxBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.ticket_box_action_confirm;
      AppCompatButton ticketBoxActionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ticketBoxActionConfirm == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, unlike the FrameLayout roots of the sibling
      // bindings; a different root type throws ClassCastException.
      return new AcbRouletteWidgetBannerTicketBoxBinding((LinearLayoutCompat) rootView,
          ticketBoxActionConfirm);
    }
    // Reached only when the confirm button is absent, so id is R.id.ticket_box_action_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
