package com.callalin.nxplay.component.carddock.model;

/**
 * What the dock answers about a card by its key. The card definitions are in no file, so the
 * dock finds no card and answers null.
 */
public class CardInfo {
}
