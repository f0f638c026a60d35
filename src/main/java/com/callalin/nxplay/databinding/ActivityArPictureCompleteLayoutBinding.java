package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;

/**
 * The views of activity_ar_picture_complete_layout (the AR picture done screen). The screen pads
 * rootView for the system bars, so it is public.
 */
public final class ActivityArPictureCompleteLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arCameraBtn;

  @NonNull
  public final RelativeLayout backBtn;

  @NonNull
  public final ImageView pictureCompleteImage;

  @NonNull
  public final NXPLv2TextView pictureDesc;

  @NonNull
  public final ImageView pictureShareBtn;

  @NonNull
  public final NXPLv2TextView pictureTitle;

  @NonNull
  public final LinearLayout shareBtnLayout;

  @NonNull
  public final RelativeLayout shareImageLayout;

  private ActivityArPictureCompleteLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView arCameraBtn, @NonNull RelativeLayout backBtn, @NonNull ImageView pictureCompleteImage, @NonNull NXPLv2TextView pictureDesc, @NonNull ImageView pictureShareBtn, @NonNull NXPLv2TextView pictureTitle, @NonNull LinearLayout shareBtnLayout, @NonNull RelativeLayout shareImageLayout) {
    this.rootView = rootView;
    this.arCameraBtn = arCameraBtn;
    this.backBtn = backBtn;
    this.pictureCompleteImage = pictureCompleteImage;
    this.pictureDesc = pictureDesc;
    this.pictureShareBtn = pictureShareBtn;
    this.pictureTitle = pictureTitle;
    this.shareBtnLayout = shareBtnLayout;
    this.shareImageLayout = shareImageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArPictureCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArPictureCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ar_picture_complete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArPictureCompleteLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arCameraBtn;
      ImageView arCameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (arCameraBtn == null) {
        break missingId;
      }

      id = R.id.backBtn;
      RelativeLayout backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.pictureCompleteImage;
      ImageView pictureCompleteImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureCompleteImage == null) {
        break missingId;
      }

      id = R.id.pictureDesc;
      NXPLv2TextView pictureDesc = ViewBindings.findChildViewById(rootView, id);
      if (pictureDesc == null) {
        break missingId;
      }

      id = R.id.pictureShareBtn;
      ImageView pictureShareBtn = ViewBindings.findChildViewById(rootView, id);
      if (pictureShareBtn == null) {
        break missingId;
      }

      id = R.id.pictureTitle;
      NXPLv2TextView pictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (pictureTitle == null) {
        break missingId;
      }

      id = R.id.shareBtnLayout;
      LinearLayout shareBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareBtnLayout == null) {
        break missingId;
      }

      id = R.id.shareImageLayout;
      RelativeLayout shareImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareImageLayout == null) {
        break missingId;
      }

      return new ActivityArPictureCompleteLayoutBinding((LinearLayout) rootView, arCameraBtn, backBtn, pictureCompleteImage, pictureDesc, pictureShareBtn, pictureTitle, shareBtnLayout, shareImageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
