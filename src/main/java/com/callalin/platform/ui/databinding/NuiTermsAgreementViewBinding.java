/*
 * Holds direct references to the views of the terms agreement layout: a header bar, a description
 * text, a terms list, a visible-terms container, a divider, a footer and two buttons. bind looks
 * each required child up by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. The header is wrapped in its own NuiTopAppBarBinding, so its back, close and
 * title views are reached through that nested binding. inflate creates the layout and hands the
 * new root to bind.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;

public final class NuiTermsAgreementViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AppCompatButton filledButton;

  @NonNull
  public final TextView fixedHeaderDescription;

  @NonNull
  public final LinearLayout footerView;

  /**
   * A nested binding for the top app bar rather than a plain view, built from the header view
   * found in bind.
   */
  @NonNull
  public final NuiTopAppBarBinding headerNavigationView;

  @NonNull
  public final Button outlinedButton;

  @NonNull
  public final RecyclerView termsRecyclerView;

  @NonNull
  public final ConstraintLayout termsVisibleLayout;

  /**
   * Private so instances only come from bind, which has already found every view.
   */
  private NuiTermsAgreementViewBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull AppCompatButton filledButton, @NonNull TextView fixedHeaderDescription,
      @NonNull LinearLayout footerView, @NonNull NuiTopAppBarBinding headerNavigationView,
      @NonNull Button outlinedButton, @NonNull RecyclerView termsRecyclerView,
      @NonNull ConstraintLayout termsVisibleLayout) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.filledButton = filledButton;
    this.fixedHeaderDescription = fixedHeaderDescription;
    this.footerView = footerView;
    this.headerNavigationView = headerNavigationView;
    this.outlinedButton = outlinedButton;
    this.termsRecyclerView = termsRecyclerView;
    this.termsVisibleLayout = termsVisibleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiTermsAgreementViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters have no container to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiTermsAgreementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.nui_terms_agreement_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiTermsAgreementViewBinding bind(@NonNull View rootView) {
    // id holds the id being checked, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.filledButton;
      AppCompatButton filledButton = ViewBindings.findChildViewById(rootView, id);
      if (filledButton == null) {
        break missingId;
      }

      id = R.id.fixedHeaderDescription;
      TextView fixedHeaderDescription = ViewBindings.findChildViewById(rootView, id);
      if (fixedHeaderDescription == null) {
        break missingId;
      }

      id = R.id.footerView;
      LinearLayout footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.headerNavigationView;
      View headerNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (headerNavigationView == null) {
        break missingId;
      }
      // Wraps the found header, and NuiTopAppBarBinding.bind throws in turn if the bar's own
      // children are missing.
      NuiTopAppBarBinding binding_headerNavigationView = NuiTopAppBarBinding.bind(headerNavigationView);

      id = R.id.outlinedButton;
      Button outlinedButton = ViewBindings.findChildViewById(rootView, id);
      if (outlinedButton == null) {
        break missingId;
      }

      id = R.id.termsRecyclerView;
      RecyclerView termsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (termsRecyclerView == null) {
        break missingId;
      }

      id = R.id.termsVisibleLayout;
      ConstraintLayout termsVisibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsVisibleLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new NuiTermsAgreementViewBinding((ConstraintLayout) rootView, dividerView, filledButton,
          fixedHeaderDescription, footerView, binding_headerNavigationView, outlinedButton,
          termsRecyclerView, termsVisibleLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
