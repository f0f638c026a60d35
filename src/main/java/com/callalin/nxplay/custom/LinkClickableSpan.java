/*
 * Makes one URL span inside an NXPTextView clickable, so a tap opens the span's URL through
 * NXBrowserManager. The constructor flag decides whether the link is drawn underlined.
 */
package com.callalin.nxplay.custom;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.callalin.nxplay.browser.NXBrowserManager;

public final class LinkClickableSpan extends ClickableSpan {
    private final NXPTextView textView;
    private final URLSpan span;
    private final boolean underlineTextAble;

    public LinkClickableSpan(NXPTextView textView, URLSpan span, boolean underlineTextAble) {
        this.textView = textView;
        this.span = span;
        this.underlineTextAble = underlineTextAble;
    }

    @Override
    public void onClick(View view) {
        // An exception thrown while opening the URL is caught and printed rather than passed up
        // into the view's click handling.
        try{
            if(textView.getContext() != null){
                String url = span.getURL();
                NXBrowserManager nxBrowserManager = new NXBrowserManager();
                Context context = textView.getContext();
                // The browser opens only when the view's context is an Activity; with any other
                // context the tap does nothing.
                if (context instanceof Activity) {
                    nxBrowserManager.goURL((Activity) context, url, -1, false, false, false);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies the link colour and its default underline first, then the flag
        // overrides the underline.
        super.updateDrawState(ds);
        ds.setUnderlineText(underlineTextAble);
    }
}
