package com.callalin.nxplay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.callalin.nxplay.R;

import java.util.Map;

/**
 * An enhanced push's icon, loaded before the notification (id 1: the push handler's icon): the
 * notification goes on with the icon once it is in, or with the app's picture when it can't be
 * loaded.
 */
public final class NXPPopUpUtil$2 extends BaseImageCallback {

    public final Bitmap[] bitmaps;
    public final Context context;
    public final Map pushData;
    public final int $r8$classId;

    public NXPPopUpUtil$2(Bitmap[] bitmaps, Context context, Map pushData, int classId) {
        this.bitmaps = bitmaps;
        this.context = context;
        this.pushData = pushData;
        this.$r8$classId = classId;
    }

    @Override
    public void onSuccess(Bitmap image) {
        bitmaps[0] = image.copy(Bitmap.Config.ARGB_8888, true);
        NXPPopUpUtil.enhancementLoadBigPicture(context, pushData, bitmaps);
    }

    @Override
    public void onFailure(boolean failure) {
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.nexonplay);
        NXPPopUpUtil.enhancementLoadBigPicture(context, pushData, bitmaps);
    }
}
