package com.ironsource.adqualitysdk.sdk.ads;

import android.text.TextUtils;

import com.igaworks.ssp.h$n$a$$ExternalSyntheticOutline0;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ExpressionTokenizer {
    public static final Pattern identifierPattern;
    public static final Pattern doubleQuotedStringPattern;
    public static final Pattern singleQuotedStringPattern;
    public static final Pattern numberPattern;
    public static final Pattern dotSuffixPattern;
    public static final Pattern dotNumberPattern;
    public static volatile boolean useMatcherCache;
    public static final ThreadLocal<Map> matcherCache;

    public static ArrayList<Token> tokenize(String str, String str2, String str3) {
        TokenTable instance;
        synchronized (TokenTable.class) {
            instance = TokenTable.instance;
            if (instance == null) {
                instance = new TokenTable();
                TokenTable.instance = instance;
            }
        }
        ArrayList<Token> arrayList = new ArrayList<>();
        int i = 0;
        while (i < str3.length()) {
            char charAt = str3.charAt(i);
            int i2 = i + 1;
            char charAt2 = i2 < str3.length() ? str3.charAt(i2) : (char) 0;
            switch (charAt) {
                case '\n':
                    i = i2;
                    continue;
                case '[':
                case ']':
                case '%':
                case '(':
                case ')':
                case '*':
                case ',':
                case '.':
                case '/':
                case ':':
                case ';':
                case '?':
                case '{':
                case '}':
                    arrayList.add(!instance.debugSnapshot ? new Token(TokenType.OPERATOR, String.valueOf(charAt)) : instance.singleCharTokens[charAt]);
                    i = i2;
                    continue;
                case '+':
                case '-':
                    // "++" and "--" are single tokens
                    if (charAt2 == charAt) {
                        arrayList.add(instance.tokenFor(charAt, charAt2));
                        i += 2;
                    } else {
                        arrayList.add(!instance.debugSnapshot ? new Token(TokenType.OPERATOR, String.valueOf(charAt)) : instance.singleCharTokens[charAt]);
                        i = i2;
                    }
                    continue;
                case '!':
                case '<':
                case '=':
                case '>':
                    // comparison operators may be followed by '='
                    if (charAt2 == '=') {
                        arrayList.add(instance.tokenFor(charAt, charAt2));
                        i += 2;
                    } else {
                        arrayList.add(!instance.debugSnapshot ? new Token(TokenType.OPERATOR, String.valueOf(charAt)) : instance.singleCharTokens[charAt]);
                        i = i2;
                    }
                    continue;
                case '\"': {
                    String findMatchAt = findMatchAt(doubleQuotedStringPattern, str3, i);
                    if (findMatchAt == null) {
                        ErrorReporter.report(h$n$a$$ExternalSyntheticOutline0.m("", "", str), Arguments.of(new StringBuilder().append(StringFog.decrypt("", "")).append(i), "", "", str2), null, null);
                        i = i2;
                    } else {
                        String substring = findMatchAt.substring(1, findMatchAt.length() - 1);
                        Token token;
                        synchronized (instance) {
                            token = instance.getOrCreate(instance.tokenMapB, TokenType.STRING_LITERAL, substring);
                        }
                        arrayList.add(token);
                        i += substring.length() + 2;
                    }
                    continue;
                }
                case '\'': {
                    String findMatchAt2 = findMatchAt(singleQuotedStringPattern, str3, i);
                    if (findMatchAt2 == null) {
                        ErrorReporter.report(h$n$a$$ExternalSyntheticOutline0.m("", "", str), Arguments.of(new StringBuilder().append(StringFog.decrypt("", "")).append(i), "", "", str2), null, null);
                        i = i2;
                    } else {
                        String substring2 = findMatchAt2.substring(1, findMatchAt2.length() - 1);
                        Token token;
                        if (substring2.length() == 1) {
                            // a single character is stored by its code
                            String charCode = String.valueOf((int) substring2.charAt(0));
                            synchronized (instance) {
                                token = instance.getOrCreate(instance.tokenMapC, TokenType.CHAR_LITERAL, charCode);
                            }
                        } else {
                            synchronized (instance) {
                                token = instance.getOrCreate(instance.tokenMapB, TokenType.STRING_LITERAL, substring2);
                            }
                        }
                        arrayList.add(token);
                        i += substring2.length() + 2;
                    }
                    continue;
                }
                case '&':
                case '|':
                    if (charAt2 == charAt) {
                        arrayList.add(instance.tokenFor(charAt, charAt2));
                        i += 2;
                        continue;
                    }
                    break;
            }
            if (Character.isWhitespace(charAt)) {
                i = i2;
                continue;
            }
            String findMatchAt3 = findMatchAt(identifierPattern, str3, i);
            if (!TextUtils.isEmpty(findMatchAt3)) {
                int end = findMatchAt3.length() + i;
                if (end < str3.length() && str3.charAt(end) == '.') {
                    String findMatchAt4 = findMatchAt(dotNumberPattern, str3, i);
                    if (!TextUtils.isEmpty(findMatchAt4)) {
                        arrayList.add(new Token(TokenType.DECIMAL, findMatchAt4));
                        i += findMatchAt4.length();
                        continue;
                    }
                }
                Token token;
                synchronized (instance) {
                    if (!instance.debugSnapshot) {
                        token = new Token(!TokenTable.keyA.equals(findMatchAt3) && !TokenTable.keyB.equals(findMatchAt3)
                                ? TokenTable.tokenNames.contains(findMatchAt3) ? TokenType.KEYWORD : TokenType.NAME : TokenType.BOOLEAN, findMatchAt3);
                    } else {
                        token = instance.getOrCreate(instance.tokenMapA, TokenType.NAME, findMatchAt3);
                    }
                }
                arrayList.add(token);
                i += findMatchAt3.length();
                continue;
            }
            String findMatchAt5 = findMatchAt(numberPattern, str3, i);
            if (!TextUtils.isEmpty(findMatchAt5)) {
                Token token;
                synchronized (instance) {
                    token = instance.getOrCreate(instance.tokenMapC, TokenType.NUMBER, findMatchAt5);
                }
                arrayList.add(token);
                i += findMatchAt5.length();
                continue;
            }
            String findMatchAt6 = findMatchAt(dotSuffixPattern, str3, i);
            if (!TextUtils.isEmpty(findMatchAt6)) {
                Token token;
                synchronized (instance) {
                    token = instance.getOrCreate(instance.tokenMapC, TokenType.CHAR_LITERAL, findMatchAt6);
                }
                arrayList.add(token);
                i += findMatchAt6.length();
                continue;
            }
            ErrorReporter.report(h$n$a$$ExternalSyntheticOutline0.m("", "", str), Arguments.of(new StringBuilder().append(StringFog.decrypt("", "")).append(charAt).append(StringFog.decrypt("", "")).append(i), "", "", str2), null, null);
            i = i2;
        }
        return arrayList;
    }

    public static String findMatchAt(Pattern pattern, String str, int i) {
        Matcher matcher;
        if (useMatcherCache) {
            // reuse one matcher per pattern and thread
            Map map = (Map) matcherCache.get();
            matcher = (Matcher) map.get(pattern);
            if (matcher == null) {
                matcher = pattern.matcher("");
                map.put(pattern, matcher);
            }
            matcher.reset(str);
        } else {
            matcher = pattern.matcher(str);
        }
        matcher.region(i, str.length());
        if (matcher.find()) {
            return str.substring(matcher.start(), matcher.end());
        }
        return null;
    }

    static {
        StringFog.decrypt("", "");
        identifierPattern = Pattern.compile(StringFog.decrypt("", ""));
        doubleQuotedStringPattern = Pattern.compile(StringFog.decrypt("", ""));
        singleQuotedStringPattern = Pattern.compile(StringFog.decrypt("", ""));
        numberPattern = Pattern.compile(StringFog.decrypt("", ""));
        dotSuffixPattern = Pattern.compile(StringFog.decrypt("", ""));
        dotNumberPattern = Pattern.compile(StringFog.decrypt("", ""));
        // one matcher map per thread (the tree named lottie's own Utils$1 for it, which clashes with lottie)
        matcherCache = new ThreadLocal<Map>() {
            @Override
            protected Map initialValue() {
                return new HashMap();
            }
        };
    }
}
