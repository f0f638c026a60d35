/*
 * Task that reads holder.content.view and calls getClass() on it. If holder, content or view is
 * null, this throws NullPointerException.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class HolderTouchRunnable extends Task2 {
    public final HolderOwner holder;

    public HolderTouchRunnable(HolderOwner holder) {
        this.holder = holder;
    }

    @Override
    public final void execute() {
        holder.content.view.getClass();
    }
}
