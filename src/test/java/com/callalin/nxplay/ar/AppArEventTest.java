package com.callalin.nxplay.ar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.callalin.nxplay.NXPSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The AR map marks a target done only for the exact user, contract, exec and event index stored. */
@RunWith(RobolectricTestRunner.class)
public class AppArEventTest {

    @Test
    public void aTargetCountsAsDoneOnlyForItsOwnRow() {
        Context context = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("nexon_sn", 7L);
        values.put("contract_no", 3L);
        values.put("exec_no", 11);
        values.put("event_index", 2);
        context.getContentResolver().insert(NXPSettings.ArEventInfo.CONTENT_URI, values);

        assertTrue(ArEventInfoUtil.isCompleteArEvent(context, 7L, 3L, 11, 2));
        assertFalse(ArEventInfoUtil.isCompleteArEvent(context, 7L, 3L, 11, 3));
        assertFalse(ArEventInfoUtil.isCompleteArEvent(context, 8L, 3L, 11, 2));
    }
}
