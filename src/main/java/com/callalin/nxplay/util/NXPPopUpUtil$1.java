package com.callalin.nxplay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.callalin.nxplay.R;

import java.util.HashMap;

/**
 * A chat or note push whose sender picture is loaded first: the notification is posted with the
 * picture once it is in, or with the default picture (a note's icon for type 72, the blank
 * profile otherwise) when it can't be loaded.
 */
public final class NXPPopUpUtil$1 extends BaseImageCallback {

    public final int numMessages;
    public final int type;
    public final Context context;
    public final HashMap map;
    public final Bitmap[] bitmaps;

    public NXPPopUpUtil$1(int numMessages, int type, Context context, HashMap map, Bitmap[] bitmaps) {
        this.numMessages = numMessages;
        this.type = type;
        this.context = context;
        this.map = map;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onSuccess(Bitmap image) {
        bitmaps[0] = image.copy(Bitmap.Config.ARGB_8888, true);
        NXPPopUpUtil.chatMsgNotify(numMessages, type, context, map, bitmaps);
    }

    @Override
    public void onFailure(boolean failure) {
        bitmaps[0] = BitmapFactory.decodeResource(context.getResources(),
                type == 72 ? R.drawable.icon_note : R.drawable.friend_thumbnail_basic_nor);
        NXPPopUpUtil.chatMsgNotify(numMessages, type, context, map, bitmaps);
    }
}
