/*
 * Gives typed access to a date picker list item. bind casts the root to LinearLayoutCompat and
 * finds the day-of-month and day-of-week text views beneath it. The inflate overloads build the
 * layout first and then pass it to bind, so every instance goes through the same lookups. The root
 * is stored twice, as the private rootView returned by getRoot (the ww7 override) and as the
 * public listItemContainer.
 */
package com.zenrovel.cashblock.roulette.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrovel.cashblock.roulette.R;
import com.zenvitec.ww7;
import androidx.viewbinding.ViewBindings;

public final class AcbRouletteItemDatePickerBinding implements ww7 {

    @androidx.annotation.NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat rootView;

    /**
     * Holds the same object as rootView, because bind passes the one cast root for both
     * constructor arguments.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat listItemContainer;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView listItemDayOfMonth;


    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView listItemDayOfWeek;

    private AcbRouletteItemDatePickerBinding(@androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat rootView, @androidx.annotation.NonNull androidx.appcompat.widget.LinearLayoutCompat listItemContainer, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView listItemDayOfMonth, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatTextView listItemDayOfWeek) {
        this.rootView = rootView;
        this.listItemContainer = listItemContainer;
        this.listItemDayOfMonth = listItemDayOfMonth;
        this.listItemDayOfWeek = listItemDayOfWeek;
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemDatePickerBinding bind(@androidx.annotation.NonNull View rootView) {
        // This cast runs before any ID lookup, so a root of another type fails with
        // ClassCastException even when both child views exist.
        androidx.appcompat.widget.LinearLayoutCompat linearLayoutCompat = (androidx.appcompat.widget.LinearLayoutCompat) rootView;
        int resourceIdentify;

        // Each step stores its ID in resourceIdentify before searching. A break therefore leaves
        // the ID of the first missing view there. For example, if only list_item_day_of_week is
        // absent, the throw below reports R.id.list_item_day_of_week.
        missingId:
        {
            resourceIdentify = R.id.list_item_day_of_month;
            androidx.appcompat.widget.AppCompatTextView listItemDayOfMonth = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (listItemDayOfMonth == null) {
                break missingId;
            }

            resourceIdentify = R.id.list_item_day_of_week;
            androidx.appcompat.widget.AppCompatTextView listItemDayOfWeek = (androidx.appcompat.widget.AppCompatTextView) ViewBindings.findChildViewById(rootView, resourceIdentify);
            if (listItemDayOfWeek == null) {
                break missingId;
            }

            return new AcbRouletteItemDatePickerBinding(linearLayoutCompat, linearLayoutCompat, listItemDayOfMonth, listItemDayOfWeek);
        }
        // getResourceName turns the numeric ID into a name of the form package:id/entry, so the
        // exception names the missing view.
        String missingId = rootView.getResources().getResourceName(resourceIdentify);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemDatePickerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // A null parent means the inflated root gets no layout params from a container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AcbRouletteItemDatePickerBinding inflate(
            @androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is kept false so a non-null parent only supplies layout params. Attaching
        // is done by the addView below, and attachToParent true with a null parent throws
        // NullPointerException there.
        View root = inflater.inflate(R.layout.acb_roulette_item_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required child is missing the exception is thrown with
        // the view already in parent.
        return bind(root);
    }

    @androidx.annotation.NonNull
    @Override
    public androidx.appcompat.widget.LinearLayoutCompat getRoot() {
        return rootView;
    }
}
