package com.zenvitec;

/**
 * View ids under the merged holder the toy UI imports (the app's R.id); a field for each view its
 * callers look up. For the toy store's dialogs and stepper.
 */
public final class Ids {
    public static final int cancelButton = R.id.cancelButton;
    public static final int closeBtn = R.id.closeBtn;
    public static final int closingBannerCustomButton = R.id.closingBannerCustomButton;
    public static final int closingBannerExitButton = R.id.closingBannerExitButton;
    public static final int closingBannerImageView = R.id.closingBannerImageView;
    public static final int decreaseButton = R.id.decreaseButton;
    public static final int increaseButton = R.id.increaseButton;
    public static final int purchaseButton = R.id.purchaseButton;
    public static final int stepper_layout = R.id.stepper_layout;
    public static final int valueText = R.id.valueText;

    private Ids() {
    }
}
