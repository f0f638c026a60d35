package com.callalin.nxplay.component.carddock.data;

import android.content.Context;

/**
 * Reloads the dock after its card order changed. No screen places the dock, so there is no dock
 * to reload.
 */
public class CardDockController {

    private static CardDockController instance;

    private CardDockController() {
    }

    public static synchronized CardDockController getInstance(Context context) {
        if (instance == null) {
            instance = new CardDockController();
        }
        return instance;
    }

    public void refresh() {
    }
}
