package com.zenvitec.buzzad.benefit.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.base.R;
import com.zenvitec.buzzsdkmediator.buzzbanner.BuzzBannerViewWrapper;

/**
 * Binding for R.layout.zenvitec_feed_benefithub_fragment: the hub's tab container, its bottom
 * banner and the full-screen error modal.
 */
public final class ZenvitecFeedBenefithubFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BuzzBannerViewWrapper buzzBannerViewWrapper;

  @NonNull
  public final Button fullScreenErrorModalButton;

  @NonNull
  public final TextView fullScreenErrorModalDescription;

  @NonNull
  public final FrameLayout fullScreenErrorModalLayout;

  @NonNull
  public final LinearLayout fullScreenErrorModalLayoutContent;

  @NonNull
  public final TextView fullScreenErrorModalTitle;

  @NonNull
  public final FrameLayout webViewContainer;

  private ZenvitecFeedBenefithubFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BuzzBannerViewWrapper buzzBannerViewWrapper,
      @NonNull Button fullScreenErrorModalButton,
      @NonNull TextView fullScreenErrorModalDescription,
      @NonNull FrameLayout fullScreenErrorModalLayout,
      @NonNull LinearLayout fullScreenErrorModalLayoutContent,
      @NonNull TextView fullScreenErrorModalTitle, @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.buzzBannerViewWrapper = buzzBannerViewWrapper;
    this.fullScreenErrorModalButton = fullScreenErrorModalButton;
    this.fullScreenErrorModalDescription = fullScreenErrorModalDescription;
    this.fullScreenErrorModalLayout = fullScreenErrorModalLayout;
    this.fullScreenErrorModalLayoutContent = fullScreenErrorModalLayoutContent;
    this.fullScreenErrorModalTitle = fullScreenErrorModalTitle;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZenvitecFeedBenefithubFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZenvitecFeedBenefithubFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.zenvitec_feed_benefithub_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZenvitecFeedBenefithubFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buzzBannerViewWrapper;
      BuzzBannerViewWrapper buzzBannerViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buzzBannerViewWrapper == null) {
        break missingId;
      }

      id = R.id.fullScreenErrorModalButton;
      Button fullScreenErrorModalButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorModalButton == null) {
        break missingId;
      }

      id = R.id.fullScreenErrorModalDescription;
      TextView fullScreenErrorModalDescription = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorModalDescription == null) {
        break missingId;
      }

      id = R.id.fullScreenErrorModalLayout;
      FrameLayout fullScreenErrorModalLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorModalLayout == null) {
        break missingId;
      }

      id = R.id.fullScreenErrorModalLayoutContent;
      LinearLayout fullScreenErrorModalLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorModalLayoutContent == null) {
        break missingId;
      }

      id = R.id.fullScreenErrorModalTitle;
      TextView fullScreenErrorModalTitle = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenErrorModalTitle == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      return new ZenvitecFeedBenefithubFragmentBinding((FrameLayout) rootView,
          buzzBannerViewWrapper, fullScreenErrorModalButton, fullScreenErrorModalDescription,
          fullScreenErrorModalLayout, fullScreenErrorModalLayoutContent, fullScreenErrorModalTitle,
          webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
