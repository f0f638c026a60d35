/*
 * Binds the offerwall list-item layout: it inflates the layout resource, finds each required child
 * view by resource ID and keeps them as final public fields, so callers reach the views without
 * repeated lookups. Both inflate overloads end in bind, and bind is the only caller of the
 * constructor, so every instance has all twelve child fields set. If a child is missing, binding
 * stops with an exception that names the first absent ID. The layout's root view must be a
 * RelativeLayout.
 */
package com.zenrovel.cashblock.offerwall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenrovel.cashblock.offerwall.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbOfwItemOfferwallListBinding implements ww7 {
    /**
     * The layout's top view is private and reached only through getRoot, which overrides the
     * interface method.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconBadge;

    @NonNull
    public final RelativeLayout iconFrame;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final AppCompatTextView itemActionType;

    @NonNull
    public final View itemBottomLine;

    @NonNull
    public final AppCompatTextView itemDescription;

    @NonNull
    public final AppCompatTextView itemRewardAmount;

    @NonNull
    public final RelativeLayout itemRewardContainer;

    @NonNull
    public final RelativeLayout itemRewardFrame;

    @NonNull
    public final AppCompatImageView itemRewardIcon;

    @NonNull
    public final AppCompatTextView itemTitle;

    /**
     * This container is found by ID among the root's children, so it is a different view from
     * rootView.
     */
    @NonNull
    public final RelativeLayout listItemContainer;

    /**
     * The constructor is private, so instances come only from bind, after every child has been
     * checked non-null.
     */
    private AcbOfwItemOfferwallListBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconBadge,
            @NonNull RelativeLayout iconFrame, @NonNull AppCompatImageView iconImage,
            @NonNull AppCompatTextView itemActionType, @NonNull View itemBottomLine,
            @NonNull AppCompatTextView itemDescription, @NonNull AppCompatTextView itemRewardAmount,
            @NonNull RelativeLayout itemRewardContainer, @NonNull RelativeLayout itemRewardFrame,
            @NonNull AppCompatImageView itemRewardIcon, @NonNull AppCompatTextView itemTitle,
            @NonNull RelativeLayout listItemContainer) {
        this.rootView = rootView;
        this.iconBadge = iconBadge;
        this.iconFrame = iconFrame;
        this.iconImage = iconImage;
        this.itemActionType = itemActionType;
        this.itemBottomLine = itemBottomLine;
        this.itemDescription = itemDescription;
        this.itemRewardAmount = itemRewardAmount;
        this.itemRewardContainer = itemRewardContainer;
        this.itemRewardFrame = itemRewardFrame;
        this.itemRewardIcon = itemRewardIcon;
        this.itemTitle = itemTitle;
        this.listItemContainer = listItemContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AcbOfwItemOfferwallListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AcbOfwItemOfferwallListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false even when attaching is requested, because a true value would make
        // inflate return the parent instead of the layout root. The parent still supplies layout
        // params here, and the addView call below does the attaching.
        final View root = inflater.inflate(R.layout.acb_ofw_item_offerwall_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AcbOfwItemOfferwallListBinding bind(@NonNull View rootView) {
        // This holds the ID currently being looked up. After a break it still names the view that
        // was not found, and the error message below depends on that.
        int id;
        // The lookups run in a fixed order and break out at the first null, so only the first
        // missing view is reported. For example, if icon_badge is found but icon_frame is absent,
        // id equals R.id.icon_frame when the block exits.
        missingId: {
            id = R.id.icon_badge;
            AppCompatImageView iconBadge = ViewBindings.findChildViewById(rootView, id);
            if (iconBadge == null) {
                break missingId;
            }

            id = R.id.icon_frame;
            RelativeLayout iconFrame = ViewBindings.findChildViewById(rootView, id);
            if (iconFrame == null) {
                break missingId;
            }

            id = R.id.icon_image;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.item_action_type;
            AppCompatTextView itemActionType = ViewBindings.findChildViewById(rootView, id);
            if (itemActionType == null) {
                break missingId;
            }

            id = R.id.item_bottom_line;
            View itemBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (itemBottomLine == null) {
                break missingId;
            }

            id = R.id.item_description;
            AppCompatTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
            if (itemDescription == null) {
                break missingId;
            }

            id = R.id.item_reward_amount;
            AppCompatTextView itemRewardAmount = ViewBindings.findChildViewById(rootView, id);
            if (itemRewardAmount == null) {
                break missingId;
            }

            id = R.id.item_reward_container;
            RelativeLayout itemRewardContainer = ViewBindings.findChildViewById(rootView, id);
            if (itemRewardContainer == null) {
                break missingId;
            }

            id = R.id.item_reward_frame;
            RelativeLayout itemRewardFrame = ViewBindings.findChildViewById(rootView, id);
            if (itemRewardFrame == null) {
                break missingId;
            }

            id = R.id.item_reward_icon;
            AppCompatImageView itemRewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemRewardIcon == null) {
                break missingId;
            }

            id = R.id.item_title;
            AppCompatTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.list_item_container;
            RelativeLayout listItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (listItemContainer == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout; any other root type fails
            // here with a ClassCastException.
            return new AcbOfwItemOfferwallListBinding((RelativeLayout) rootView, iconBadge, iconFrame, iconImage,
                    itemActionType, itemBottomLine, itemDescription, itemRewardAmount, itemRewardContainer,
                    itemRewardFrame, itemRewardIcon, itemTitle, listItemContainer);
        }
        // This point is reached only through a break. getResourceName turns the numeric ID into
        // its package:type/entry name, so the message ends in id/item_title when that view is the
        // one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
