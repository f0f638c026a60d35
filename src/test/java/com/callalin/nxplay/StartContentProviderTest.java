package com.callalin.nxplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's content provider, reached through the manifest's authority as the screens reach it. */
@RunWith(RobolectricTestRunner.class)
public class StartContentProviderTest {

    @Test
    public void rowsGoInAndComeBackByTheirTableUri() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("playID", "p1");
        values.put("nickname", "first");
        Uri row = resolver.insert(NXPSettings.FriendList.CONTENT_URI, values);
        assertNotNull(row);
        // UNIQUE (playID): a second row with the same id is refused, not thrown
        assertEquals(null, resolver.insert(NXPSettings.FriendList.CONTENT_URI, values));
        try (Cursor c = resolver.query(NXPSettings.FriendList.CONTENT_URI, new String[]{"nickname"}, "playID = ?", new String[]{"p1"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("first", c.getString(0));
            assertEquals(1, c.getCount());
        }
        assertEquals(1, resolver.delete(NXPSettings.FriendList.CONTENT_URI, null, null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aTableTheDatabaseLacksIsRefused() {
        // arPlaceInfo was dropped at version 29 and a new database never has it
        RuntimeEnvironment.getApplication().getContentResolver().delete(Uri.parse("content://" + NXPSettings.AUTHORITY + "/arPlaceInfo"), null, null);
    }
}
