package com.callalin.nxplay.playrock.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The lock screen's play button. A drag starts from it only while it holds an image (mEmpty false).
 */
public class NXPImageCell extends ImageView implements NXPDragSource {
    public boolean mEmpty = true;
    /** The cell the button was dragged from; -1 when it sits at its own place. */
    public int mCellNumber = -1;

    public NXPImageCell(Context context) {
        super(context);
    }

    public NXPImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPImageCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
