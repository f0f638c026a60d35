/*
 * Binds the acb_roulette_fragment_intro_2 layout, a FrameLayout root holding three text views.
 * inflate builds the layout and passes its root to bind. bind finds the views in id order and
 * constructs the binding only when all three exist; otherwise it throws, naming the first missing
 * id.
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

public final class AcbRouletteFragmentIntro2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of these fields refers to the view with the matching intro_text_2_n id, where n is 1, 2
   * or 3.
   */
  @NonNull
  public final AppCompatTextView introText21;

  @NonNull
  public final AppCompatTextView introText22;

  @NonNull
  public final AppCompatTextView introText23;

  private AcbRouletteFragmentIntro2Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView introText21, @NonNull AppCompatTextView introText22,
      @NonNull AppCompatTextView introText23) {
    this.rootView = rootView;
    this.introText21 = introText21;
    this.introText22 = introText22;
    this.introText23 = introText23;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteFragmentIntro2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteFragmentIntro2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the parent only shapes layout params. The addView that
    // follows needs a non-null parent.
    View root = inflater.inflate(R.layout.acb_roulette_fragment_intro_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteFragmentIntro2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup. Example: if intro_text_2_2 is missing, intro_text_2_1 is
    // found, the break leaves id at intro_text_2_2, and intro_text_2_3 is never searched.
    missingId: {
      id = R.id.intro_text_2_1;
      AppCompatTextView introText21 = ViewBindings.findChildViewById(rootView, id);
      if (introText21 == null) {
        break missingId;
      }

      id = R.id.intro_text_2_2;
      AppCompatTextView introText22 = ViewBindings.findChildViewById(rootView, id);
      if (introText22 == null) {
        break missingId;
      }

      id = R.id.intro_text_2_3;
      AppCompatTextView introText23 = ViewBindings.findChildViewById(rootView, id);
      if (introText23 == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new AcbRouletteFragmentIntro2Binding((FrameLayout) rootView, introText21, introText22,
          introText23);
    }
    // Converts the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
