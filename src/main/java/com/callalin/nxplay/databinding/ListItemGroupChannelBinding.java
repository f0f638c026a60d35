/*
 * Gives typed field access to twelve child views of the group channel list item layout, whose root
 * is a ConstraintLayout, so callers do not need repeated id lookups. inflate builds the view tree
 * from the layout resource and hands it to bind. bind looks up each required child by id and
 * either constructs the binding or throws with the name of the first id it could not find. An
 * instance holds nothing but these final references, set once by the private constructor.
 */
package com.callalin.nxplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callalin.nxplay.R;
import com.callalin.nxplay.custom.NXPLv2TextView;
import com.callalin.nxplay.custom.NXPTextView;

/**
 * The constructor is private, so instances come only from bind; inflate also goes through bind.
 */
public final class ListItemGroupChannelBinding implements ViewBinding {
  /**
   * This field is private and reached through getRoot, which narrows ViewBinding's View return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerGroupChannelListTopic;

  @NonNull
  public final ImageView groupChannelAlarmOff;

  @NonNull
  public final ImageView imageGroupChannelListCover;

  @NonNull
  public final FrameLayout imageLayout;

  @NonNull
  public final ImageView imageLine;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final NXPLv2TextView textGroupChannelListDate;

  @NonNull
  public final NXPTextView textGroupChannelListMemberCount;

  @NonNull
  public final NXPLv2TextView textGroupChannelListMessage;

  @NonNull
  public final NXPLv2TextView textGroupChannelListTopic;

  @NonNull
  public final NXPTextView textGroupChannelListUnreadCount;

  private ListItemGroupChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerGroupChannelListTopic,
      @NonNull ImageView groupChannelAlarmOff, @NonNull ImageView imageGroupChannelListCover,
      @NonNull FrameLayout imageLayout, @NonNull ImageView imageLine,
      @NonNull LinearLayout messageLayout, @NonNull LinearLayout rightLayout,
      @NonNull NXPLv2TextView textGroupChannelListDate,
      @NonNull NXPTextView textGroupChannelListMemberCount,
      @NonNull NXPLv2TextView textGroupChannelListMessage,
      @NonNull NXPLv2TextView textGroupChannelListTopic,
      @NonNull NXPTextView textGroupChannelListUnreadCount) {
    this.rootView = rootView;
    this.containerGroupChannelListTopic = containerGroupChannelListTopic;
    this.groupChannelAlarmOff = groupChannelAlarmOff;
    this.imageGroupChannelListCover = imageGroupChannelListCover;
    this.imageLayout = imageLayout;
    this.imageLine = imageLine;
    this.messageLayout = messageLayout;
    this.rightLayout = rightLayout;
    this.textGroupChannelListDate = textGroupChannelListDate;
    this.textGroupChannelListMemberCount = textGroupChannelListMemberCount;
    this.textGroupChannelListMessage = textGroupChannelListMessage;
    this.textGroupChannelListTopic = textGroupChannelListTopic;
    this.textGroupChannelListUnreadCount = textGroupChannelListUnreadCount;
  }

  /**
   * Callers get the ConstraintLayout type directly, with no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGroupChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params for the root
    // without attaching it; attaching is left to the explicit addView below, after the tree is
    // fully built.
    View root = inflater.inflate(R.layout.list_item_group_channel, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws NullPointerException
    // before any binding exists.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built the same way whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ListItemGroupChannelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before its lookup, so a break out of this labeled block leaves id
    // naming the view that was absent. The lookups run in a fixed order, so only the first missing
    // view is reported. For example, if the container and alarm views exist but the cover image
    // does not, id still equals R.id.image_group_channel_list_cover at the break.
    missingId: {
      id = R.id.container_group_channel_list_topic;
      ConstraintLayout containerGroupChannelListTopic = ViewBindings.findChildViewById(rootView, id);
      if (containerGroupChannelListTopic == null) {
        break missingId;
      }

      id = R.id.group_channel_alarm_off;
      ImageView groupChannelAlarmOff = ViewBindings.findChildViewById(rootView, id);
      if (groupChannelAlarmOff == null) {
        break missingId;
      }

      id = R.id.image_group_channel_list_cover;
      ImageView imageGroupChannelListCover = ViewBindings.findChildViewById(rootView, id);
      if (imageGroupChannelListCover == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      FrameLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.imageLine;
      ImageView imageLine = ViewBindings.findChildViewById(rootView, id);
      if (imageLine == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      LinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.text_group_channel_list_date;
      NXPLv2TextView textGroupChannelListDate = ViewBindings.findChildViewById(rootView, id);
      if (textGroupChannelListDate == null) {
        break missingId;
      }

      id = R.id.text_group_channel_list_member_count;
      NXPTextView textGroupChannelListMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (textGroupChannelListMemberCount == null) {
        break missingId;
      }

      id = R.id.text_group_channel_list_message;
      NXPLv2TextView textGroupChannelListMessage = ViewBindings.findChildViewById(rootView, id);
      if (textGroupChannelListMessage == null) {
        break missingId;
      }

      id = R.id.text_group_channel_list_topic;
      NXPLv2TextView textGroupChannelListTopic = ViewBindings.findChildViewById(rootView, id);
      if (textGroupChannelListTopic == null) {
        break missingId;
      }

      id = R.id.text_group_channel_list_unread_count;
      NXPTextView textGroupChannelListUnreadCount = ViewBindings.findChildViewById(rootView, id);
      if (textGroupChannelListUnreadCount == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, not the missing-id error.
      return new ListItemGroupChannelBinding((ConstraintLayout) rootView,
          containerGroupChannelListTopic, groupChannelAlarmOff, imageGroupChannelListCover,
          imageLayout, imageLine, messageLayout, rightLayout, textGroupChannelListDate,
          textGroupChannelListMemberCount, textGroupChannelListMessage, textGroupChannelListTopic,
          textGroupChannelListUnreadCount);
    }
    // This is reached only through a break. getResourceName turns the integer id into its readable
    // resource name, so in the example above the message names the cover image view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means inflate and bind never hand back a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
