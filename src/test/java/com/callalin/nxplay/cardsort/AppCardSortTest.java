package com.callalin.nxplay.cardsort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.callalin.nxplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The card sort screen needs exactly six cards of the dock's order; the app database no longer
 * keeps that order, so the screen shows the common error and closes without a list to sort.
 */
@RunWith(RobolectricTestRunner.class)
public class AppCardSortTest {

    @Test
    public void withoutTheSixCardsTheScreenShowsTheErrorAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NXPCardSortActivity.class);
        NXPCardSortActivity a = Robolectric.buildActivity(NXPCardSortActivity.class, intent).setup().get();

        assertEquals(a.getString(R.string.toask_message_common_error), ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertNull(((ListView) a.findViewById(R.id.listview)).getAdapter());
        assertEquals(a.getString(R.string.confirm), ((Button) a.findViewById(R.id.confirmButton)).getText().toString());
    }
}
