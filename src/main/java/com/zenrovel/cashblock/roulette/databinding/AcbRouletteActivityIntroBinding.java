/*
 * Binds the acb_roulette_activity_intro layout to typed fields: a RelativeLayout root,
 * LinearLayoutCompat groups, a ViewPager and an indicator group with three image dots. Both
 * inflate overloads end in bind. bind looks each child up by id in a fixed order. It then either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. All fields are final, so one binding stays tied to the views of one inflation.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager.widget.ViewPager;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteActivityIntroBinding implements ww7 {
  /**
   * Kept private and reached only through getRoot; bind fills it by casting the view it was given,
   * so the layout's top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat introContent;

  @NonNull
  public final LinearLayoutCompat introSkeleton;

  @NonNull
  public final ViewPager introViewPager;

  @NonNull
  public final LinearLayoutCompat introViewPagerIndicator;

  @NonNull
  public final AppCompatImageView introViewPagerIndicatorDot1;

  @NonNull
  public final AppCompatImageView introViewPagerIndicatorDot2;

  @NonNull
  public final AppCompatImageView introViewPagerIndicatorDot3;

  @NonNull
  public final LinearLayoutCompat mainViewSkeleton;

  /**
   * Private so that instances come only from bind, which has already rejected any null view before
   * calling this.
   */
  private AcbRouletteActivityIntroBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat introContent, @NonNull LinearLayoutCompat introSkeleton,
      @NonNull ViewPager introViewPager, @NonNull LinearLayoutCompat introViewPagerIndicator,
      @NonNull AppCompatImageView introViewPagerIndicatorDot1,
      @NonNull AppCompatImageView introViewPagerIndicatorDot2,
      @NonNull AppCompatImageView introViewPagerIndicatorDot3,
      @NonNull LinearLayoutCompat mainViewSkeleton) {
    this.rootView = rootView;
    this.introContent = introContent;
    this.introSkeleton = introSkeleton;
    this.introViewPager = introViewPager;
    this.introViewPagerIndicator = introViewPagerIndicator;
    this.introViewPagerIndicatorDot1 = introViewPagerIndicatorDot1;
    this.introViewPagerIndicatorDot2 = introViewPagerIndicatorDot2;
    this.introViewPagerIndicatorDot3 = introViewPagerIndicatorDot3;
    this.mainViewSkeleton = mainViewSkeleton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcbRouletteActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcbRouletteActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by hand below, because inflating with attach true would
    // return the parent, and bind must receive the new root; the parent still supplies matching
    // layout params.
    View root = inflater.inflate(R.layout.acb_roulette_activity_intro, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcbRouletteActivityIntroBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after any break it still holds the id of the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.introContent;
      // The cast throws ClassCastException if a view with this id exists but is not a
      // LinearLayoutCompat; only absence leads to the break.
      LinearLayoutCompat introContent = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (introContent == null) {
        break missingId;
      }

      id = R.id.introSkeleton;
      LinearLayoutCompat introSkeleton = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (introSkeleton == null) {
        break missingId;
      }

      id = R.id.introViewPager;
      ViewPager introViewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (introViewPager == null) {
        break missingId;
      }

      id = R.id.introViewPagerIndicator;
      LinearLayoutCompat introViewPagerIndicator = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (introViewPagerIndicator == null) {
        break missingId;
      }

      // Checks run top to bottom, so if both Dot1 and Dot3 were absent the error would name Dot1,
      // the first one reached.
      id = R.id.introViewPagerIndicatorDot1;
      AppCompatImageView introViewPagerIndicatorDot1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (introViewPagerIndicatorDot1 == null) {
        break missingId;
      }

      id = R.id.introViewPagerIndicatorDot2;
      AppCompatImageView introViewPagerIndicatorDot2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (introViewPagerIndicatorDot2 == null) {
        break missingId;
      }

      id = R.id.introViewPagerIndicatorDot3;
      AppCompatImageView introViewPagerIndicatorDot3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (introViewPagerIndicatorDot3 == null) {
        break missingId;
      }

      id = R.id.mainViewSkeleton;
      LinearLayoutCompat mainViewSkeleton = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (mainViewSkeleton == null) {
        break missingId;
      }

      return new AcbRouletteActivityIntroBinding((RelativeLayout) rootView, introContent,
          introSkeleton, introViewPager, introViewPagerIndicator, introViewPagerIndicatorDot1,
          introViewPagerIndicatorDot2, introViewPagerIndicatorDot3, mainViewSkeleton);
    }
    // getResourceName turns the numeric id into its package-qualified name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
