/*
 * Gives typed access to a notification layout built from framework widgets (LinearLayout,
 * ImageView, TextView) rather than the AppCompat classes used by the list item bindings. bind
 * finds twelve children under the root: an app icon and name, two content containers, a roulette
 * name, a ticket balance, and text, frame and image views for a box condition and a ticket
 * condition. The first missing ID ends binding with a NullPointerException carrying its resource
 * name. The inflate overloads inflate the layout and delegate to bind, and getRoot, the ww7
 * override, returns the root LinearLayout.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteLayoutNotificationBinding implements ww7 {

    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * Every child field uses a platform widget type, and bind casts each lookup result to exactly
     * that type, so an AppCompat subclass in the layout still casts, but an unrelated class does
     * not.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationAppIcon;


    @androidx.annotation.NonNull
    public final android.widget.TextView notificationAppName;


    @androidx.annotation.NonNull
    public final android.widget.TextView notificationBoxCondition;


    /**
     * The box condition uses three separate IDs for its text, frame and image, and each is looked
     * up on its own.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationBoxConditionFrame;


    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationBoxConditionImage;


    /**
     * This and notificationContent are containers typed as LinearLayout, so bind needs those IDs
     * to resolve to LinearLayout or a subclass.
     */
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout notificationConditionContainer;


    @androidx.annotation.NonNull
    public final android.widget.LinearLayout notificationContent;


    @androidx.annotation.NonNull
    public final android.widget.TextView notificationRouletteName;


    @androidx.annotation.NonNull
    public final android.widget.TextView notificationTicketBalance;


    @androidx.annotation.NonNull
    public final android.widget.TextView notificationTicketCondition;


    /**
     * The ticket condition mirrors the box condition with its own text, frame and image IDs.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationTicketConditionFrame;


    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationTicketConditionImage;

    /**
     * Takes the root and then the twelve children in the same order bind finds them. Swapping two
     * arguments of the same type would compile but assign views to the wrong fields.
     */
    private AcbRouletteLayoutNotificationBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.ImageView notificationAppIcon, @androidx.annotation.NonNull android.widget.TextView notificationAppName, @androidx.annotation.NonNull android.widget.TextView notificationBoxCondition, @androidx.annotation.NonNull android.widget.ImageView notificationBoxConditionFrame, @androidx.annotation.NonNull android.widget.ImageView notificationBoxConditionImage, @androidx.annotation.NonNull android.widget.LinearLayout notificationConditionContainer, @androidx.annotation.NonNull android.widget.LinearLayout notificationContent, @androidx.annotation.NonNull android.widget.TextView notificationRouletteName, @androidx.annotation.NonNull android.widget.TextView notificationTicketBalance, @androidx.annotation.NonNull android.widget.TextView notificationTicketCondition, @androidx.annotation.NonNull android.widget.ImageView notificationTicketConditionFrame, @androidx.annotation.NonNull android.widget.ImageView notificationTicketConditionImage) {
        this.rootView = rootView;
        this.notificationAppIcon = notificationAppIcon;
        this.notificationAppName = notificationAppName;
        this.notificationBoxCondition = notificationBoxCondition;
        this.notificationBoxConditionFrame = notificationBoxConditionFrame;
        this.notificationBoxConditionImage = notificationBoxConditionImage;
        this.notificationConditionContainer = notificationConditionContainer;
        this.notificationContent = notificationContent;
        this.notificationRouletteName = notificationRouletteName;
        this.notificationTicketBalance = notificationTicketBalance;
        this.notificationTicketCondition = notificationTicketCondition;
        this.notificationTicketConditionFrame = notificationTicketConditionFrame;
        this.notificationTicketConditionImage = notificationTicketConditionImage;
    }

    @androidx.annotation.NonNull
    public static AcbRouletteLayoutNotificationBinding bind(@androidx.annotation.NonNull View rootView) {
        // Updated before every lookup, so after a break it holds the ID of the first child that
        // was not found.
        int resourceIdentify;

        // Twelve lookups run in a fixed sequence, and any null jumps to the throw below. For
        // example, if the first five are present and notification_condition_container is missing,
        // the block exits with resourceIdentify equal to R.id.notification_condition_container,
        // and notification_content and later IDs are never searched.
        missingId:
        {
            resourceIdentify = R.id.notification_app_icon;
            android.widget.ImageView notificationAppIcon = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationAppIcon == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_app_name;
            android.widget.TextView notificationAppName = (android.widget.TextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationAppName == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_box_condition;
            android.widget.TextView notificationBoxCondition = (android.widget.TextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationBoxCondition == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_box_condition_frame;
            android.widget.ImageView notificationBoxConditionFrame = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationBoxConditionFrame == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_box_condition_image;
            android.widget.ImageView notificationBoxConditionImage = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationBoxConditionImage == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_condition_container;
            // Cast to LinearLayout; a different view class under this ID raises ClassCastException
            // instead of the missing-view exception.
            android.widget.LinearLayout notificationConditionContainer = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationConditionContainer == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_content;
            android.widget.LinearLayout notificationContent = (android.widget.LinearLayout) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationContent == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_roulette_name;
            android.widget.TextView notificationRouletteName = (android.widget.TextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationRouletteName == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_ticket_balance;
            android.widget.TextView notificationTicketBalance = (android.widget.TextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationTicketBalance == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_ticket_condition;
            android.widget.TextView notificationTicketCondition = (android.widget.TextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationTicketCondition == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_ticket_condition_frame;
            android.widget.ImageView notificationTicketConditionFrame = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationTicketConditionFrame == null) {
                break missingId;
            }

            resourceIdentify = R.id.notification_ticket_condition_image;
            // Last lookup; getting past it means all twelve children exist and the instance can be
            // built.
            android.widget.ImageView notificationTicketConditionImage = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationTicketConditionImage == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all twelve children are found, so a
            // missing child is reported before a root type mismatch.
            return new AcbRouletteLayoutNotificationBinding((android.widget.LinearLayout) rootView, notificationAppIcon, notificationAppName, notificationBoxCondition, notificationBoxConditionFrame, notificationBoxConditionImage, notificationConditionContainer, notificationContent, notificationRouletteName, notificationTicketBalance, notificationTicketCondition, notificationTicketConditionFrame, notificationTicketConditionImage);
        }
        String missingId = rootView.getResources().getResourceName(resourceIdentify);
        // The message carries the name getResourceName gives for the missing ID, in the form
        // package:id/entry, not the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AcbRouletteLayoutNotificationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AcbRouletteLayoutNotificationBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed false so a non-null parent only supplies layout params. The view
        // is attached, if at all, by the addView below.
        View root = inflater.inflate(R.layout.acb_roulette_layout_notification, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; with null this call throws
            // NullPointerException.
            parent.addView(root);
        }
        // bind runs after attaching, so a missing child throws while the inflated view is already
        // inside parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        // Returns the LinearLayout root, whose type matches the root bind cast.
        return rootView;
    }
}
