/*
 * An assignment expression: it resolves the right-hand value, stores it in the result registry
 * under the left key's name, and returns that same resolved result.
 */
package com.ironsource.adqualitysdk.sdk.ads;

import com.ironsource.adqualitysdk.sdk.StringFog;

public final class ExpressionPair extends AbstractValue {
    public final AbstractValue right;
    public final CounterKey left;

    public ExpressionPair(CounterKey left, AbstractValue right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        ExpressionPair pair = (ExpressionPair) o;
        // Both sides are null-safe: two null keys count as equal, while null against non-null does
        // not.
        if (left != null ? !left.equals(pair.left) : pair.left != null) {
            return false;
        }
        return right == null ? pair.right == null : right.equals(pair.right);
    }

    @Override
    public final int hashCode() {
        int result = left != null ? left.hashCode() : 0;
        // Standard 31-multiplier hash; a null side adds 0, so with a null key the hash is just the
        // right side's hash.
        result = 31 * result + (right != null ? right.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return left + StringFog.decrypt("", "") + right;
    }

    @Override
    public final u1d67 evaluate(AdSessionRegistry resultMap, AdNetworkAdapter variableMap) {
        u1d67 resolved = right.resolve(resultMap, variableMap);
        String name = left.name;
        // The value is registered before it is returned, so any expression evaluated later against
        // the same registry can read it by name.
        resultMap.register(resolved.value, name);
        return resolved;
    }
}
