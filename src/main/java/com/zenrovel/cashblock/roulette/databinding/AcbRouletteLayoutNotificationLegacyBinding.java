/*
 * Gives typed access to the legacy notification layout resource. It resolves the same twelve R.id
 * constants as AcbRouletteLayoutNotificationBinding under a LinearLayout root: app icon and name,
 * two containers, roulette name, ticket balance, and text, frame and image views for a box
 * condition and a ticket condition. bind searches for each ID in a fixed order and throws
 * NullPointerException naming the first one it cannot find. inflate builds the layout and passes
 * it to bind, and getRoot, the ww7 override, returns the root.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteLayoutNotificationLegacyBinding implements ww7 {

    /**
     * The root is a platform LinearLayout, set only after every child lookup has succeeded.
     */
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * All child fields use framework widget types, and bind casts each lookup to the declared
     * type, so a view of an unrelated class under an ID raises ClassCastException.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationAppIcon;


    @androidx.annotation.NonNull
    public final android.widget.TextView notificationAppName;


    @androidx.annotation.NonNull
    public final android.widget.TextView notificationBoxCondition;


    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationBoxConditionFrame;


    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationBoxConditionImage;


    /**
     * Typed as LinearLayout like notificationContent, so both IDs must resolve to LinearLayout or
     * a subclass in this layout.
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


    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationTicketConditionFrame;


    @androidx.annotation.NonNull
    public final android.widget.ImageView notificationTicketConditionImage;

    /**
     * Parameter order matches the lookup order in bind, with the root first. Several parameters
     * share a type, so a swap would compile but misassign views.
     */
    private AcbRouletteLayoutNotificationLegacyBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView, @androidx.annotation.NonNull android.widget.ImageView notificationAppIcon, @androidx.annotation.NonNull android.widget.TextView notificationAppName, @androidx.annotation.NonNull android.widget.TextView notificationBoxCondition, @androidx.annotation.NonNull android.widget.ImageView notificationBoxConditionFrame, @androidx.annotation.NonNull android.widget.ImageView notificationBoxConditionImage, @androidx.annotation.NonNull android.widget.LinearLayout notificationConditionContainer, @androidx.annotation.NonNull android.widget.LinearLayout notificationContent, @androidx.annotation.NonNull android.widget.TextView notificationRouletteName, @androidx.annotation.NonNull android.widget.TextView notificationTicketBalance, @androidx.annotation.NonNull android.widget.TextView notificationTicketCondition, @androidx.annotation.NonNull android.widget.ImageView notificationTicketConditionFrame, @androidx.annotation.NonNull android.widget.ImageView notificationTicketConditionImage) {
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
    public static AcbRouletteLayoutNotificationLegacyBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the ID most recently searched, and it is read only when a lookup fails, to name
        // the absent view.
        int resourceIdentify;

        // Every lookup breaks here on null, so the first missing child is the only one reported.
        // For example, if notification_ticket_balance and notification_ticket_condition are both
        // absent, resourceIdentify equals R.id.notification_ticket_balance at the throw because
        // that ID is searched first.
        missingId:
        {
            // The IDs come from the shared R.id class, so this binding and the non-legacy one
            // search for identical identifiers in their different layouts.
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
            // A view of another class under this ID fails the cast with ClassCastException instead
            // of reaching the missing-view path.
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
            android.widget.ImageView notificationTicketConditionImage = (android.widget.ImageView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (notificationTicketConditionImage == null) {
                break missingId;
            }

            // The root cast happens only after all twelve children are found, so a missing child
            // is reported before a root of the wrong type.
            return new AcbRouletteLayoutNotificationLegacyBinding((android.widget.LinearLayout) rootView, notificationAppIcon, notificationAppName, notificationBoxCondition, notificationBoxConditionFrame, notificationBoxConditionImage, notificationConditionContainer, notificationContent, notificationRouletteName, notificationTicketBalance, notificationTicketCondition, notificationTicketConditionFrame, notificationTicketConditionImage);
        }
        String missingId = rootView.getResources().getResourceName(resourceIdentify);
        // The exception text joins the fixed prefix with the resource name getResourceName returns
        // for the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AcbRouletteLayoutNotificationLegacyBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // No parent and no attachment: the layout is inflated detached and without layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AcbRouletteLayoutNotificationLegacyBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates acb_roulette_layout_notification_legacy rather than the non-legacy layout.
        // attachToRoot is false, so a given parent affects only layout params.
        View root = inflater.inflate(R.layout.acb_roulette_layout_notification_legacy, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null or this
            // throws NullPointerException.
            parent.addView(root);
        }
        // Binding follows attachment, so a failure here leaves the inflated view already added to
        // parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public android.widget.LinearLayout getRoot() {
        // Returns the LinearLayout root that bind cast and stored.
        return rootView;
    }
}
