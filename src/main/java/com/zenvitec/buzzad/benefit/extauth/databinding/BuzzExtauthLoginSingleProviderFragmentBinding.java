/*
 * Binds buzz_extauth_login_single_provider_fragment, wrapping its LinearLayout root and its
 * required children. The inflate overloads produce a root view and pass it to bind, which finds
 * each child by id in a fixed sequence and throws a NullPointerException naming the first one it
 * cannot find. A binding therefore exists only when each field refers to a view found under the
 * root.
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

import com.zenvitec.buzzad.benefit.extauth.ZenvitecButton;
import com.zenvitec.buzzad.benefit.extauth.R;

/**
 * Binding for buzz_extauth_login_single_provider_fragment: a LinearLayout root and seven required
 * children, including the ZenvitecButton loginButton and two ImageViews.
 */
public final class BuzzExtauthLoginSingleProviderFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appInstall;

  @NonNull
  public final ImageView authProviderIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final ZenvitecButton loginButton;

  @NonNull
  public final ImageView publisherIcon;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final TextView title;

  private BuzzExtauthLoginSingleProviderFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appInstall, @NonNull ImageView authProviderIcon,
      @NonNull TextView description, @NonNull ZenvitecButton loginButton,
      @NonNull ImageView publisherIcon, @NonNull TextView termsOfService, @NonNull TextView title) {
    this.rootView = rootView;
    this.appInstall = appInstall;
    this.authProviderIcon = authProviderIcon;
    this.description = description;
    this.loginButton = loginButton;
    this.publisherIcon = publisherIcon;
    this.termsOfService = termsOfService;
    this.title = title;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuzzExtauthLoginSingleProviderFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuzzExtauthLoginSingleProviderFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent is, so the inflater returns the new root
    // rather than the parent; addView below attaches it only on request.
    View root = inflater.inflate(R.layout.buzz_extauth_login_single_provider_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuzzExtauthLoginSingleProviderFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child, report its resource name.
    int id;
    // Children are checked in the order appInstall, authProviderIcon, description, loginButton,
    // publisherIcon, termsOfService, title; id is reassigned before each lookup so that after a
    // break it names the failed child.
    missingId: {
      id = R.id.appInstall;
      TextView appInstall = ViewBindings.findChildViewById(rootView, id);
      if (appInstall == null) {
        break missingId;
      }

      // Say a layout lacks both authProviderIcon and publisherIcon: the break happens here with id
      // set to R.id.authProviderIcon, so only that name reaches the message and publisherIcon is
      // never looked up.
      id = R.id.authProviderIcon;
      ImageView authProviderIcon = ViewBindings.findChildViewById(rootView, id);
      if (authProviderIcon == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.loginButton;
      // The found view must be a ZenvitecButton; a plain view with this id throws
      // ClassCastException rather than the missing-view error.
      ZenvitecButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.publisherIcon;
      ImageView publisherIcon = ViewBindings.findChildViewById(rootView, id);
      if (publisherIcon == null) {
        break missingId;
      }

      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast is unchecked and comes last, so a root that is not a LinearLayout fails with
      // ClassCastException only after every child is found.
      return new BuzzExtauthLoginSingleProviderFragmentBinding((LinearLayout) rootView, appInstall,
          authProviderIcon, description, loginButton, publisherIcon, termsOfService, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break, so id holds one of the child ids assigned above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
