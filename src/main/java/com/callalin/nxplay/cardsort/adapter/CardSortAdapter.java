package com.callalin.nxplay.cardsort.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalin.nxplay.R;
import com.callalin.nxplay.component.carddock.model.CardItem2;
import com.callalin.nxplay.component.common.DynamicListView;

import java.util.Collections;
import java.util.List;

/**
 * The cards of the sort screen, one row each (the card's id), in the order the list's drags leave
 * them. Ids are the card ids, stable across swaps, as the list's drag needs; rows swap only in
 * sort mode.
 */
public class CardSortAdapter extends BaseAdapter implements DynamicListView.ItemSwapListener {

    private final Context context;
    private final List<CardItem2> items;
    private boolean sortMode;

    public CardSortAdapter(Context context, List<CardItem2> items) {
        this.context = context;
        this.items = items;
    }

    public void setSortMode(boolean sortMode) {
        this.sortMode = sortMode;
    }

    public List<CardItem2> getItems() {
        return items;
    }

    @Override
    public void swap(int swapFromIndex, int swapToIndex) {
        if (sortMode) {
            Collections.swap(items, swapFromIndex, swapToIndex);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CardItem2 getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position >= 0 && position < items.size() ? items.get(position).cardId : -1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = new TextView(context);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    context.getResources().getDimensionPixelSize(R.dimen.px_120)));
        }
        row.setText(String.valueOf(items.get(position).cardId));
        return row;
    }
}
