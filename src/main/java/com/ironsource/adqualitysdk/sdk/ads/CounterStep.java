/*
 * Expression value that increments a named counter, like a post-increment. Evaluation resolves the
 * counter's current value, stores that value plus one under the key's name, and returns the old
 * value.
 */
package com.ironsource.adqualitysdk.sdk.ads;

public final class CounterStep extends AbstractValue {

    public final CounterKey counterKey;

    public CounterStep(CounterKey counterKey) {
        this.counterKey = counterKey;
    }

    @Override 
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality first defers to super.equals, then compares only the keys, and two null keys
        // count as equal.
        if (!super.equals(o)) {
            return false;
        }
        CounterStep counterStep = (CounterStep) o;
        CounterKey key = this.counterKey;
        CounterKey counterKey = counterStep.counterKey;
        if (key != null) {
            return key.equals(counterKey);
        }
        return counterKey == null;
    }

    @Override 
    public int hashCode() {
        int classHash;
        // The class hash times 31, plus the key hash or 0 for a null key, so objects that equals
        // accepts hash alike.
        int hash = CounterStep.class.hashCode() * 31;
        CounterKey key = this.counterKey;
        if (key != null) {
            classHash = key.hashCode();
        } else {
            classHash = 0;
        }
        return hash + classHash;
    }

    @Override 
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.counterKey.name);
        return ArgumentReader.format(sb, "", "");
    }

    @Override 
    public u1d67 evaluate(AdSessionRegistry registry, AdNetworkAdapter adapter) {
        CounterKey key = this.counterKey;
        u1d67 result = key.resolve(registry, adapter);
        // If the counter resolves to 4, the registry gets 5 under the key name and 4 is returned;
        // intValue truncates a fractional number first.
        Number num = result.getNumberValue();
        int i = num.intValue();
        String name = key.name;
        registry.register(Integer.valueOf(i + 1), name);
        return result;
    }
}
