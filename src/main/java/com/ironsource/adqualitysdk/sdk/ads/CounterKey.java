package com.ironsource.adqualitysdk.sdk.ads;

/** A script variable named in an expression: its value is the one the script's variables keep under the name. */
public final class CounterKey extends AbstractValue {
    public final String name;

    public CounterKey(String name) {
        this.name = name;
    }

    @Override
    public u1d67 evaluate(AdSessionRegistry registry, AdNetworkAdapter adapter) {
        return new u1d67(registry.lookup(name));
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && name.equals(((CounterKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
