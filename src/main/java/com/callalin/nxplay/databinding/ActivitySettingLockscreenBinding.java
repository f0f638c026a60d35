package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPCommonHeaderView;

/**
 * The views of activity_setting_lockscreen (lock screen settings: the lock, vibrate and font
 * switches and the notification permission row with its line).
 */
public final class ActivitySettingLockscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NXPCommonHeaderView commonHeaderview;

  @NonNull
  public final ImageView btnLockScreenSwitch;

  @NonNull
  public final ImageView btnLockScreenVibrateSwitch;

  @NonNull
  public final ImageView btnLv1FontSwitch;

  @NonNull
  public final LinearLayout pushPermissionLayout;

  @NonNull
  public final View pushPermissionLayoutLine;

  private ActivitySettingLockscreenBinding(@NonNull LinearLayout rootView, @NonNull NXPCommonHeaderView commonHeaderview, @NonNull ImageView btnLockScreenSwitch, @NonNull ImageView btnLockScreenVibrateSwitch, @NonNull ImageView btnLv1FontSwitch, @NonNull LinearLayout pushPermissionLayout, @NonNull View pushPermissionLayoutLine) {
    this.rootView = rootView;
    this.commonHeaderview = commonHeaderview;
    this.btnLockScreenSwitch = btnLockScreenSwitch;
    this.btnLockScreenVibrateSwitch = btnLockScreenVibrateSwitch;
    this.btnLv1FontSwitch = btnLv1FontSwitch;
    this.pushPermissionLayout = pushPermissionLayout;
    this.pushPermissionLayoutLine = pushPermissionLayoutLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingLockscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingLockscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_lockscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingLockscreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.common_headerview;
      NXPCommonHeaderView commonHeaderview = ViewBindings.findChildViewById(rootView, id);
      if (commonHeaderview == null) {
        break missingId;
      }

      id = R.id.btnLockScreenSwitch;
      ImageView btnLockScreenSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnLockScreenSwitch == null) {
        break missingId;
      }

      id = R.id.btnLockScreenVibrateSwitch;
      ImageView btnLockScreenVibrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnLockScreenVibrateSwitch == null) {
        break missingId;
      }

      id = R.id.btnLv1FontSwitch;
      ImageView btnLv1FontSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnLv1FontSwitch == null) {
        break missingId;
      }

      id = R.id.pushPermissionLayout;
      LinearLayout pushPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pushPermissionLayout == null) {
        break missingId;
      }

      id = R.id.pushPermissionLayoutLine;
      View pushPermissionLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (pushPermissionLayoutLine == null) {
        break missingId;
      }

      return new ActivitySettingLockscreenBinding((LinearLayout) rootView, commonHeaderview, btnLockScreenSwitch, btnLockScreenVibrateSwitch, btnLv1FontSwitch, pushPermissionLayout, pushPermissionLayoutLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
