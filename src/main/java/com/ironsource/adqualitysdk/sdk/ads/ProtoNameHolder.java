/*
 * Abstract holder with two modes, chosen by the constructor used and recorded in classId. Mode 0
 * keeps an empty list as data plus two strings, and its toString renders the list text after
 * several string replacements. Mode 1 keeps a name resolver, an upload data provider and a source
 * element, and its toString prints the subclass's simple name followed by debugFqName.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.name.FqName;

import org.chromium.net.UploadDataProviders$2;

public abstract class ProtoNameHolder {
    public final int classId;
    public final Object source;
    public final Object data;
    public final Object extra;

    public ProtoNameHolder(String extra, String source) {
        this.classId = 0;
        this.data = new ArrayList();
        this.extra = extra;
        this.source = source;
    }

    public abstract FqName debugFqName();

    @Override 
    public String toString() {
        // Any classId other than 0 takes the default branch; only the two constructors set it, to
        // 0 or 1.
        switch (this.classId) {
            case 0:
                return StringFog.decrypt("", "") + ((ArrayList) this.data).toString().replace(StringFog.decrypt("", ""), StringFog.decrypt("", "")).replace(StringFog.decrypt("", ""), "").replace(StringFog.decrypt("", ""), "");
            default:
                return getClass().getSimpleName() + ": " + debugFqName();
        }
    }

    public ProtoNameHolder(NameResolver nameResolver, UploadDataProviders$2 uploadDataProviders$2, SourceElement sourceElement) {
        this.classId = 1;
        this.data = nameResolver;
        this.extra = uploadDataProviders$2;
        this.source = sourceElement;
    }
}
