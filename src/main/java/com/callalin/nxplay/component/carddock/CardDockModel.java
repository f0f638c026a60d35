package com.callalin.nxplay.component.carddock;

import android.content.Context;

import com.callalin.nxplay.component.carddock.model.CardInfo;
import com.callalin.nxplay.component.carddock.model.CardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The dock's cards in their order, the selected one (whose banner shows) and the sizes that follow
 * from it. The cards come from the card order (carddockData), which the app database no longer
 * has: the menu is empty and no card is selected.
 */
public class CardDockModel {

    public final List<CardItem> menuList = new ArrayList<>();
    public CardItem selectedMenu;
    public CardItem bannerMenu;

    public CardDockModel(Context context) {
        this(context, null);
    }

    public CardDockModel(Context context, String selectedKey) {
        selectMenu(selectedKey);
    }

    public int getMenuCount() {
        return menuList.size();
    }

    /** One banner look. */
    public int getBannerType() {
        return 0;
    }

    public void setLayoutSize(int layoutHeight, int cardHeight) {
        for (CardItem item : menuList) {
            item.layoutHeight = layoutHeight;
            item.cardHeight = cardHeight;
        }
    }

    /** How far the selected card rises from the style's resting height to its extended height. */
    public float getDockOffset(CardDockViewLayout.DockStyle style) {
        if (selectedMenu == null) {
            return 0;
        }
        float rest = style == CardDockViewLayout.DockStyle.OPEN ? selectedMenu.collapseHeight : selectedMenu.minimumHeight;
        return selectedMenu.extendHeight - rest;
    }

    /** How much lower the selected card rests folded than open. */
    public float getFoldOffset() {
        return selectedMenu == null ? 0 : selectedMenu.collapseHeight - selectedMenu.minimumHeight;
    }

    public boolean hasSelectedMenu() {
        return selectedMenu != null;
    }

    public void selectMenu(String key) {
        selectedMenu = null;
        for (CardItem item : menuList) {
            if (item.key != null && item.key.equalsIgnoreCase(key)) {
                selectedMenu = item;
            }
        }
        bannerMenu = selectedMenu;
    }

    public String getSelectedKey() {
        return selectedMenu == null ? null : selectedMenu.key;
    }

    /** No card definitions are in the app: no card is found. */
    public CardInfo getCardInfo(String key) {
        return null;
    }
}
