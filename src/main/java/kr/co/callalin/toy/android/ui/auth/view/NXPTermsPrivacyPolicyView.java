/*
 * Shows one localized sentence in which the terms-of-use and privacy-policy phrases become
 * underlined, black, tappable links. show builds a ClickableSpan for each phrase, and
 * makeSpannable finds each phrase in the sentence and applies the spans. Both links report through
 * the one listener set with setButtonClickListener. The listener tells the links apart by the
 * view's tag, which each span sets to its own phrase before calling it.
 */
package kr.co.callalin.toy.android.ui.auth.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zenvitec.R;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPRelativeLayout;
import kr.co.callalin.npaccount.NXToyLocaleManager;

public class NXPTermsPrivacyPolicyView extends NXPRelativeLayout {

    private View.OnClickListener linkClickListener;
    private TextView termsAndPrivacyPolicyTextView;
    private NXToyLocaleManager localeManager;

    @Override
    public void initView() {
        localeManager = NXToyLocaleManager.getInstance(getContext());
        termsAndPrivacyPolicyTextView = findViewById(R.id.tvTermsAndPrivacyPolicyLink);
    }

    public void show(){
        // isShown is true only when this view and all its ancestors are visible, so a view already
        // on screen is not rebuilt. Otherwise the spans are created again on each call.
        if(isShown()){
            return;
        }

        final ArrayList<NXClickableSpan> clickableSpans = new ArrayList<>();

        final String termsOfUseLinkText = localeManager.getString(R.string.npres_auth_arena_terms_of_use_link);
        final String privacyPolicyLinkText = localeManager.getString(R.string.npres_auth_arena_privacy_policy_link);

        clickableSpans.add(new NXClickableSpan(termsOfUseLinkText, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The tag is set before the call so the listener can read which phrase was tapped.
                // The listener is called without a null check, so it must be set before any tap.
                widget.setTag(termsOfUseLinkText);
                linkClickListener.onClick(widget);
            }
        }));

        clickableSpans.add(new NXClickableSpan(privacyPolicyLinkText, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                widget.setTag(privacyPolicyLinkText);
                linkClickListener.onClick(widget);
            }
        }));

        termsAndPrivacyPolicyTextView.setClickable(true);
        // A transparent highlight hides the background flash on a tapped link.
        termsAndPrivacyPolicyTextView.setHighlightColor(Color.TRANSPARENT);
        termsAndPrivacyPolicyTextView.setText(makeSpannable(localeManager.getString(R.string.npres_auth_arena_terms_privacy_policy_text), clickableSpans));
        // Without LinkMovementMethod, the TextView does not pass touches on to the ClickableSpans.
        termsAndPrivacyPolicyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        setVisibility(View.VISIBLE);
    }

    /**
     * Puts a click span, an underline span and a black colour span over the first match of each
     * content string. For example, "Agree to Terms and Privacy" with the content "Terms" gives
     * start 9 and end 14. If a content string does not occur, start is -1 and setSpan throws
     * IndexOutOfBoundsException.
     */
    public static Spannable makeSpannable(String parentString, List<NXClickableSpan> nxClickableSpans){
        Spannable spannable = new SpannableString(parentString);
        for(NXClickableSpan nxClickableSpan : nxClickableSpans){
            String setString = nxClickableSpan.getContent();
            int start = parentString.indexOf(setString);
            int end = start + setString.length();
            spannable.setSpan(nxClickableSpan.getClickableSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public void setButtonClickListener(View.OnClickListener listener){
        this.linkClickListener = listener;
    }

    public NXPTermsPrivacyPolicyView(Context context) {
        super(context);
    }

    public NXPTermsPrivacyPolicyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPTermsPrivacyPolicyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pairs a phrase to find in the sentence with the span that handles taps on it.
     */
    public static class NXClickableSpan{
        String content;
        ClickableSpan clickableSpan;

        public NXClickableSpan(String content, ClickableSpan clickableSpan) {
            this.content = content;
            this.clickableSpan = clickableSpan;
        }

        public ClickableSpan getClickableSpan() {
            return clickableSpan;
        }

        public String getContent() {
            return content;
        }
    }
}
