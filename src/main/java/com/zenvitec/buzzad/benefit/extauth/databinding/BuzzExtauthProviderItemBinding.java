/*
 * Binds buzz_extauth_provider_item, whose LinearLayout root holds an icon ImageView and a name
 * TextView. bind finds the icon first and the name second, returning a binding only when both
 * exist and otherwise throwing with the resource name of the first absent one. Both inflate
 * overloads pass the inflated root, not the parent, to bind.
 */
package com.zenvitec.buzzad.benefit.extauth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvitec.buzzad.benefit.extauth.R;

public final class BuzzExtauthProviderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView authProviderIcon;

  @NonNull
  public final TextView authProviderName;

  private BuzzExtauthProviderItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView authProviderIcon, @NonNull TextView authProviderName) {
    this.rootView = rootView;
    this.authProviderIcon = authProviderIcon;
    this.authProviderName = authProviderName;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzExtauthProviderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzExtauthProviderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is null the root's XML layout params are dropped by the inflater; supplying a
    // parent with attachToParent false keeps them without adding the view.
    View root = inflater.inflate(R.layout.buzz_extauth_provider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzExtauthProviderItemBinding bind(@NonNull View rootView) {
    // On the first missing child, report its resource name.
    int id;
    // If both children are missing, the message names authProviderIcon, since that lookup comes
    // first and ends the block.
    missingId: {
      id = R.id.authProviderIcon;
      ImageView authProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (authProviderIcon == null) {
        break missingId;
      }

      id = R.id.authProviderName;
      TextView authProviderName = ViewBindings.findChildViewById(rootView, id);
      if (authProviderName == null) {
        break missingId;
      }

      // Both children were found, so the binding holds non-null icon and name views next to the
      // cast root.
      return new BuzzExtauthProviderItemBinding((LinearLayout) rootView, authProviderIcon,
          authProviderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
