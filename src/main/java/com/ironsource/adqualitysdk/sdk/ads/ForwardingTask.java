package com.ironsource.adqualitysdk.sdk.ads;

/** A script node that hands on the value of the node it wraps (none when it wraps none). */
public class ForwardingTask extends AbstractValue {
    public final AbstractValue value;

    public ForwardingTask(AbstractValue value) {
        this.value = value;
    }

    @Override
    public u1d67 evaluate(AdSessionRegistry registry, AdNetworkAdapter adapter) {
        return markFlagged(registry, adapter);
    }

    public u1d67 markFlagged(AdSessionRegistry registry, AdNetworkAdapter adapter) {
        return value != null ? value.resolve(registry, adapter) : new u1d67(null);
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        AbstractValue other = ((ForwardingTask) o).value;
        return value == null ? other == null : value.equals(other);
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
