package com.callalin.nxplay.util;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Html tags the framework's Html.fromHtml leaves alone on older systems: <s>/<strike>/<del> strike
 * the text through (the shop's original price).
 */
public final class NXPRockUtilTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"s".equalsIgnoreCase(tag) && !"strike".equalsIgnoreCase(tag) && !"del".equalsIgnoreCase(tag)) {
            return;
        }
        int length = output.length();
        if (opening) {
            output.setSpan(new StrikethroughSpan(), length, length, Spannable.SPAN_MARK_MARK);
            return;
        }
        StrikethroughSpan[] spans = output.getSpans(0, length, StrikethroughSpan.class);
        for (int i = spans.length - 1; i >= 0; i--) {
            StrikethroughSpan span = spans[i];
            if (output.getSpanFlags(span) == Spannable.SPAN_MARK_MARK) {
                int start = output.getSpanStart(span);
                output.removeSpan(span);
                if (start != length) {
                    output.setSpan(new StrikethroughSpan(), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                return;
            }
        }
    }
}
