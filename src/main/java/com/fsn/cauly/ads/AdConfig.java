package com.fsn.cauly.ads;

import android.content.Context;

/**
 * One Cauly ad placement's settings, as the SDK's views and runners read them: the context that
 * shows the ad, its type (2, 4 and 9 are the full-screen kinds), the app code, how landing pages
 * open (launchOption, browserMode) and the container view the ad sits in.
 */
public class AdConfig {
    public Context context;
    public int adType;
    public String code;
    public int launchOption;
    public int browserMode;
    public Object container;
}
