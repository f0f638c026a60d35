/*
 * Text view that sets its typeface from a font name given in a layout attribute, looked up through
 * TypefaceUtil.
 */
package com.callalin.nxplay.component.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.callalin.nxplay.AppStyleables;
import com.callalin.nxplay.util.TypefaceUtil;

public class TypefaceTextView extends TextView {
    private String fontName;

    public TypefaceTextView(Context context) {
        // Built from code with no attributes, it keeps the default typeface.
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface(context, attrs);
    }

    private void applyTypeface(Context context, AttributeSet attrs) {
        // Skipped in the layout editor preview, which leaves the default font.
        if (this.isInEditMode()) return;

        TypedArray ta = context.obtainStyledAttributes(attrs, AppStyleables.StyleableAttrs.TypefaceTextView);

        // Index 0 of the styleable array holds the font name and may be null when the attribute is
        // absent.
        fontName = ta.getString(0);
        // The string is read before recycle, so it stays usable afterward.
        ta.recycle();

        Typeface typeface = TypefaceUtil.getTypeface(context, fontName);
        // A null lookup keeps the typeface the TextView already has.
        if (typeface != null)
            super.setTypeface(typeface);
    }
}
