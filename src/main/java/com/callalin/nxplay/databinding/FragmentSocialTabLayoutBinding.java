/*
 * Binds the fragment_social_tab_layout view tree to typed fields for a ViewPager, an NXPTextView
 * and a PagerSlidingTabStripBadge. Both inflate overloads end in bind, which looks up pager,
 * socialTitle and tabs in that order and throws on the first one that is absent. A returned object
 * therefore always has all three fields set.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPTextView;
import com.callalin.nxplay.custom.PagerSlidingTabStripBadge;

public final class FragmentSocialTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final NXPTextView socialTitle;

  @NonNull
  public final PagerSlidingTabStripBadge tabs;

  private FragmentSocialTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager pager, @NonNull NXPTextView socialTitle,
      @NonNull PagerSlidingTabStripBadge tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.socialTitle = socialTitle;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and attachToParent false, so the root gets no layout params from a
   * container and addView is never reached with the null parent.
   */
  @NonNull
  public static FragmentSocialTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSocialTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_social_tab_layout, parent, false);
    // A null parent combined with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSocialTabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The checks follow field order, so if both pager and tabs are absent, only pager's id reaches
    // the message.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.socialTitle;
      NXPTextView socialTitle = ViewBindings.findChildViewById(rootView, id);
      if (socialTitle == null) {
        break missingId;
      }

      id = R.id.tabs;
      PagerSlidingTabStripBadge tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the NullPointerException below when the root view is
      // not a ConstraintLayout.
      return new FragmentSocialTabLayoutBinding((ConstraintLayout) rootView, pager, socialTitle,
          tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
