package com.callalin.nxplay.component.carddock.model;

/**
 * A card of the dock as the card order is kept: its id (10000 is the fixed first card).
 */
public class CardItem2 {

    public int cardId;

    public CardItem2(int cardId) {
        this.cardId = cardId;
    }
}
