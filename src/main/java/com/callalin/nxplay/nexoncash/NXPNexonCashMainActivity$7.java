package com.callalin.nxplay.nexoncash;

/**
 * The Nexon cash home's charge banner loading: the screen whose banner (mBinding.imgBanner) the
 * banner image's listener (ChatAdapter$3 id 1) shows or hides, and whose banner click
 * (ClickDispatcher id 21) logs and lands from.
 */
public final class NXPNexonCashMainActivity$7 {
    public final NXPNexonCashMainActivity activity;

    public NXPNexonCashMainActivity$7(NXPNexonCashMainActivity activity) {
        this.activity = activity;
    }
}
