package com.callalin.nxplay.sbutil;

/**
 * Korean initial-consonant search. INITIAL_SOUND holds the 19 initial consonants in Unicode order;
 * START_WORD and END_WORD hold, for each of them, the first and last composed syllable that starts
 * with it (each initial spans 21 vowels x 28 finals = 588 syllables from U+AC00).
 */
public class SoundSearcher {
    public static final char HANGUL_BEGIN_UNICODE = '\uac00';
    public static final char HANGUL_LAST_UNICODE = '\ud7a3';
    public static final int HANGUL_BASE_UNIT = 588;

    public static final char[] INITIAL_SOUND = {'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};
    public static final char[] START_WORD = new char[INITIAL_SOUND.length];
    public static final char[] END_WORD = new char[INITIAL_SOUND.length];

    static {
        for (int i = 0; i < INITIAL_SOUND.length; i++) {
            START_WORD[i] = (char) (HANGUL_BEGIN_UNICODE + i * HANGUL_BASE_UNIT);
            END_WORD[i] = (char) (HANGUL_BEGIN_UNICODE + i * HANGUL_BASE_UNIT + HANGUL_BASE_UNIT - 1);
        }
    }

    public static boolean isInitialSound(char ch) {
        for (char initial : INITIAL_SOUND) {
            if (initial == ch) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHangul(char ch) {
        return HANGUL_BEGIN_UNICODE <= ch && ch <= HANGUL_LAST_UNICODE;
    }

    public static char getInitialSound(char ch) {
        return INITIAL_SOUND[(ch - HANGUL_BEGIN_UNICODE) / HANGUL_BASE_UNIT];
    }

    /**
     * True when search occurs somewhere in value, where an initial consonant of search matches any
     * syllable of value that starts with it and every other character must be equal. For example
     * "ㄱㄴ" matches "가나다" and "나가나", and "가ㄴ" matches "가나". A null value or search never
     * matches; an empty search matches everything.
     */
    public static boolean matchString(String value, String search) {
        if (value == null || search == null) {
            return false;
        }
        int seof = value.length() - search.length();
        int slen = search.length();
        if (seof < 0) {
            return false;
        }
        for (int i = 0; i <= seof; i++) {
            int t = 0;
            while (t < slen) {
                char keyChar = search.charAt(t);
                char valueChar = value.charAt(i + t);
                if (isInitialSound(keyChar) && isHangul(valueChar)) {
                    if (getInitialSound(valueChar) != keyChar) {
                        break;
                    }
                } else if (valueChar != keyChar) {
                    break;
                }
                t++;
            }
            if (t == slen) {
                return true;
            }
        }
        return false;
    }
}
