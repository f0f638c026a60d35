/*
 * Abstract AbstractJsBridge subclass whose name is derived from the cached name. computeName
 * splits that name with String.split, which reads its argument as a regular expression, and
 * returns the second piece. A null cached name gives a null name.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public abstract class DelimitedValueBase extends AbstractJsBridge {

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("",
                "");
        StringFog.decrypt("", "");
    }

    @Override
    public final String computeName() {
        // Only the piece between the first and second match is returned, not the whole rest of the
        // string. With a pattern of "_", "a_b_c" yields "b", not "b_c". The cached name must
        // contain at least one match followed by non-empty text. split drops trailing empty
        // pieces, so "a_" yields just ["a"], and both that and a name without the pattern make
        // index 1 throw ArrayIndexOutOfBoundsException.
        String name = getCachedName();
        // the part after the first delimiter
        return name != null ? name.split(StringFog.decrypt("", ""))[1] : null;
    }

    public DelimitedValueBase(String tag) {
        super(tag);
    }
}
