package com.callalin.nxplay.component.carddock.data;

import android.content.Context;

import com.callalin.nxplay.component.carddock.model.CardItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * The dock's card order. It was the app database's carddockData table (cardID, cardOrderNo),
 * which the upgrade to version 30 drops and no step creates again: no card is loaded, and an
 * order has nowhere to be written.
 */
public class CardDockLoader {

    public CardDockLoader(Context context) {
    }

    /** The cards in their order: none, the order's table is gone. */
    public List<CardItem2> loadCards() {
        return new ArrayList<>();
    }

    /** The order's table is gone: nothing is written. */
    public void updateCardOrder(int cardId, int orderNo) {
    }
}
