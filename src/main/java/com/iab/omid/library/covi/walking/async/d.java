package com.iab.omid.library.covi.walking.async;

import kr.co.dorlaro.coviad.VastParser;

public final class d extends b {
    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        this.b.xmlText = null;
        return null;
    }

    public d(VastParser vastParser) {
        super(vastParser);
    }
}
