package com.callalin.nxplay.reserveproduct;

import android.text.TextUtils;
import android.view.View;

import com.callalin.nxplay.util.NXPUtil;

/**
 * Click on a video slot of NXPReserveProductMovieAdapter (slot 0 the left, 1 the right video of
 * the row): the slot's tag is the video's YouTube id, which is opened in YouTube. A slot whose
 * video had no URL has an empty tag and opens nothing.
 */
public final class NXPReserveProductMovieAdapter$1 implements View.OnClickListener {
    public final NXPReserveProductMovieAdapter adapter;
    public final int slot;

    public NXPReserveProductMovieAdapter$1(NXPReserveProductMovieAdapter adapter, int slot) {
        this.adapter = adapter;
        this.slot = slot;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag == null || TextUtils.isEmpty(tag.toString())) {
            return;
        }
        NXPUtil.moveToYouTube(adapter.mContext, tag.toString());
    }
}
