// Stand-in for com.google.android.gms.appset.AppSetIdClient (play-services-appset). It answers an
// app-scoped id made once per install and kept in the app's own preferences.
package com.google.android.gms.appset;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class AppSetIdClient {
    private final Context context;

    AppSetIdClient(Context context) {
        this.context = context;
    }

    public Task<AppSetIdInfo> getAppSetIdInfo() {
        SharedPreferences pref = context.getSharedPreferences("appset_standin", Context.MODE_PRIVATE);
        String id = pref.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            pref.edit().putString("id", id).apply();
        }
        return Task.forResult(new AppSetIdInfo(id, AppSetIdInfo.SCOPE_APP));
    }
}
