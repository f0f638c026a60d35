package com.callalin.nxplay.custom;

/**
 * Korean initial-consonant (chosung) search. A Hangul syllable U+AC00..U+D7A3 is
 * 0xAC00 + (initial * 21 + medial) * 28 + final, so its initial is (ch - 0xAC00) / 588.
 * INITIAL_SOUND lists the 19 initials; START_WORD/END_WORD hold the first and last syllable with
 * each initial, for range searches in SQL.
 */
public final class SoundSearcher {

    public static final char HANGUL_BEGIN_UNICODE = 44032; // 가
    public static final char HANGUL_LAST_UNICODE = 55203;  // 힣
    public static final char HANGUL_BASE_UNIT = 588;        // 21 medials * 28 finals

    public static final char[] INITIAL_SOUND = {
            'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ', 'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ',
            'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ'};

    public static final char[] START_WORD = new char[19];
    public static final char[] END_WORD = new char[19];

    static {
        for (int i = 0; i < 19; i++) {
            START_WORD[i] = (char) (HANGUL_BEGIN_UNICODE + i * HANGUL_BASE_UNIT);
            END_WORD[i] = (char) (HANGUL_BEGIN_UNICODE + (i + 1) * HANGUL_BASE_UNIT - 1);
        }
    }

    private SoundSearcher() {
    }

    public static boolean isInitialSound(char ch) {
        for (char c : INITIAL_SOUND) {
            if (c == ch) {
                return true;
            }
        }
        return false;
    }

    public static char getInitialSound(char ch) {
        int index = (ch - HANGUL_BEGIN_UNICODE) / HANGUL_BASE_UNIT;
        return INITIAL_SOUND[index];
    }

    public static boolean isHangul(char ch) {
        return HANGUL_BEGIN_UNICODE <= ch && ch <= HANGUL_LAST_UNICODE;
    }

    /**
     * True when the pattern occurs somewhere in value, where an initial consonant of the pattern
     * matches any syllable with that initial (e.g. "ㄴㅅ" matches "넥슨").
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
                char s = search.charAt(t);
                char v = value.charAt(i + t);
                if (isInitialSound(s) && isHangul(v)) {
                    if (getInitialSound(v) != s) {
                        break;
                    }
                } else if (v != s) {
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
