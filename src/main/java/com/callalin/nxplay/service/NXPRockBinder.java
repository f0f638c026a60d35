package com.callalin.nxplay.service;

import android.os.Binder;

/**
 * The binder NXPRockService hands to whoever binds it (the service binds itself so that it keeps
 * running): it gives the bound side the service.
 */
public class NXPRockBinder extends Binder {

    public final NXPRockService service;

    public NXPRockBinder(NXPRockService service) {
        this.service = service;
    }
}
