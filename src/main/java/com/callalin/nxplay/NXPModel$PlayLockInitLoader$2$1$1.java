package com.callalin.nxplay;

/**
 * Merged short-name holder (release build) of one screenshot click (ClickDispatcher id 23): the
 * description page's click listener (this$3, an NXPOfficialFriendDescNScreenshotActivity$1), the
 * official friend's meta info with the screenshot list (val$info) and the tapped screenshot's
 * ImageView, whose tag is its index in that list (val$resultSet).
 */
public final class NXPModel$PlayLockInitLoader$2$1$1 {
    public final Object this$3;
    public final Object val$info;
    public final Object val$resultSet;

    public NXPModel$PlayLockInitLoader$2$1$1(Object outer, Object info, Object imageView) {
        this.this$3 = outer;
        this.val$info = info;
        this.val$resultSet = imageView;
    }
}
