/*
 * Gives typed access to a roulette list item holding an icon image, a name and a ticket amount.
 * bind finds the three children under the root by ID and then casts the root to
 * LinearLayoutCompat. A missing child ends binding with a NullPointerException that names the
 * resource. The inflate overloads create the layout and then call bind, and getRoot, the ww7
 * override, hands back the stored root for insertion into a parent.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteItemRouletteBinding implements ww7 {

    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    /**
     * The only image view in this binding. bind casts the lookup result to AppCompatImageView, so
     * a view of another class under this ID raises ClassCastException.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView itemRouletteIcon;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemRouletteName;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView itemRouletteTicketAmount;

    /**
     * Private constructor; callers obtain instances through bind or inflate, which check every
     * child first.
     */
    private AcbRouletteItemRouletteBinding(@androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView itemRouletteIcon, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView itemRouletteName, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView itemRouletteTicketAmount) {
        this.rootView = rootView;
        this.itemRouletteIcon = itemRouletteIcon;
        this.itemRouletteName = itemRouletteName;
        this.itemRouletteTicketAmount = itemRouletteTicketAmount;
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemRouletteBinding bind(@androidx.annotation.NonNull View rootView) {
        // Set to each ID just before its lookup, so after a break it identifies the view that was
        // not found.
        int resourceIdentify;

        // The labeled block lets any failed lookup jump straight to the shared throw below without
        // nesting. For example, with the icon present but item_roulette_name missing, control
        // breaks while resourceIdentify equals R.id.item_roulette_name.
        missingId:
        {
            resourceIdentify = R.id.item_roulette_icon;
            androidx.appcompat.widget.AppCompatImageView itemRouletteIcon = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (itemRouletteIcon == null) {
                break missingId;
            }

            resourceIdentify = R.id.item_roulette_name;
            androidx.appcompat.widget.AppCompatTextView itemRouletteName = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (itemRouletteName == null) {
                break missingId;
            }

            resourceIdentify = R.id.item_roulette_ticket_amount;
            androidx.appcompat.widget.AppCompatTextView itemRouletteTicketAmount = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (itemRouletteTicketAmount == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null views. The root cast happens
            // here, after the children are found.
            return new AcbRouletteItemRouletteBinding((androidx.appcompat.widget.LinearLayoutCompat) rootView, itemRouletteIcon, itemRouletteName, itemRouletteTicketAmount);
        }
        String missingId = rootView.getResources().getResourceName(resourceIdentify);
        // The exception text is the fixed prefix followed by the name getResourceName returned for
        // the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemRouletteBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the root has no layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemRouletteBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching so layout params from parent apply, while attaching stays
        // under attachToParent's control.
        View root = inflater.inflate(R.layout.acb_roulette_item_roulette, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows the attach step, so a failure here happens after the view was added to
        // parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return rootView;
    }
}
