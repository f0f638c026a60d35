package com.ironsource.adqualitysdk.sdk.ads;

/** The kinds of token that the script's tokenizer ({@link ExpressionTokenizer}) gives. */
public enum TokenType {
    OPERATOR,
    KEYWORD,
    NAME,
    BOOLEAN,
    NUMBER,
    DECIMAL,
    STRING_LITERAL,
    CHAR_LITERAL
}
