package com.fsn.cauly.ads;

import java.util.ArrayList;

/**
 * One Cauly ad as the SDK's controller, views and runners read it: its code and ids, the server's
 * answer (resultCode, message), how it shows (content and display type, orientation, elements,
 * transition, rich-video data, landing URL) and its state (reported, refresh and close flags).
 */
public class AdInfo2 {
    public String adCode;
    public String adId;
    public String key;
    public String extraInfo;
    public int resultCode;
    public String message;
    public boolean optOutEnabled;
    public String contentType;
    public String displayType;
    public String orientation;
    public String orientationFix;
    public String landingUrl;
    public String richVideoData;
    public String transition;
    public ArrayList elements;
    public boolean visibleOnLoad;
    public boolean reported;
    public boolean refreshNeeded;
    public boolean closeRequested;
}
