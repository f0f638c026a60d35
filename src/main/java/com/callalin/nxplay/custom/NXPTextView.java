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
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setTypeface(Typeface.create(base, weight, false));
        } else {
            setTypeface(Typeface.create(base, weight >= 600 ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /** True for the lock screen's texts, which follow the lock screen's font setting. */
    public boolean mIsLockScreen = false;

    /**
     * The lock screen's texts take the Nexon Lv1 Gothic face while its font switch is on
     * (NXPSettingLockScreenActivity); the font file isn't shipped, so sans-serif stands in for it
     * as it does in NXPApplication.
     */
    public void setIsLockScreen(boolean isLockScreen) {
        mIsLockScreen = isLockScreen;
        if (isLockScreen && com.callalin.nxplay.util.NXPPrefCtl.getInstance(getContext()).getNexonLv1GothicFontOn()) {
            int style = getTypeface() != null ? getTypeface().getStyle() : Typeface.NORMAL;
            setTypeface(Typeface.create(Typeface.SANS_SERIF, style));
        }
    }

    /**
     * Html text whose links open in the app's own browser (NXPInAppBrowserActivity, named by class
     * so that this view doesn't need the browser's classes) instead of leaving the app.
     */
    public void setTextWithInAppLink(String html) {
        setTextWithInAppLink(html, true);
    }

    /** underline false draws the links without their underline. */
    public void setTextWithInAppLink(String html, boolean underline) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        setTextWithInAppLinks(this, new SpannableStringBuilder(spanned), underline);
    }

    /** The terms' html texts, whose links open in the app's browser as well. */
    public void setTextWithInAppLinkForTerms(String html) {
        setTextWithInAppLink(html);
    }

    /** A chat message as typed: its web addresses become links that open in the app's browser. */
    public void setTextWithInAppLinkForChat(String message) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message == null ? "" : message);
        Linkify.addLinks(builder, Linkify.WEB_URLS);
        setTextWithInAppLinks(this, builder, true);
    }

    /** The text's URL spans replaced by ones that open the in-app browser; also for NXPLv2TextView. */
    static void setTextWithInAppLinks(TextView textView, SpannableStringBuilder builder, final boolean underline) {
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

                @Override
                public void updateDrawState(android.text.TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(underline);
                }
            }, start, end, flags);
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
