package com.callalin.nxplay.component.carddock.listener;

import android.view.View;

/**
 * Listeners of the card dock: its state changes, a tap (view and its type: 1 banner, 2 card,
 * 3 handle), a long press on a card, and the start and end of a dock animation.
 */
public final class CardDockListeners {

    private CardDockListeners() {
    }

    public interface DockStateListener {
        void onExtended();

        void onCollapsed();
    }

    public interface CardClickListener {
        void onCardClick(View view, int viewType);
    }

    public interface CardLongClickListener {
        void onLongClick();
    }

    public interface DockAnimationCallback {
        void onStart();

        void onEnd();
    }
}
