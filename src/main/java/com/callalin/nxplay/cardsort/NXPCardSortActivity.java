/*
 * Lets the user reorder the card dock's cards by dragging them in a DynamicListView. onPostCreate
 * loads the cards and requires exactly six of them. It takes out the card with id 10000 so that
 * card is not offered for sorting, then hands the rest to a CardSortAdapter in sort mode. Confirm
 * or back runs saveCardOrder, which puts that card back in front, writes each card's 1-based
 * position through the loader, refreshes the CardDockController, returns RESULT_OK and finishes.
 */
package com.callalin.nxplay.cardsort;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.callalin.nxplay.NXPActivity;
import com.callalin.nxplay.R;
import com.callalin.nxplay.analytics.AnalyticsTracker;
import com.callalin.nxplay.cardsort.adapter.CardSortAdapter;
import com.callalin.nxplay.component.carddock.data.CardDockController;
import com.callalin.nxplay.component.carddock.data.CardDockLoader;
import com.callalin.nxplay.component.carddock.model.CardItem2;
import com.callalin.nxplay.component.common.DynamicListView;
import com.callalin.nxplay.component.common.LoadingDialog;
import com.callalin.nxplay.custom.NXPToast;

import java.util.HashMap;
import java.util.List;

public class NXPCardSortActivity extends NXPActivity {

    private LoadingDialog loadingDialog;

    private CardDockLoader cardDock;
    private DynamicListView listView;
    private CardSortAdapter adapter;
    private List<CardItem2> cards;
    private CardItem2 fixedCard;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_cardsort_layout);

        loadingDialog = LoadingDialog.create(this, false, 1);
        cardDock = new CardDockLoader(this);

        listView = (DynamicListView) findViewById(R.id.listview);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(confirmClickListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        cards = cardDock.loadCards();
        // A null list, or any count other than six, ends the screen with an error toast before any
        // adapter is created.
        if (cards == null || cards.size() != 6) {
            NXPToast.makeText(this, R.string.toask_message_common_error, Toast.LENGTH_SHORT).show();
            finish();

        } else {
            extractFixedCard();

            adapter = new CardSortAdapter(this, cards);
            adapter.setSortMode(true);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Keeps the first card whose id is 10000 in fixedCard. If no card matches, cards is left
     * unchanged and fixedCard stays null.
     */
    private void extractFixedCard() {
        int fixedIndex = -1;
        for (int i = 0; i < cards.size(); i++) {
            CardItem2 card = cards.get(i);
            if (card.cardId == 10000) {
                fixedCard = card;
                fixedIndex = i;
                break;
            }
        }

        // 카드 정렬에서는 고정 카드를 삭제해야 함
        if (fixedIndex > -1) {
            cards.remove(fixedIndex);
        }
    }

    private void saveCardOrder() {
        loadingDialog.show();
        // With sorting off, no new drag can start while the orders are being written.
        listView.setUseSortable(false);

        List<CardItem2> cardList = adapter.getItems();
        if (cardList != null) {
            // 순서 저장을 위해서 고정 카드를 다시 삽입
            if (fixedCard != null) {
                cardList.add(0, fixedCard);
            }

            // Orders are 1-based and the fixed card, when present, is always first. For example,
            // the fixed card gets 1 and the five sorted cards get 2 to 6.
            for (int i = 0; i < cardList.size(); i++) {
                CardItem2 card = cardList.get(i);
                cardDock.updateCardOrder(card.cardId, i + 1);
            }
            CardDockController.getInstance(this).refresh();

            // RESULT_OK is set only when the adapter returned a list; otherwise the screen
            // finishes with no result.
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    private View.OnClickListener confirmClickListener = v -> {
        HashMap<String, String> map = new HashMap<>();
        map.put("Name", "Complete");

        AnalyticsTracker tracker = new AnalyticsTracker(NXPCardSortActivity.this);
        tracker.trackEvent("NXPCardSortActivity", "NXP_CARD_EDIT", map);

        saveCardOrder();
    };

    @Override
    protected void onDestroy() {
        // Dismisses the dialog that saveCardOrder shows, if it is still up when the activity is
        // destroyed.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not discard changes: it saves through the same path as confirm, only without
        // the analytics event.
        saveCardOrder();
    }

}
