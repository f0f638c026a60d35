/*
 * Gives typed access to a ticket history row: five text views and a divider view under a
 * LinearLayoutCompat root. bind looks up the six children in a fixed order: amount, create date
 * time, divider, more, title and type. It stops at the first missing ID and throws
 * NullPointerException with that ID's resource name. Only after all six are found is the root cast
 * and the instance built. The inflate overloads inflate the row layout and call bind, and getRoot,
 * the ww7 override, returns the root.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteItemTicketHistoryBinding implements ww7 {

    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView listItemAmount;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView listItemCreateDateTime;


    /**
     * Typed as plain View, so any view class under list_item_divider is accepted; bind applies no
     * cast to it.
     */
    @androidx.annotation.NonNull
    public final android.view.View listItemDivider;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView listItemMore;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView listItemTitle;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView listItemType;

    /**
     * The arguments must follow the field order shown. bind passes them in the same order it looks
     * them up, with the root first.
     */
    private AcbRouletteItemTicketHistoryBinding(@androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView listItemAmount, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView listItemCreateDateTime, @androidx.annotation.NonNull android.view.View listItemDivider, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView listItemMore, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView listItemTitle, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView listItemType) {
        this.rootView = rootView;
        this.listItemAmount = listItemAmount;
        this.listItemCreateDateTime = listItemCreateDateTime;
        this.listItemDivider = listItemDivider;
        this.listItemMore = listItemMore;
        this.listItemTitle = listItemTitle;
        this.listItemType = listItemType;
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemTicketHistoryBinding bind(@androidx.annotation.NonNull View rootView) {
        // Tracks the ID of the lookup in progress, so after a break it names the child that was
        // absent.
        int resourceIdentify;

        // Each step searches under rootView and breaks to the throw on null. For example, if
        // list_item_amount and list_item_createDateTime are found but list_item_divider is not,
        // the block exits with resourceIdentify set to R.id.list_item_divider and the later IDs
        // are never searched.
        missingId:
        {
            resourceIdentify = R.id.list_item_amount;
            androidx.appcompat.widget.AppCompatTextView listItemAmount = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (listItemAmount == null) {
                break missingId;
            }

            resourceIdentify = R.id.list_item_createDateTime;
            androidx.appcompat.widget.AppCompatTextView listItemCreateDateTime = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (listItemCreateDateTime == null) {
                break missingId;
            }

            resourceIdentify = R.id.list_item_divider;
            // Unlike the other lookups, this result is stored without a cast, matching the
            // View-typed field.
            android.view.View listItemDivider = ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (listItemDivider == null) {
                break missingId;
            }

            resourceIdentify = R.id.list_item_more;
            androidx.appcompat.widget.AppCompatTextView listItemMore = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (listItemMore == null) {
                break missingId;
            }

            resourceIdentify = R.id.list_item_title;
            androidx.appcompat.widget.AppCompatTextView listItemTitle = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (listItemTitle == null) {
                break missingId;
            }

            resourceIdentify = R.id.list_item_type;
            androidx.appcompat.widget.AppCompatTextView listItemType = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (listItemType == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only here, after all six children exist, so a
            // wrong root type shows up as ClassCastException and not as a missing-ID error.
            return new AcbRouletteItemTicketHistoryBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, listItemAmount, listItemCreateDateTime, listItemDivider, listItemMore, listItemTitle, listItemType);
        }
        String missingId = rootView.getResources().getResourceName(resourceIdentify);
        // Builds the message from the fixed prefix and the resource name of the first missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemTicketHistoryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the row is created detached and without layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemTicketHistoryBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so a given parent contributes layout params only. The explicit
        // addView below performs any attach.
        View root = inflater.inflate(R.layout.acb_roulette_item_ticket_history, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must be non-null or this
            // throws NullPointerException.
            parent.addView(root);
        }
        // Runs after any attach, so a missing child raises the exception while the row is already
        // in parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return rootView;
    }
}
