package com.callalin.nxplay.component.cardholder.callback;

/**
 * Listeners of the card holder: the drag's position while it moves and when it is let go, and the
 * start and end of a holder animation.
 */
public final class CardHolderCallbacks {

    private CardHolderCallbacks() {
    }

    public interface DragPositionListener {
        void onDragMove(int position);

        void onDragEnd(int position);
    }

    public interface CardHolderCallback {
        void onStart();

        void onEnd();
    }
}
