package com.ironsource.adqualitysdk.sdk.ads;

/** One token of the ad quality SDK's script: its kind and its text. */
public final class Token {
    public final TokenType type;
    public final String value;

    public Token(TokenType type, String value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Token)) {
            return false;
        }
        Token that = (Token) o;
        return type == that.type && (value == null ? that.value == null : value.equals(that.value));
    }

    @Override
    public int hashCode() {
        return 31 * type.hashCode() + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return type + " " + value;
    }
}
