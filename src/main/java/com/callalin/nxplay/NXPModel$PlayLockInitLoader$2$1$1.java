package com.callalin.nxplay;

/**
 * Merged short-name holder (release build) of one screenshot click (ClickDispatcher id 23): the
 * description page's click listener (an NXPOfficialFriendDescNScreenshotActivity$1), the
 * official friend's meta info with the screenshot list (info) and the tapped screenshot's
 * ImageView, whose tag is its index in that list (imageView).
 */
public final class NXPModel$PlayLockInitLoader$2$1$1 {
    public final Object listener;
    public final Object info;
    public final Object imageView;

    public NXPModel$PlayLockInitLoader$2$1$1(Object listener, Object info, Object imageView) {
        this.listener = listener;
        this.info = info;
        this.imageView = imageView;
    }
}
