package com.iab.omid.library.covi.walking.async;

import android.os.AsyncTask;

import com.callalin.nxplay.util.NXPRockPref;

import kr.co.dorlaro.coviad.VastParser;

public abstract class b extends AsyncTask {
    public NXPRockPref taskQueue;
    public final VastParser b;

    public b(VastParser vastParser) {
        this.b = vastParser;
    }

    /**
     * This runs after the background work. It does nothing when taskQueue is null, and it clears the
     * editor before onTaskFinished is called.
     */
    public void a(String result) {
        NXPRockPref pref = this.taskQueue;
        if (pref != null) {
            pref.mmSharedPreferencesEditor = null;
            pref.onTaskFinished();
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object result) {
        a((String) result);
    }
}
