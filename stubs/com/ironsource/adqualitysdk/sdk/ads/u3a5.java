// Stands in for an internal of the ironSource AdQuality SDK (no registry serves it): the SDK's
// local key/value store, one SQLite database per name, the database in ﾒ and its table in ﾇ.
package com.ironsource.adqualitysdk.sdk.ads;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class u3a5 {
    public static final String ﾇ = "entries";

    public final SQLiteDatabase ﾒ;

    public u3a5(Context context, String name) {
        this.ﾒ = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        this.ﾒ.execSQL("CREATE TABLE IF NOT EXISTS " + ﾇ + " (key TEXT PRIMARY KEY, value TEXT)");
    }

    /** The value stored under key, or null. */
    public final synchronized String ﾒ(String key) {
        try (Cursor cursor = ﾒ.query(ﾇ, new String[] {"value"}, "key=?", new String[] {key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public final synchronized void ﾒ(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        ﾒ.insertWithOnConflict(ﾇ, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
