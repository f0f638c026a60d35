/*
 * Reacts to scroll changes in a view tree, with the branch chosen by the type given at
 * construction. The owner is held as Object and cast inside each branch, so the type must match
 * it: 0 needs an NXPMenuTabFragment, and any other value an NXPPrimeCardActivity, or the cast
 * throws ClassCastException.
 */
package com.callalin.nxplay.main;

import android.graphics.Color;
import android.view.View;
import android.view.ViewTreeObserver;

import com.callalin.nxplay.databinding.FragmentMenuTabLayoutBinding;
import com.callalin.nxplay.prime.NXPPrimeCardActivity;

// Type 0 toggles the menu tab header line; any other type toggles the prime card action bar
public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    private final int listenerType;
    private final Object owner;

    public ScrollChangedListener(Object owner, int listenerType) {
      super();
      this.listenerType = listenerType;
      this.owner = owner;
    }

    @Override
    public void onScrollChanged() {
      switch (listenerType) {
        case 0: {
          NXPMenuTabFragment fragment = (NXPMenuTabFragment) owner;
          FragmentMenuTabLayoutBinding binding = fragment.binding;
          // binding is null once onDestroyView has run, and the update is skipped then.
          if (binding != null) {
            // Any scroll below the top, even 1 pixel, shows the header line; only at 0 is it
            // hidden.
            if (binding.menuScrollView.getScrollY() > 0) {
              fragment.binding.headerLine.setVisibility(View.VISIBLE);
            } else {
              fragment.binding.headerLine.setVisibility(View.GONE);
            }
          }
          return;
        }
        default: {
          NXPPrimeCardActivity activity = (NXPPrimeCardActivity) owner;
          int visibility;
          // At a scroll of 20 pixels the bar stays hidden, and at 21 it appears.
          if (activity.mScrollView.getScrollY() > 20) {
            visibility = View.VISIBLE;
          } else {
            visibility = View.GONE;
          }
          activity.mActionbarLayout.setVisibility(visibility);
          activity.mActionbarTitle.setVisibility(visibility);
          // The status bar is opaque white while the bar shows, and light grey while it is hidden.
          if (visibility == View.VISIBLE) {
            activity.mStatusBarView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
          } else {
            activity.mStatusBarView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
          }
          return;
        }
      }
    }
  }
