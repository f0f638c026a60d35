package com.callalin.nxplay.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import com.callalin.nxplay.NXPInAppBrowserActivity;
import com.callalin.nxplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The texts the screens show and search: a description's links open the app's own browser, and
 * the friend search matches Korean initial consonants.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUiTextAndSearchTest {

    @Test
    public void descriptionLinkOpensTheInAppBrowserWithItsAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXPTextView textView = new NXPTextView(activity);
        textView.setTextWithInAppLink("Earn more: <a href=\"https://example.test/event\">event page</a>");

        Spanned text = (Spanned) textView.getText();
        assertEquals("Earn more: event page", text.toString());
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);

        spans[0].onClick(textView);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.callalin.nxplay.NXPInAppBrowserActivity", started.getComponent().getClassName());
        assertEquals("https://example.test/event", started.getStringExtra("linkurl"));
    }

    @Test
    public void browserOpenedWithoutAnAddressSaysSoAndClosesOnConfirm() {
        NXPInAppBrowserActivity browser = Robolectric.buildActivity(NXPInAppBrowserActivity.class).setup().get();
        NXPAlertDialog alert = (NXPAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(browser.getString(R.string.inapp_invalid_url), alert.messageTextView.getText().toString());
        alert.confirmButton.performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void chatMessageAddressBecomesAnInAppLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NXPTextView textView = new NXPTextView(activity);
        textView.setTextWithInAppLinkForChat("see https://example.test/notice now");

        Spanned text = (Spanned) textView.getText();
        assertEquals("see https://example.test/notice now", text.toString());
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(4, text.getSpanStart(spans[0]));

        spans[0].onClick(textView);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://example.test/notice", started.getStringExtra("linkurl"));
    }

    @Test
    public void initialConsonantsMatchTheSyllablesTheyStart() {
        assertTrue(SoundSearcher.matchString("넥슨플레이", "ㄴㅅ"));
        assertTrue(SoundSearcher.matchString("넥슨플레이", "슨ㅍ"));
        assertFalse(SoundSearcher.matchString("넥타이", "ㄴㅅ"));
        assertFalse(SoundSearcher.matchString("넥", "ㄴㅅ"));
        assertTrue(SoundSearcher.matchString("player1", "yer"));
        // Each initial's syllables form one range, as the contact search's SQL compares them.
        assertEquals('가', SoundSearcher.START_WORD[0]);
        assertEquals('깋', SoundSearcher.END_WORD[0]);
        assertEquals('하', SoundSearcher.START_WORD[18]);
        assertEquals('힣', SoundSearcher.END_WORD[18]);
    }
}
