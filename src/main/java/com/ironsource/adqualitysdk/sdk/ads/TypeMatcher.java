/*
 * Filters field proxy results against a Class by mode. Mode 0 requires the field's declared type
 * to equal it. Mode 1 checks the field's current value with isInstance, so a null value never
 * matches. Any other mode accepts declared types assignable to it. Example: with Object, mode 2
 * matches every field with a reference type, while mode 0 matches only fields declared as Object.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class TypeMatcher extends TypeFilter {
    public final int classId;

    public TypeMatcher(Class type, int classId) {
        super(type);
        this.classId = classId;
    }

    @Override // com.ironsource.adqualitysdk.sdk.ads.TypeFilter
    public final boolean matches(ProxyResult member) {
        switch (this.classId) {
            case 0:
                return ((Class) this.type).equals(((FieldProxyResult) member).member.getType());
            case 1:
                return ((Class) this.type).isInstance(((FieldProxyResult) member).getValue());
            default:
                return ((Class) this.type).isAssignableFrom(((FieldProxyResult) member).member.getType());
        }
    }
}
