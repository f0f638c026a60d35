/*
 * Binds the acb_roulette_fragment_intro_3 layout, a FrameLayout root holding one button and three
 * text views. inflate creates the tree and defers to bind. bind checks each id in order and builds
 * the binding only if all four views exist; otherwise it throws, naming the first missing id. No
 * listeners or text are set here; that is left to whatever code holds the binding.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.roulette.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteFragmentIntro3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only button among the bound views; this class sets no click listener on it.
   */
  @NonNull
  public final AppCompatButton introComplete;

  @NonNull
  public final AppCompatTextView introText31;

  @NonNull
  public final AppCompatTextView introText32;

  @NonNull
  public final AppCompatTextView introText33;

  private AcbRouletteFragmentIntro3Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton introComplete, @NonNull AppCompatTextView introText31,
      @NonNull AppCompatTextView introText32, @NonNull AppCompatTextView introText33) {
    this.rootView = rootView;
    this.introComplete = introComplete;
    this.introText31 = introText31;
    this.introText32 = introText32;
    this.introText33 = introText33;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteFragmentIntro3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteFragmentIntro3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Any attaching comes next and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.acb_roulette_fragment_intro_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteFragmentIntro3Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The button is looked up first. Example: if intro_complete is missing, none of the text views
    // are searched and the error names intro_complete.
    missingId: {
      id = R.id.intro_complete;
      AppCompatButton introComplete = ViewBindings.findChildViewById(rootView, id);
      if (introComplete == null) {
        break missingId;
      }

      id = R.id.intro_text_3_1;
      AppCompatTextView introText31 = ViewBindings.findChildViewById(rootView, id);
      if (introText31 == null) {
        break missingId;
      }

      id = R.id.intro_text_3_2;
      AppCompatTextView introText32 = ViewBindings.findChildViewById(rootView, id);
      if (introText32 == null) {
        break missingId;
      }

      id = R.id.intro_text_3_3;
      AppCompatTextView introText33 = ViewBindings.findChildViewById(rootView, id);
      if (introText33 == null) {
        break missingId;
      }

      // Reached only when all four views exist. rootView must be a FrameLayout, or this cast
      // throws ClassCastException.
      return new AcbRouletteFragmentIntro3Binding((FrameLayout) rootView, introComplete, introText31,
          introText32, introText33);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
