package com.callalin.nxplay.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view: text whose weight (100-900, 400 regular, 700 bold) the screens set with
 * setCustomFontWeight, e.g. to mark the selected tab.
 */
public class NXPLv2TextView extends AppCompatTextView {

    public NXPLv2TextView(Context context) {
        super(context);
    }

    public NXPLv2TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPLv2TextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCustomFontWeight(int weight) {
        Typeface base = getTypeface() != null ? getTypeface() : Typeface.DEFAULT;
        if (Build.VERSION.SDK_INT >= 28) {
            setTypeface(Typeface.create(base, weight, false));
        } else {
            setTypeface(Typeface.create(base, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /** Html text whose links open in the app's own browser (as NXPTextView's). */
    public void setTextWithInAppLink(String html) {
        NXPTextView.setTextWithInAppLinks(this, new SpannableStringBuilder(
                Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY)), true);
    }
}
