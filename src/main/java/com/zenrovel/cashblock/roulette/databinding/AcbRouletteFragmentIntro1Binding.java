/*
 * Binds the acb_roulette_fragment_intro_1 layout, a FrameLayout root with two text views, either
 * by inflating it or by looking the views up in an existing tree. Construction fails with a named
 * id if either view is missing.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.roulette.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteFragmentIntro1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields map to intro_text_1_1 and intro_text_1_3; their names drop the underscores of the ids.
   */
  @NonNull
  public final AppCompatTextView introText11;

  @NonNull
  public final AppCompatTextView introText13;

  private AcbRouletteFragmentIntro1Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView introText11, @NonNull AppCompatTextView introText13) {
    this.rootView = rootView;
    this.introText11 = introText11;
    this.introText13 = introText13;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteFragmentIntro1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteFragmentIntro1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The optional addView
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_roulette_fragment_intro_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteFragmentIntro1Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // If intro_text_1_1 is missing, the block exits before intro_text_1_3 is searched, and id
    // still holds the first id for the message.
    missingId: {
      id = R.id.intro_text_1_1;
      AppCompatTextView introText11 = ViewBindings.findChildViewById(rootView, id);
      if (introText11 == null) {
        break missingId;
      }

      id = R.id.intro_text_1_3;
      AppCompatTextView introText13 = ViewBindings.findChildViewById(rootView, id);
      if (introText13 == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new AcbRouletteFragmentIntro1Binding((FrameLayout) rootView, introText11, introText13);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
