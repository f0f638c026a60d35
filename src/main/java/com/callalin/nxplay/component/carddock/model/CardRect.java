package com.callalin.nxplay.component.carddock.model;

/**
 * A card's bounds while the dock animates: the card rises from the base line (the layout's
 * bottom) by its position, so its top is base - position and it is height tall. All zero marks a
 * hidden card.
 */
public class CardRect {

    private final int base;
    private final int left;
    private final int right;
    private final int height;
    private int position;

    public CardRect(int base, int left, int position, int right, int height) {
        this.base = base;
        this.left = left;
        this.position = position;
        this.right = right;
        this.height = height;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return base - position;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return base - position + height;
    }
}
