package com.callalin.nxplay.component.carddock.model;

import android.view.View;

import com.callalin.nxplay.component.carddock.CardDockViewLayout;

/**
 * A card of the dock: its view, its key, whether it is hidden, and how much of it shows (in
 * pixels above the dock's bottom): startPosition when the dock first opens, collapseHeight
 * collapsed, extendHeight extended, minimumHeight folded. The dock drags a card up by offset.
 */
public class CardItem {

    public int index;
    public String key;
    public boolean hidden;
    public ViewHolder viewHolder;

    public float startPosition;
    public float collapseHeight;
    public float extendHeight;
    public float minimumHeight;

    /** The dock's height and the card's own, given by the dock's model once it is measured. */
    public int layoutHeight;
    public int cardHeight;

    /**
     * Where the card sits at a drag offset: it shows collapseHeight (OPEN) or minimumHeight (FOLD)
     * plus the offset.
     */
    public CardItemSlot getSlot(float offset, CardDockViewLayout.DockStyle style) {
        float shown = style == CardDockViewLayout.DockStyle.OPEN ? collapseHeight : minimumHeight;
        int top = layoutHeight - Math.round(shown + offset);
        return new CardItemSlot(top, top + cardHeight);
    }

    /** The card's top at a drag offset in the open style (start) and in the given style (end). */
    public FoldMetrics getFoldMetrics(float offset, CardDockViewLayout.DockStyle style) {
        return new FoldMetrics(getSlot(offset, CardDockViewLayout.DockStyle.OPEN).top, getSlot(offset, style).top);
    }

    public static class ViewHolder {
        public View view;
    }

    public static class CardItemSlot {
        public final int top;
        public final int bottom;

        public CardItemSlot(int top, int bottom) {
            this.top = top;
            this.bottom = bottom;
        }
    }

    public static class FoldMetrics {
        public final int startTop;
        public final int endTop;

        public FoldMetrics(int startTop, int endTop) {
            this.startTop = startTop;
            this.endTop = endTop;
        }
    }
}
