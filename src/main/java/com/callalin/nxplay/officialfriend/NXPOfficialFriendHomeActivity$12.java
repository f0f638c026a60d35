package com.callalin.nxplay.officialfriend;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * The shader of an official friend home's header gradient: over the background image it runs
 * from clear at the top to the home's background colour at the bottom, so the image blends into
 * the feed below it.
 */
public final class NXPOfficialFriendHomeActivity$12 extends ShapeDrawable.ShaderFactory {
    public final NXPOfficialFriendHomeActivity activity;
    public final long color;

    public NXPOfficialFriendHomeActivity$12(NXPOfficialFriendHomeActivity activity, long color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public Shader resize(int width, int height) {
        int color = (int) this.color;
        return new LinearGradient(0, 0, 0, height,
                new int[]{color & 0x00FFFFFF, color},
                new float[]{0f, 1f}, Shader.TileMode.CLAMP);
    }
}
