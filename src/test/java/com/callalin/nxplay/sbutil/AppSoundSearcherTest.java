package com.callalin.nxplay.sbutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The friend and invite searches: Korean initial consonants and byte-limited message texts. */
public class AppSoundSearcherTest {

    @Test
    public void initialConsonantsMatchSyllablesAnywhereInTheName() {
        assertTrue(SoundSearcher.matchString("김나래", "ㄴㄹ"));
        assertTrue(SoundSearcher.matchString("김나래", "김ㄴ"));
        assertTrue(SoundSearcher.matchString("player1", "yer"));
        assertFalse(SoundSearcher.matchString("김나래", "ㄷ"));
        assertFalse(SoundSearcher.matchString("나", "나래"));
        assertEquals('가', SoundSearcher.START_WORD[0]);
        assertEquals('깋', SoundSearcher.END_WORD[0]);
    }

    @Test
    public void longMessagesAreCutOnWholeCharacters() {
        assertEquals("가나", NXPSBTextUtils.subStrByte("가나다", 8));
        assertEquals("ab가", NXPSBTextUtils.subStrByte("ab가나", 5));
        assertEquals("short", NXPSBTextUtils.subStrByte("short", 800));
    }
}
