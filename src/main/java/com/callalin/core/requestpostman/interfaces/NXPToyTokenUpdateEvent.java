package com.callalin.core.requestpostman.interfaces;

/**
 * Told when the postman refreshes a user's npToken or finds it no longer valid.
 */
public interface NXPToyTokenUpdateEvent {
    void onUpdateToken(String guid, String npToken);

    void onDeleteToken(String guid, String npToken);
}
