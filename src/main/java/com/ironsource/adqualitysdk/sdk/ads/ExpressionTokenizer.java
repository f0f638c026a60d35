/*
 * Splits an expression string into Token objects in one left-to-right scan. A switch on the
 * current character handles punctuation and operators, using a one-character lookahead for
 * two-character operators. Quoted strings, identifiers, numbers and dot suffixes are found with
 * precompiled patterns through findMatchAt. Tokens come from a lazily created TokenTable
 * singleton, which either builds fresh tokens or hands out stored ones depending on its
 * debugSnapshot flag. A character that matches nothing is reported through ErrorReporter and
 * skipped, so scanning goes on past bad input.
 */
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
    /**
     * These patterns are compiled once in the static block, and each is applied with findMatchAt
     * from the current scan position.
     */
    public static final Pattern identifierPattern;
    public static final Pattern doubleQuotedStringPattern;
    public static final Pattern singleQuotedStringPattern;
    public static final Pattern numberPattern;
    public static final Pattern dotSuffixPattern;
    public static final Pattern dotNumberPattern;
    /**
     * When true, findMatchAt reuses one Matcher per pattern on each thread instead of creating one
     * per call; the flag is volatile so a change is visible to other threads, and it is false
     * until set.
     */
    public static volatile boolean useMatcherCache;
    /**
     * Maps each Pattern to a Matcher for the current thread; the map is per thread because a
     * Matcher carries match state and cannot be shared between threads.
     */
    public static final ThreadLocal<Map> matcherCache;

    /**
     * Returns tokens in source order, and an empty expression gives an empty list; tag and
     * messageTail are only used to build error reports. Every branch advances i by at least one,
     * so the loop always ends.
     */
    public static ArrayList<Token> tokenize(String tag, String messageTail, String expression) {
        TokenTable instance;
        // The class lock makes concurrent first calls end up sharing a single TokenTable.
        synchronized (TokenTable.class) {
            instance = TokenTable.instance;
            if (instance == null) {
                instance = new TokenTable();
                TokenTable.instance = instance;
            }
        }
        ArrayList<Token> tokens = new ArrayList<>();
        int i = 0;
        while (i < expression.length()) {
            char c = expression.charAt(i);
            int nextIndex = i + 1;
            // Char 0 marks the end of the input, so a lookahead at the last character never
            // completes a two-character operator.
            char next = nextIndex < expression.length() ? expression.charAt(nextIndex) : (char) 0;
            switch (c) {
                // Newlines are skipped here, while other whitespace falls out of the switch and is
                // skipped by the isWhitespace check further down.
                case '\n':
                    i = nextIndex;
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
                    // Without debugSnapshot each operator gets a fresh OPERATOR token; with it, a
                    // prebuilt token is taken from singleCharTokens, indexed by the character
                    // code.
                    tokens.add(!instance.debugSnapshot ? new Token(TokenType.OPERATOR, String.valueOf(c)) : instance.singleCharTokens[c]);
                    i = nextIndex;
                    continue;
                case '+':
                case '-':
                    // "++" and "--" are single tokens
                    if (next == c) {
                        // Example: at "++x" with i at 0, next equals c, so tokenFor('+','+')
                        // yields one token and i becomes 2.
                        tokens.add(instance.tokenFor(c, next));
                        i += 2;
                    } else {
                        tokens.add(!instance.debugSnapshot ? new Token(TokenType.OPERATOR, String.valueOf(c)) : instance.singleCharTokens[c]);
                        i = nextIndex;
                    }
                    continue;
                case '!':
                case '<':
                case '=':
                case '>':
                    // comparison operators may be followed by '='
                    if (next == '=') {
                        // So "<=" becomes one token, while "=>" is read as "=" and then ">"
                        // because only '=' as the second character is combined.
                        tokens.add(instance.tokenFor(c, next));
                        i += 2;
                    } else {
                        tokens.add(!instance.debugSnapshot ? new Token(TokenType.OPERATOR, String.valueOf(c)) : instance.singleCharTokens[c]);
                        i = nextIndex;
                    }
                    continue;
                case '\"': {
                    // On no match the quote's position is reported and only the quote character is
                    // skipped, so the text after it is scanned as ordinary characters.
                    String quoted = findMatchAt(doubleQuotedStringPattern, expression, i);
                    if (quoted == null) {
                        ErrorReporter.report(h$n$a$$ExternalSyntheticOutline0.m("", "", tag), Arguments.of(new StringBuilder().append(StringFog.decrypt("", "")).append(i), "", "", messageTail), null, null);
                        i = nextIndex;
                    } else {
                        // Drops the first and last characters of the match; i then moves past the
                        // literal plus both quotes, so "ab" advances i by 4.
                        String literal = quoted.substring(1, quoted.length() - 1);
                        Token token;
                        synchronized (instance) {
                            // The literal goes through getOrCreate on tokenMapB while the table's
                            // lock is held.
                            token = instance.getOrCreate(instance.tokenMapB, TokenType.STRING_LITERAL, literal);
                        }
                        tokens.add(token);
                        i += literal.length() + 2;
                    }
                    continue;
                }
                case '\'': {
                    String quoted = findMatchAt(singleQuotedStringPattern, expression, i);
                    if (quoted == null) {
                        ErrorReporter.report(h$n$a$$ExternalSyntheticOutline0.m("", "", tag), Arguments.of(new StringBuilder().append(StringFog.decrypt("", "")).append(i), "", "", messageTail), null, null);
                        i = nextIndex;
                    } else {
                        String literal = quoted.substring(1, quoted.length() - 1);
                        Token token;
                        if (literal.length() == 1) {
                            // a single character is stored by its code
                            String charCode = String.valueOf((int) literal.charAt(0));
                            synchronized (instance) {
                                // For example 'A' is stored as the text 65 with type CHAR_LITERAL
                                // in tokenMapC, whereas longer single-quoted text becomes a
                                // STRING_LITERAL in tokenMapB, the same as double-quoted text.
                                token = instance.getOrCreate(instance.tokenMapC, TokenType.CHAR_LITERAL, charCode);
                            }
                        } else {
                            synchronized (instance) {
                                token = instance.getOrCreate(instance.tokenMapB, TokenType.STRING_LITERAL, literal);
                            }
                        }
                        tokens.add(token);
                        i += literal.length() + 2;
                    }
                    continue;
                }
                case '&':
                case '|':
                    // Only a doubled && or || is handled here; a lone & or | breaks out of the
                    // switch, and the pattern checks below report it if none of them match.
                    if (next == c) {
                        tokens.add(instance.tokenFor(c, next));
                        i += 2;
                        continue;
                    }
                    break;
            }
            // Whitespace is checked before the patterns so it never reaches them.
            if (Character.isWhitespace(c)) {
                i = nextIndex;
                continue;
            }
            // Identifiers are tried before numbers, so text that matches both patterns is taken as
            // an identifier or, just below, as a decimal.
            String identifier = findMatchAt(identifierPattern, expression, i);
            if (!TextUtils.isEmpty(identifier)) {
                int end = identifier.length() + i;
                // When the identifier match is followed directly by '.', dotNumberPattern is tried
                // from the same start; if it matches, its whole text becomes one DECIMAL token,
                // always a new instance.
                if (end < expression.length() && expression.charAt(end) == '.') {
                    String decimal = findMatchAt(dotNumberPattern, expression, i);
                    if (!TextUtils.isEmpty(decimal)) {
                        tokens.add(new Token(TokenType.DECIMAL, decimal));
                        i += decimal.length();
                        continue;
                    }
                }
                Token token;
                synchronized (instance) {
                    if (!instance.debugSnapshot) {
                        // Outside debug mode the kind is chosen here: keyA or keyB gives BOOLEAN,
                        // a name in tokenNames gives KEYWORD and anything else gives NAME. In
                        // debug mode getOrCreate is called on tokenMapA with NAME as the type.
                        token = new Token(!TokenTable.keyA.equals(identifier) && !TokenTable.keyB.equals(identifier)
                                ? TokenTable.tokenNames.contains(identifier) ? TokenType.KEYWORD : TokenType.NAME : TokenType.BOOLEAN, identifier);
                    } else {
                        token = instance.getOrCreate(instance.tokenMapA, TokenType.NAME, identifier);
                    }
                }
                tokens.add(token);
                i += identifier.length();
                continue;
            }
            // A number is tried only after the identifier pattern fails at this position, and it
            // goes through getOrCreate on tokenMapC.
            String number = findMatchAt(numberPattern, expression, i);
            if (!TextUtils.isEmpty(number)) {
                Token token;
                synchronized (instance) {
                    token = instance.getOrCreate(instance.tokenMapC, TokenType.NUMBER, number);
                }
                tokens.add(token);
                i += number.length();
                continue;
            }
            // This is the last pattern tried; its match goes through tokenMapC with type
            // CHAR_LITERAL.
            String dotSuffix = findMatchAt(dotSuffixPattern, expression, i);
            if (!TextUtils.isEmpty(dotSuffix)) {
                Token token;
                synchronized (instance) {
                    token = instance.getOrCreate(instance.tokenMapC, TokenType.CHAR_LITERAL, dotSuffix);
                }
                tokens.add(token);
                i += dotSuffix.length();
                continue;
            }
            // Nothing matched, so the character and its index are reported and exactly one
            // character is skipped, giving one report per bad character.
            ErrorReporter.report(h$n$a$$ExternalSyntheticOutline0.m("", "", tag), Arguments.of(new StringBuilder().append(StringFog.decrypt("", "")).append(c).append(StringFog.decrypt("", "")).append(i), "", "", messageTail), null, null);
            i = nextIndex;
        }
        // Error reports do not stop the scan, so the list holds every token that was recognised.
        return tokens;
    }

    /**
     * Returns the text of the first match at or after start, or null when there is none. The
     * region keeps the default anchoring bounds, so a ^ in the pattern ties the match to start.
     */
    public static String findMatchAt(Pattern pattern, String text, int start) {
        Matcher matcher;
        if (useMatcherCache) {
            // reuse one matcher per pattern and thread
            Map map = matcherCache.get();
            // A matcher is created on an empty string once per pattern and thread, then reused by
            // resetting it.
            matcher = (Matcher) map.get(pattern);
            if (matcher == null) {
                matcher = pattern.matcher("");
                map.put(pattern, matcher);
            }
            // Resetting with new text also clears the region and match state left over from this
            // thread's previous call.
            matcher.reset(text);
        } else {
            matcher = pattern.matcher(text);
        }
        // The search runs from start to the end of the text, so earlier text is never matched.
        matcher.region(start, text.length());
        if (matcher.find()) {
            return text.substring(matcher.start(), matcher.end());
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
        // one matcher map per thread
        matcherCache = new ThreadLocal<Map>() {
            @Override
            protected Map initialValue() {
                // Each thread gets its own HashMap, so the map needs no lock.
                return new HashMap();
            }
        };
    }
}
