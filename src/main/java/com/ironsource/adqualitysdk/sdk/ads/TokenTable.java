/*
 * Holds token definitions for an expression tokenizer. Operator tokens sit in two 128-slot arrays
 * indexed by their first character, and keyword and boolean tokens sit in a name map, with three
 * more maps filled through getOrCreate. Each instance copies the static isDebugMode flag at
 * construction. When that copy is false, tokenFor and getOrCreate build a fresh Token on every
 * call instead of reusing cached ones. clearInstance detaches the shared instance and empties its
 * maps.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class TokenTable {

    /**
     * Written by AdQualityInitTask from settings; in this class it is read only in the
     * constructor, so later changes do not affect tables that already exist.
     */
    public static volatile boolean isDebugMode;
    public static final String keyA = StringFog.decrypt("", "");
    public static final String keyB = StringFog.decrypt("", "");
    public static final List<String> tokenNames = Arrays.asList(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""));

    /**
     * Shared table that clearInstance resets; volatile so the null write is visible to other
     * threads.
     */
    public static volatile TokenTable instance;

    public final boolean debugSnapshot;
    /**
     * Indexed by char code, so every single-character operator must be below 128, or the
     * constructor throws ArrayIndexOutOfBoundsException.
     */
    public final Token[] singleCharTokens = new Token[128];
    /**
     * Keyed by the first character only, so when two operators share a first character, the one
     * later in the list overwrites the earlier.
     */
    public final Token[] doubleCharTokens = new Token[128];

    public final HashMap<String, Token> tokenMapA = new HashMap<>();
    public final HashMap<String, Token> tokenMapB = new HashMap<>();
    public final HashMap<String, Token> tokenMapC = new HashMap<>();
    public final HashMap<String, Token> tokenMapD = new HashMap<>();

    public TokenTable() {
        this.debugSnapshot = TokenTable.isDebugMode;
        String singleChars = StringFog.decrypt("", "");
        for (int i = 0; i < singleChars.length(); i++) {
            char c = singleChars.charAt(i);
            this.singleCharTokens[c] = new Token(TokenType.OPERATOR, String.valueOf(c));
        }
        List<String> doubleChars = Arrays.asList(StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", ""));
        for (String chars : doubleChars) {
            this.doubleCharTokens[chars.charAt(0)] = new Token(TokenType.OPERATOR, chars);
        }
        for (String name : tokenNames) {
            this.tokenMapA.put(name, new Token(TokenType.KEYWORD, name));
        }
        // Boolean literals go into the same map as keywords, but with type BOOLEAN.
        this.tokenMapA.put(StringFog.decrypt("", ""), new Token(TokenType.BOOLEAN, StringFog.decrypt("", "")));
        this.tokenMapA.put(StringFog.decrypt("", ""), new Token(TokenType.BOOLEAN, StringFog.decrypt("", "")));
    }

    /**
     * Synchronized on the class so concurrent clears run one at a time; the instance is detached
     * first, then its four maps are cleared under the table's own monitor.
     */
    public static synchronized void clearInstance() {
        TokenTable table = instance;
        instance = null;
        if (table != null) {
            synchronized (table) {
                table.tokenMapA.clear();
                table.tokenMapB.clear();
                table.tokenMapC.clear();
                table.tokenMapD.clear();
            }
        }
    }

    /**
     * With caching off, a new OPERATOR token is built from both characters, e.g. '=' and '=' give
     * text "=="; with caching on, second is ignored and the slot for first is returned, which is
     * null if no operator starts with it.
     */
    public final Token tokenFor(char first, char second) {
        if (!this.debugSnapshot) {
            return new Token(TokenType.OPERATOR, String.valueOf(first) + second);
        }
        return this.doubleCharTokens[first];
    }

    /**
     * With caching on, a miss creates the token and stores it in map, and later calls with the
     * same name return that stored token even if type differs; with caching off, nothing is
     * stored.
     */
    public final Token getOrCreate(HashMap<String, Token> map, TokenType type, String name) {
        if (!this.debugSnapshot) {
            return new Token(type, name);
        }
        Token t = map.get(name);
        if (t == null) {
            t = new Token(type, name);
            map.put(name, t);
        }
        return t;
    }
}
