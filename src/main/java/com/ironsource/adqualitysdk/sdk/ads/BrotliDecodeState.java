/*
 * Mutable holder for an IntReader, a listener adapter, a position and a dictionary list; it has no
 * methods.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

import org.brotli.dec.IntReader;

public final class BrotliDecodeState {

    public IntReader reader;
    public DelegatingAdapter listener;
    public int position;
    public List dictionaryList;

    static {
        StringFog.decrypt("", "");
    }
}
