package com.callalin.nxplay.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The menu dialog the screens open (share, camera or album, ...): a picked row closes it and
 * reaches both listener forms the callers use, the position-only OnItemClickListener and an
 * NXPOnItemClickListener that only overrides onItemClick(int) (as the merged listeners do).
 */
@RunWith(RobolectricTestRunner.class)
public class AppUiListAlertDialogTest {

    @Test
    public void pickedRowClosesTheDialogAndReachesBothListenerForms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXPListAlertDialog dialog = new NXPListAlertDialog(activity, new ArrayList<>(Arrays.asList("copy link", "other browser")));
        final int[] afterClick = {-1};
        final int[] itemClick = {-1};
        dialog.mOnItemClickListener = (NXPListAlertDialog.OnItemClickListener) which -> afterClick[0] = which;
        dialog.setListener(new NXPListAlertDialog.NXPOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                itemClick[0] = position;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = dialog.listView;
        list.performItemClick(list.getChildAt(1), 1, 1L);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(1, afterClick[0]);
        assertEquals(1, itemClick[0]);
    }
}
