package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;

/** Binding of nui_qr_code_dialog (NUIQRCodeDialog): the title, the QR image and the close button. */
public final class NuiQrCodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View btnClose;

  @NonNull
  public final ImageView ivQRCode;

  @NonNull
  public final TextView tvTitle;

  private NuiQrCodeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View btnClose,
      @NonNull ImageView ivQRCode, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivQRCode = ivQRCode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiQrCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiQrCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nui_qr_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiQrCodeDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnClose;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.ivQRCode;
      ImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      return new NuiQrCodeDialogBinding((ConstraintLayout) rootView, btnClose, ivQRCode, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
