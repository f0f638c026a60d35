package com.callalin.nxplay.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view: text whose weight (100-900, 400 regular, 700 bold) the screens set with
 * setCustomFontWeight, e.g. to mark the selected tab.
 */
public class NXPTextView extends AppCompatTextView {

    public NXPTextView(Context context) {
        super(context);
    }

    public NXPTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * Html text whose links open in the app's own browser (NXPInAppBrowserActivity, named by class
     * so that this view doesn't need the browser's classes) instead of leaving the app.
     */
    public void setTextWithInAppLink(String html) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (final URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClassName(widget.getContext(), "com.callalin.nxplay.NXPInAppBrowserActivity");
                    intent.putExtra("linkurl", span.getURL());
                    if (!(widget.getContext() instanceof android.app.Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    widget.getContext().startActivity(intent);
                }
            }, start, end, flags);
        }
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
