package com.fsn.cauly.blackdragoncore.contents;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fsn.cauly.ads.AdConfig;
import com.fsn.cauly.ads.SoundSettings;

/**
 * A Cauly video ad's sound button: its view, the two pictures it switches between, the sound state
 * it flips and the ad and content it reports its events for.
 */
public class SoundButtonContent {
    public AdConfig adConfig;
    public SoundSettings soundSettings;
    public ImageView soundButtonView;
    public Bitmap soundOnBitmap;
    public Bitmap soundOffBitmap;
    public String contentId;
}
