/*
 * Binds a text field layout: an edit text, a clear button and a message area under a
 * RelativeLayout root. bind finds the children by id and throws naming the first missing one.
 * editTextContainer is never looked up, because it is the root itself, so both fields point at the
 * same view.
 */
package com.callalin.platform.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.platform.ui.R;

public final class NuiTextFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton clearBtn;

  @NonNull
  public final EditText commonEditText;

  @NonNull
  public final RelativeLayout editTextContainer;

  @NonNull
  public final TextView tvMessageArea;

  private NuiTextFieldBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton clearBtn,
      @NonNull EditText commonEditText, @NonNull RelativeLayout editTextContainer,
      @NonNull TextView tvMessageArea) {
    this.rootView = rootView;
    this.clearBtn = clearBtn;
    this.commonEditText = commonEditText;
    this.editTextContainer = editTextContainer;
    this.tvMessageArea = tvMessageArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NuiTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NuiTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and done by addView below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nui_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NuiTextFieldBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error after a break names the missing view.
    int id;
    missingId: {
      id = R.id.clear_btn;
      ImageButton clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.common_edit_text;
      EditText commonEditText = ViewBindings.findChildViewById(rootView, id);
      if (commonEditText == null) {
        break missingId;
      }

      // No lookup: the container is the root view, so getRoot() and editTextContainer return the
      // same object and this step cannot fail.
      RelativeLayout editTextContainer = (RelativeLayout) rootView;

      id = R.id.tvMessageArea;
      TextView tvMessageArea = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageArea == null) {
        break missingId;
      }

      return new NuiTextFieldBinding((RelativeLayout) rootView, clearBtn, commonEditText,
          editTextContainer, tvMessageArea);
    }
    // Only reached through a break; the numeric id becomes its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
